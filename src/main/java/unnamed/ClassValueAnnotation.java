/*
 * Runtime-retained annotation that carries a Class and a nullSafe flag, which defaults to true.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassValueAnnotation {
    boolean nullSafe() default true;

    Class value();
}
