// Stand-in for com.fasterxml.jackson.databind.deser.ValueInstantiators: ParserBundle only keeps arrays of them.
package annotations;

public interface StatusReader {
}
