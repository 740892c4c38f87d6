// Stand-in for com.fasterxml.jackson.databind.jsontype.SubtypeResolver: MapperConfig only keeps one.
package subtypes;

public abstract class SubtypeRegistry {
}
