// Stand-in for com.fasterxml.jackson.databind.JavaType: holds the type Jackson resolved.
package mapping;

import com.fasterxml.jackson.databind.JavaType;

public final class TypeDescriptor {
    public final JavaType type;

    public TypeDescriptor(JavaType type) {
        this.type = type;
    }
}
