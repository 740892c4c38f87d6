package mapper.config;

import java.io.Serializable;

import com.fasterxml.jackson.databind.deser.Deserializers;
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;

import annotations.ExtensionPoint;
import annotations.StatusReader;

/**
 * Holder of the handler arrays registered for deserialization.
 */
public final class ParserBundle implements Serializable {
    public static final Deserializers[] EMPTY_DESERIALIZERS = new Deserializers[0];
    public static final StatusReader[] EMPTY_VALUE_INSTANCES = new StatusReader[0];
    /**
     * Used in place of a {@code null} abstract type array.
     */
    public static final ExtensionPoint[] EMPTY_BUNDLES = new ExtensionPoint[0];
    public static final mapping.ValueFactory[] EMPTY_FILTERS = new mapping.ValueFactory[0];
    /**
     * Unlike the other defaults this array is not empty: a null key deserializer array becomes one
     * StdKeyDeserializers instance, shared by every bundle that got null.
     */
    public static final StdKeyDeserializers[] DEFAULT_KEY_DESERIALIZERS = new StdKeyDeserializers[] { new StdKeyDeserializers() };

    public final Deserializers[] deserializers;
    public final StdKeyDeserializers[] keyDeserializers;

    public final StatusReader[] valueInstantiators;

    public final ExtensionPoint[] abstractTypes;

    public final mapping.ValueFactory[] filters;

    /**
     * The bundle's helper objects; {@code null} arrays are replaced by the defaults.
     */
    public ParserBundle(Deserializers[] deserializers,
            StdKeyDeserializers[] keyDeserializers,
            StatusReader[] valueInstantiators, ExtensionPoint[] abstractTypes,
            mapping.ValueFactory[] filterProviders)
    {
        // Non-null arrays are stored as given, not copied, so later changes by the caller show
        // through. No field is ever null after construction.
        this.deserializers = (deserializers == null) ? EMPTY_DESERIALIZERS : deserializers;
        this.keyDeserializers = ((keyDeserializers == null) ? DEFAULT_KEY_DESERIALIZERS
                : keyDeserializers);
        this.valueInstantiators = (valueInstantiators == null) ? EMPTY_VALUE_INSTANCES
                : valueInstantiators;
        this.abstractTypes = (abstractTypes == null) ? EMPTY_BUNDLES : abstractTypes;
        this.filters = (filterProviders == null) ? EMPTY_FILTERS : filterProviders;
    }

    /**
     * Each call returns a new cursor over the same array.
     */
    public final support.ArrayCursor getValueInstantiators() {
        return new support.ArrayCursor(valueInstantiators);
    }


    /**
     * Iterates over the registered deserializers.
     */
    public final support.ArrayCursor getDeserializers() {
        return new support.ArrayCursor(deserializers);
    }

    /**
     * Whether this bundle has any value instantiators.
     *
     * @return {@code true} when this bundle has value instantiators.
     */
    public final boolean hasValueInstantiators() { return valueInstantiators.length > 0; }
}
