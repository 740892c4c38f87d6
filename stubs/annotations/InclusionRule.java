// Stand-in for com.fasterxml.jackson.annotation.JsonInclude.Value: only the empty value BaseConfig loads.
package annotations;

public final class InclusionRule {
    public static final InclusionRule EMPTY = new InclusionRule();
}
