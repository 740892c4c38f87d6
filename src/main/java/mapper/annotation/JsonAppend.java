/*
 * Annotation with the same members as Jackson's JsonAppend. prepend defaults to false, which
 * places the virtual properties after the regular ones.
 */
package mapper.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the values can be read through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAppend {
    com.fasterxml.jackson.databind.annotation.JsonAppend.Attr[] attrs() default {};

    com.fasterxml.jackson.databind.annotation.JsonAppend.Prop[] props() default {};

    boolean prepend() default false;
}
