/*
 * kotlin.Result's members that Java source can't name (their JVM names carry a '-'): a Result's
 * boxed value and a failure's exception. They hand on to the Result's own representation.
 */
package unnamed;

import kotlin.Result;

public abstract class Results {
    /** Result.constructor-impl: the boxed value of a Result is the value itself, or a Result.Failure. */
    public static Object constructor_impl(Object value) {
        return value;
    }

    /** Result.exceptionOrNull-impl: the failure's exception, or null for a success. */
    public static Throwable exceptionOrNull_impl(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }
}
