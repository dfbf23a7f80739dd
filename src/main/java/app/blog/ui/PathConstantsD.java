/*
 * Holds a public, mutable classPath string, starting equal to PathConstantsC's.
 */
package app.blog.ui;

public abstract class PathConstantsD {
    public static String classPath = "dd.E0";
}
