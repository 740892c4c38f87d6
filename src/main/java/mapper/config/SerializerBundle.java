/*
 * Every instance gets the shared empty arrays for serializers, key serializers and filters. So
 * hasFilters is false and getFilterBeans returns a cursor over no elements for each instance.
 */
package mapper.config;

import java.io.Serializable;

import annotations.ExtensionPoint;

/**
 * Configuration container of serializer arrays.
 */
public final class SerializerBundle implements Serializable {
    public static final app.plugin.args.AppHolder[] EMPTY_SERIALIZER_ARRAY = new app.plugin.args.AppHolder[0];
    public final app.plugin.args.AppHolder[] serializers = EMPTY_SERIALIZER_ARRAY;

    /**
     * keySerializers is the very same array object as serializers.
     */
    public final app.plugin.args.AppHolder[] keySerializers = serializers;
    public final ExtensionPoint[] filters = EMPTY_FILTER_ARRAY;
    public static final ExtensionPoint[] EMPTY_FILTER_ARRAY = new ExtensionPoint[0];

    public final boolean hasFilters() {
        return filters.length > 0;
    }
    public final support.ArrayCursor getFilterBeans() {
        return new support.ArrayCursor(filters);
    }
}
