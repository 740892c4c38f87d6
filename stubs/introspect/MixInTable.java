// Stand-in for com.fasterxml.jackson.databind.introspect.SimpleMixInResolver: the real one, under the name MapperConfig calls.
package introspect;

import com.fasterxml.jackson.databind.introspect.SimpleMixInResolver;

public final class MixInTable extends SimpleMixInResolver {
    public MixInTable() {
        super(null);
    }

    public Class resolveClass(Class target) {
        return findMixInClassFor(target);
    }
}
