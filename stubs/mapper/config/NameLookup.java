// Stand-in for com.fasterxml.jackson.databind.cfg.DatatypeFeatures: MapperConfig only keeps one.
package mapper.config;

public final class NameLookup {
}
