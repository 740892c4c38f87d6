package runtime;

/** A mutable boolean shared with a callback. */
public final class DiscoveryState {
    public boolean value;
}
