package mapper.config;

/** A mutable reference shared with a callback. */
public final class AckWaiter {
    public Object value;
}
