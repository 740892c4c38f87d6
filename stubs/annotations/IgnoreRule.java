// Stand-in for com.fasterxml.jackson.annotation.JsonIgnoreProperties.Value: only the empty value (nothing ignored).
package annotations;

public final class IgnoreRule {
    public static final IgnoreRule EMPTY = new IgnoreRule();
}
