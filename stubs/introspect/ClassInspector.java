// Stand-in for com.fasterxml.jackson.databind.introspect.BasicClassIntrospector: the two steps BaseConfig takes.
package introspect;

import mapper.config.BaseConfig;
import mapping.TypeDescriptor;

public final class ClassInspector {
    // Keeps no cache of standard types, so BaseConfig always builds the description.
    public static TypeDescription findCached(BaseConfig config, TypeDescriptor type) {
        return null;
    }

    // No caller reads the annotated class, so nothing is collected into it.
    public static AnnotatedInfo resolveAnnotated(BaseConfig config, TypeDescriptor type, MixInSource mixIns) {
        return new AnnotatedInfo();
    }
}
