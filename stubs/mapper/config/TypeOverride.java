// Stand-in for com.fasterxml.jackson.databind.cfg.ConfigOverride: the real one, with no override set.
package mapper.config;

import com.fasterxml.jackson.databind.cfg.ConfigOverride;

public final class TypeOverride extends ConfigOverride {
    public static final TypeOverride EMPTY = new TypeOverride();
}
