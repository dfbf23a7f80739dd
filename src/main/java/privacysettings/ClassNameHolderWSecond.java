/*
 * Non-instantiable holder of one reassignable static string, initially "nd.w".
 */
package privacysettings;

public abstract class ClassNameHolderWSecond {

    public static String className = "nd.w";
}
