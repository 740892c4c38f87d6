package mapper.config;

import mapping.MapperOption;

import introspect.ClassInspector;
import introspect.MixInSource;
import introspect.NoAnnotations;
import introspect.VisibilityRules;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * Abstract base class for mapper configuration objects: the shared
 * settings plus a bit set of enabled {@link MapperOption}s.
 */
public abstract class BaseConfig implements MixInSource, Serializable {
    public final SharedSettings config;

    public final long features;

    public BaseConfig(SharedSettings config, long mapperFeatures)
    {
        this.config = config;
        this.features = mapperFeatures;
    }

    public BaseConfig(MapperConfig src, long mapperFeatures)
    {
        this.config = src.config;
        this.features = mapperFeatures;
    }

    /**
     * ORs together the masks of the enum constants whose isEnabled() is true. Every constant must
     * implement BitFlag or the cast throws. A class that is not an enum has null constants, so the
     * loop throws NullPointerException. Example: masks 1, 2 and 4, with the first and third
     * enabled, give 5.
     */
    public static int getEnumFeatureBits(Class enumClass)
    {
        int flags = 0;

        Enum[] enumValues = (Enum[]) enumClass.getEnumConstants();

        for (Enum en : enumValues) {
            BitFlag feat = (BitFlag) en;
            if (feat.isEnabled()) {
                flags |= feat.getMask();
            }
        }
        return flags;
    }

    /**
     * Resolves the type descriptor of a class.
     */
    public final mapping.TypeDescriptor constructType(Class cls) { return config.typeFactory.resolveType(cls); }
    /**
     * Without USE_ANNOTATIONS, NoAnnotations.INSTANCE stands in, so annotations are ignored.
     */
    public final mapping.AnnotationReader getAnnotationIntrospector() {
        if (isEnabled(MapperOption.USE_ANNOTATIONS)) return config.annotationReader;
        return NoAnnotations.INSTANCE;
    }

    /**
     * Fails when no shared settings are attached.
     */
    public final void ensureInitialized() {
        // getClass() is only a null check: it throws NullPointerException when config is null.
        config.getClass();
    }
    public final TimeZone getTimeZone() {
        // The zone is always the shared default; config is only checked for null.
        config.getClass();
        return SharedSettings.DEFAULT_TIME_ZONE;
    }
    public final introspect.TypeDescription introspectClassAnnotations(mapping.TypeDescriptor type) {
        ClassInspector sp = (ClassInspector) config.classInspector;
        sp.getClass();
        // A cached description is used when present; otherwise one is built from the resolved
        // annotations.
        introspect.TypeDescription ser = ClassInspector.findCached(this, type);
        return ser != null ? ser : introspect.TypeDescription.create(type, this, ClassInspector.resolveAnnotated(this, type, this));
    }
    public final introspect.TypeDescription introspectClassAnnotations(Class cls) {
        return introspectClassAnnotations(constructType(cls));
    }

    public abstract TypeOverride getConfigOverride(Class cls);

    public abstract VisibilityRules getDefaultVisibilityChecker(Class cls, introspect.AnnotatedInfo actualClass);

    public abstract boolean canHandle(Capability javaType);

    public abstract annotations.FormatRule getDefaultPropertyFormat(Class cls);

    /**
     * Whether the feature is enabled in this mapper.
     *
     * @param f the feature to check
     * @return {@code true} when the feature bit is set
     */
    public final boolean isEnabled(MapperOption f) { return (features & f.mask) != 0; }
}
