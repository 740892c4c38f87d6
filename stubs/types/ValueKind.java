// Stand-in for com.fasterxml.jackson.databind.type.LogicalType: the kinds of value coercion rules are kept for.
package types;

public enum ValueKind {
    Array, Collection, Map, POJO, Untyped, Integer, Float, Boolean, Enum, Textual, Binary, DateTime, OtherScalar
}
