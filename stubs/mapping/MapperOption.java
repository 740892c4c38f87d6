// Stand-in for com.fasterxml.jackson.databind.MapperFeature: the options mapper.config reads, with Jackson's masks and defaults.
package mapping;

import com.fasterxml.jackson.databind.MapperFeature;

public enum MapperOption {
    USE_ANNOTATIONS, AUTO_DETECT_CREATORS, AUTO_DETECT_FIELDS, AUTO_DETECT_GETTERS, AUTO_DETECT_IS_GETTERS, AUTO_DETECT_SETTERS;

    public final long mask = MapperFeature.valueOf(name()).getLongMask();
    public final boolean enabledByDefault = MapperFeature.valueOf(name()).enabledByDefault();
}
