// Stand-in for com.fasterxml.jackson.databind.cfg.DatatypeFeature: only named as a parameter type.
package mapper.config;

public interface Capability {
}
