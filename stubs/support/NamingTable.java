// Stand-in for com.fasterxml.jackson.databind.util.RootNameLookup: MapperConfig only keeps one.
package support;

public final class NamingTable {
}
