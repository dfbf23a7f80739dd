/*
 * Holds a public, mutable classPath string, starting equal to PathConstantsA's.
 */
package app.blog.ui;

public abstract class PathConstantsB {
    public static String classPath = "dd.A0";
}
