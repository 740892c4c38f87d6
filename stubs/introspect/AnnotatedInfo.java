// Stand-in for com.fasterxml.jackson.databind.introspect.AnnotatedClass: passed around by mapper.config, never read.
package introspect;

public final class AnnotatedInfo {
}
