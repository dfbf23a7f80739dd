/*
 * Non-instantiable holder of one reassignable static string, initially "nd.T1".
 */
package privacysettings;

public abstract class ClassNameHolderT1Second {

    public static String className = "nd.T1";
}
