/*
 * Non-instantiable holder of one reassignable static string, initially "nd.p1".
 */
package privacysettings;

public abstract class ClassNameHolderP1First {

    public static String className = "nd.p1";
}
