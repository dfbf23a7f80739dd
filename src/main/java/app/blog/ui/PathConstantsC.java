/*
 * Holds a public, mutable static classPath string field only.
 */
package app.blog.ui;

public abstract class PathConstantsC {
    public static String classPath = "dd.E0";
}
