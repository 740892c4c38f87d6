package mapper.config;

/** A flag of Jackson's bit-packed configuration markers. */
public interface BitFlag {
    /** Returns whether the feature is enabled. */
    boolean isEnabled();

    /** Returns the bit mask used by the feature set. */
    int getMask();
}
