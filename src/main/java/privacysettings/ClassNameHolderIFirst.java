/*
 * Non-instantiable holder of one reassignable static string, initially "nd.i".
 */
package privacysettings;

public abstract class ClassNameHolderIFirst {

    public static String className = "nd.i";
}
