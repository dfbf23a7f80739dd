/*
 * Non-instantiable holder of one reassignable static string, initially "nd.i".
 */
package privacysettings;

public abstract class ClassNameHolderISecond {

    public static String className = "nd.i";
}
