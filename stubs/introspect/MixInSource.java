// Stand-in for com.fasterxml.jackson.databind.introspect.ClassIntrospector.MixInResolver: the mix-in look-up.
package introspect;

public interface MixInSource {
    Class resolveClass(Class target);
}
