// Stand-in for com.fasterxml.jackson.databind.cfg.CoercionAction: the action DefaultState starts from.
package mapper.config;

public enum CoercionMode {
    TryConvert
}
