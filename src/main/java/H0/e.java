package H0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the values can be read through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface e {
    c_2[] attrs() default {};

    d_2[] props() default {};

    boolean prepend() default false;
}
