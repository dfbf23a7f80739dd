/*
 * Declares a single abstract count method that subclasses implement, returning an int.
 */
package app.core;

public abstract class ItemCounter {
    public abstract int count();
}
