/*
 * Holds a single Scheduler created at class load, shared as a default.
 */
package unnamed;

public abstract class Defaults {
    public static final Scheduler DEFAULT = new Scheduler();
}
