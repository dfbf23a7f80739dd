/*
 * Non-instantiable holder of one reassignable static string, initially "nd.T".
 */
package privacysettings;

public abstract class ClassNameHolderTSecond {

    public static String className = "nd.T";
}
