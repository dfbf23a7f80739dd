/*
 * Non-instantiable holder of one reassignable static string, initially "nd.t0".
 */
package privacysettings;

public abstract class ClassNameHolderT0Second {

    public static String className = "nd.t0";
}
