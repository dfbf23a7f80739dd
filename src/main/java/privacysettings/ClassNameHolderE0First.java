/*
 * Non-instantiable holder of one reassignable static string, initially "nd.E0".
 */
package privacysettings;

public abstract class ClassNameHolderE0First {

    public static String className = "nd.E0";
}
