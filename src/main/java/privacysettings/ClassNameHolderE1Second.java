/*
 * Non-instantiable holder of one reassignable static string, initially "nd.e1".
 */
package privacysettings;

public abstract class ClassNameHolderE1Second {

    public static String className = "nd.e1";
}
