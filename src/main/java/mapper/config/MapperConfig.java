package mapper.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import mapping.MapperOption;

import introspect.MixInTable;
import introspect.VisibilityRules;

import annotations.ExtensionPoint;
import annotations.IgnoreRule;

/**
 * Base class for the concrete mapper configurations.
 *
 * <p>Holds the mix-ins, subtype resolver, naming helpers and the holder of the
 * default visibility rules on top of {@link BaseConfig}.
 */
public abstract class MapperConfig extends BaseConfig {
    /**
     * The masks of all five auto-detect options. getDefaultVisibilityChecker narrows the visibility rules only when
     * at least one of them is missing.
     */
    public static final long ALL_AUTO_DETECT = MapperOption.AUTO_DETECT_FIELDS.mask
            | MapperOption.AUTO_DETECT_GETTERS.mask
            | MapperOption.AUTO_DETECT_IS_GETTERS.mask
            | MapperOption.AUTO_DETECT_SETTERS.mask
            | MapperOption.AUTO_DETECT_CREATORS.mask
            ;

    /**
     * Bits of the mapper options that are enabled by default.
     */
    public static final long DEFAULT_FEATURES;

    static {
        // Collects the mask of every option marked enabledByDefault. The main constructor starts
        // from these bits.
        long f = 0L;
        for (MapperOption feat : MapperOption.values()) {
            if (feat.enabledByDefault) f |= feat.mask;
        }
        DEFAULT_FEATURES = f;
    }

    public final support.NamingTable accessorNaming;

    /**
     * Attributes of this configuration; {@link EmptyConfig#INSTANCE} unless copied.
     */
    public final ExtensionPoint attributes;

    /**
     * Subtype resolver.
     */
    public final subtypes.SubtypeRegistry subtypeResolver;
    public final ConfigOverrides handlers;
    public final NameLookup rootNames;

    public final MixInTable mixIns;

    /**
     * Main constructor.
     *
     * @param base      Shared settings to use as the basis
     * @param str       Subtype resolver to use
     * @param mixins    Mixin annotations in use, if any
     * @param accNaming Naming helper to use
     * @param hs        Holder of the default visibility rules
     * @param rootNames Root name lookup to use, if any
     */
    public MapperConfig(SharedSettings base,
                           subtypes.SubtypeRegistry str, MixInTable mixins,
                           support.NamingTable accNaming,
                           ConfigOverrides hs,
                           NameLookup rootNames) {
        super(base, DEFAULT_FEATURES);
        this.mixIns = mixins;
        this.subtypeResolver = str;
        this.accessorNaming = accNaming;
        // New configurations always start with the shared empty attributes; only the copy
        // constructor carries over those of src.
        this.attributes = EmptyConfig.INSTANCE;
        handlers = hs;
        this.rootNames = rootNames;
    }

    /**
     * Copies a configuration with another set of feature bits.
     *
     * @param src     source configuration being derived from
     * @param mapperFeatures bitmask of the enabled mapper options
     */
    public MapperConfig(MapperConfig src, long mapperFeatures) {
        // Every reference is shared with src; only the feature bits differ.
        super(src, mapperFeatures);
        this.mixIns = src.mixIns;
        this.subtypeResolver = src.subtypeResolver;
        this.accessorNaming = src.accessorNaming;
        this.attributes = src.attributes;
        this.handlers = src.handlers;
        rootNames = src.rootNames;
    }

    /**
     * Accessor for finding mix-in annotations
     *
     */
    @Override
    public final Class resolveClass(Class target) {
        return mixIns.resolveClass(target);
    }

    @Override
    public final TypeOverride getConfigOverride(Class type) {
        // handlers must be non-null. The result is always TypeOverride.EMPTY, whatever the type.
        handlers.getClass();
        return TypeOverride.EMPTY;
    }

    @Override
    public final annotations.FormatRule getDefaultPropertyFormat(Class currentClass) {
        handlers.getClass();
        return annotations.FormatRule.EMPTY;
    }

    @Override
    public final VisibilityRules getDefaultVisibilityChecker(Class type, introspect.AnnotatedInfo introspector) {
        VisibilityRules baseline;
        // Platform classes always start from ALL_PUBLIC, whatever the auto-detect options say.
        if (support.TypeChecks.isPlatformClass(type)) {
            baseline = VisibilityRules.ALL_PUBLIC;
        } else {
            // handlers.value must hold VisibilityRules or the cast throws.
            VisibilityRules format = (VisibilityRules) handlers.value;
            if ((features & ALL_AUTO_DETECT) == ALL_AUTO_DETECT) {
                baseline = format;
            } else {
                baseline = format;
                // Each disabled auto-detect option sets its kind to NONE. A new VisibilityRules is
                // built only when that kind is not already NONE, so the shared default is kept
                // when nothing changes.
                JsonAutoDetect.Visibility v = JsonAutoDetect.Visibility.NONE;
                if (!isEnabled(MapperOption.AUTO_DETECT_FIELDS)
                        && baseline.fields != v) {
                    // Constructor argument order is getters, isGetters, setters, creators, fields.
                    baseline = new VisibilityRules(baseline.getters, baseline.isGetters, baseline.setters, baseline.creators, v);
                }
                if (!isEnabled(MapperOption.AUTO_DETECT_GETTERS)
                        && baseline.getters != v) {
                    baseline = new VisibilityRules(v, baseline.isGetters, baseline.setters, baseline.creators, baseline.fields);
                }
                if (!isEnabled(MapperOption.AUTO_DETECT_IS_GETTERS)
                        && baseline.isGetters != v) {
                    baseline = new VisibilityRules(baseline.getters, v, baseline.setters, baseline.creators, baseline.fields);
                }
                if (!isEnabled(MapperOption.AUTO_DETECT_SETTERS)
                        && baseline.setters != v) {
                    baseline = new VisibilityRules(baseline.getters, baseline.isGetters, v, baseline.creators, baseline.fields);
                }
                if (!isEnabled(MapperOption.AUTO_DETECT_CREATORS)
                        && baseline.creators != v) {
                    baseline = new VisibilityRules(baseline.getters, baseline.isGetters, baseline.setters, v, baseline.fields);
                }
            }
        }
        // The annotation reader receives the baseline and returns the final rules.
        VisibilityRules result = getAnnotationIntrospector().resolveVisibility(introspector, baseline);
        handlers.getClass();
        return result;
    }

    public final IgnoreRule getDefaultPropertyIgnorals(Class target, introspect.AnnotatedInfo introspector)
    {
        IgnoreRule provider = getAnnotationIntrospector().findIgnoredProperties(introspector);
        handlers.getClass();
        // When the annotation reader finds no ignore rules, the result is null, not
        // IgnoreRule.EMPTY.
        if (provider == null) return null;

        return provider;
    }
}
