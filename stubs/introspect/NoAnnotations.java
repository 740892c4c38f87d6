// Stand-in for com.fasterxml.jackson.databind.introspect.NopAnnotationIntrospector: a reader that finds no annotation.
package introspect;

import mapping.AnnotationReader;

public final class NoAnnotations extends AnnotationReader {
    public static final NoAnnotations INSTANCE = new NoAnnotations();
}
