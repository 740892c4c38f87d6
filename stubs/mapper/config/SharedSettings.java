// Stand-in for com.fasterxml.jackson.databind.cfg.BaseSettings: the shared parts BaseConfig reads.
package mapper.config;

import introspect.ClassInspector;
import java.util.TimeZone;
import mapping.AnnotationReader;
import types.TypeFactory;

/**
 * Only three parts; Jackson's BaseSettings also holds date format, locale, naming strategy.
 */
public final class SharedSettings {
    // Jackson's zone when none is set.
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getTimeZone("UTC");

    public final TypeFactory typeFactory;
    public final AnnotationReader annotationReader;
    public final ClassInspector classInspector;

    public SharedSettings(TypeFactory typeFactory, AnnotationReader annotationReader, ClassInspector classInspector) {
        this.typeFactory = typeFactory;
        this.annotationReader = annotationReader;
        this.classInspector = classInspector;
    }
}
