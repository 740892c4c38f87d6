// Stand-in for com.fasterxml.jackson.databind.introspect.BasicBeanDescription: handed out by BaseConfig, never read.
package introspect;

import mapper.config.BaseConfig;
import mapping.TypeDescriptor;

public final class TypeDescription {
    // forOtherUse: a description without properties, of which no caller reads anything.
    public static TypeDescription create(TypeDescriptor type, BaseConfig config, AnnotatedInfo classInfo) {
        return new TypeDescription();
    }
}
