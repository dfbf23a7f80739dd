/*
 * Non-instantiable holder of one reassignable static string, initially "nd.T1".
 */
package privacysettings;

public abstract class ClassNameHolderT1First {

    public static String className = "nd.T1";
}
