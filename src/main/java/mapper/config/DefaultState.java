package mapper.config;

import java.io.Serializable;

/**
 * Default coercion settings: a fresh {@link CoercionSettings} and
 * {@link CoercionMode#TryConvert} as the mode.
 */
public final class DefaultState implements Serializable {
    public final CoercionMode coercion;
    public final CoercionSettings features;

    /**
     * Builds the default settings.
     */
    public DefaultState() {
        this.features = new CoercionSettings();
        this.coercion = CoercionMode.TryConvert;
    }
}
