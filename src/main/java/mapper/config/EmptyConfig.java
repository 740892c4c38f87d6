/*
 * Provides one shared ExtensionPoint built with 0 passed to the base constructor. cache is
 * transient, so Java serialization skips it and a deserialized copy has it null.
 */
package mapper.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import annotations.ExtensionPoint;

/**
 * Shared empty {@link ExtensionPoint}; the default attributes of
 * {@link MapperConfig}.
 */
public final class EmptyConfig extends ExtensionPoint implements Serializable {
    static {
        Map emptyMap = Collections.EMPTY_MAP;
        Map otherEmptyMap = Collections.EMPTY_MAP;
    }

    public static final EmptyConfig INSTANCE = new EmptyConfig();
    public static final Object LOCK = new Object();
    public transient HashMap cache;

    public EmptyConfig() {
        super(0);
    }
}
