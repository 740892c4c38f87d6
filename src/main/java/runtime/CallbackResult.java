package runtime;

/** A mutable int shared with a callback. */
public final class CallbackResult {
    public int value;
}
