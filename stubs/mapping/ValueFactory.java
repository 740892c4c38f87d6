// Stand-in for com.fasterxml.jackson.databind.AbstractTypeResolver: ParserBundle only keeps arrays of them.
package mapping;

public abstract class ValueFactory {
}
