// Stand-in for Jackson's ContextAttributes and bean modifiers, which R8 merged into one class.
package annotations;

public abstract class ExtensionPoint {
    // kind is R8's id of the merged class; this stand-in has no per-kind behaviour.
    public ExtensionPoint(int kind) {
    }
}
