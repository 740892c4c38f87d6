// Stand-in for com.fasterxml.jackson.databind.type.TypeFactory (BaseSettings' type factory): resolves with the real one.
package types;

import mapping.TypeDescriptor;

public final class TypeFactory {
    public final TypeDescriptor resolveType(Class cls) {
        return new TypeDescriptor(com.fasterxml.jackson.databind.type.TypeFactory.defaultInstance().constructType(cls));
    }
}
