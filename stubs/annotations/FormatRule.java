// Stand-in for com.fasterxml.jackson.annotation.JsonFormat.Value: only the empty value mapper.config hands out.
package annotations;

public final class FormatRule {
    public static final FormatRule EMPTY = new FormatRule();
}
