/*
 * Holds one public, non-final static string field named classPath.
 */
package app.blog.ui;

public abstract class PathConstantsA {
    public static String classPath = "dd.A0";
}
