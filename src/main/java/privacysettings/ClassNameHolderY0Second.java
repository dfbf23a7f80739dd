/*
 * Non-instantiable holder of one reassignable static string, initially "nd.Y0".
 */
package privacysettings;

public abstract class ClassNameHolderY0Second {

    public static String className = "nd.Y0";
}
