/*
 * Holds a single untyped value, which readers cast to the type they need.
 */
package mapper.config;

/** The overrides shared by the configurations: the default visibility rules. */
public final class ConfigOverrides {
    public Object value;
}
