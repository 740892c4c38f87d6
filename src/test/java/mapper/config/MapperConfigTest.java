package mapper.config;

import static org.junit.Assert.*;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import annotations.ExtensionPoint;
import annotations.IgnoreRule;
import annotations.StatusReader;
import introspect.NoAnnotations;
import introspect.VisibilityRules;
import mapping.AnnotationReader;
import mapping.MapperOption;
import org.junit.Test;

public class MapperConfigTest {
    static final class Config extends MapperConfig {
        Config(SharedSettings base, ConfigOverrides handlers) { super(base, null, null, null, handlers, null); }
        Config(Config src, long features) { super(src, features); }
        @Override public boolean canHandle(Capability c) { return false; }
    }

    enum Flag implements BitFlag {
        A(1, true), B(2, false), C(4, true);
        final int mask; final boolean on;
        Flag(int mask, boolean on) { this.mask = mask; this.on = on; }
        public boolean isEnabled() { return on; }
        public int getMask() { return mask; }
    }

    static final AnnotationReader READER = new AnnotationReader() {
        @Override public IgnoreRule findIgnoredProperties(introspect.AnnotatedInfo ac) { return null; }
    };

    static Config config(Object defaultRules) {
        ConfigOverrides handlers = new ConfigOverrides();
        handlers.value = defaultRules;
        return new Config(new SharedSettings(null, READER, null), handlers);
    }

    static long without(long features, MapperOption... options) {
        for (MapperOption o : options) features &= ~o.mask;
        return features;
    }

    @Test
    public void enumFeatureBitsOrTheEnabledMasks() {
        assertEquals(5, BaseConfig.getEnumFeatureBits(Flag.class));
    }

    @Test
    public void newConfigStartsFromTheDefaultOptions() {
        Config c = config(null);
        assertEquals(MapperConfig.DEFAULT_FEATURES, c.features);
        for (MapperOption o : MapperOption.values()) assertEquals(o.enabledByDefault, c.isEnabled(o));
        Config off = new Config(c, without(c.features, MapperOption.AUTO_DETECT_FIELDS));
        assertFalse(off.isEnabled(MapperOption.AUTO_DETECT_FIELDS));
        assertTrue(off.isEnabled(MapperOption.AUTO_DETECT_GETTERS));
    }

    @Test
    public void defaultVisibilityNarrowsOnlyWhatAutoDetectLeavesOut() {
        Visibility p = Visibility.PUBLIC_ONLY, n = Visibility.NONE;
        VisibilityRules shared = new VisibilityRules(p, p, p, p, p);
        Config c = config(shared);
        assertSame(VisibilityRules.ALL_PUBLIC, c.getDefaultVisibilityChecker(String.class, null));
        assertSame(shared, c.getDefaultVisibilityChecker(Config.class, null));

        VisibilityRules r = new Config(c, without(c.features, MapperOption.AUTO_DETECT_FIELDS,
                MapperOption.AUTO_DETECT_CREATORS)).getDefaultVisibilityChecker(Config.class, null);
        assertEquals(n, r.fields);
        assertEquals(n, r.creators);
        assertEquals(p, r.getters);
        assertEquals(p, r.isGetters);
        assertEquals(p, r.setters);
        // Platform classes keep ALL_PUBLIC even with auto-detect off.
        assertSame(VisibilityRules.ALL_PUBLIC, new Config(c, 0L).getDefaultVisibilityChecker(Integer.class, null));
    }

    @Test
    public void annotationsAreReadOnlyWithUseAnnotations() {
        Config c = config(null);
        assertSame(READER, c.getAnnotationIntrospector());
        assertNull(c.getDefaultPropertyIgnorals(Config.class, null));
        Config plain = new Config(c, without(c.features, MapperOption.USE_ANNOTATIONS));
        assertSame(NoAnnotations.INSTANCE, plain.getAnnotationIntrospector());
        assertSame(IgnoreRule.EMPTY, plain.getDefaultPropertyIgnorals(Config.class, null));
    }

    @Test
    public void parserBundleReplacesNullArraysWithDefaults() {
        ParserBundle a = new ParserBundle(null, null, null, null, null);
        ParserBundle b = new ParserBundle(null, null, null, null, null);
        assertEquals(0, a.deserializers.length);
        assertEquals(0, a.abstractTypes.length);
        assertEquals(0, a.filters.length);
        assertFalse(a.hasValueInstantiators());
        assertEquals(1, a.keyDeserializers.length);
        assertSame(a.keyDeserializers[0], b.keyDeserializers[0]);

        StatusReader[] given = { new StatusReader() {} };
        ParserBundle c = new ParserBundle(null, null, given, new ExtensionPoint[0], null);
        assertSame(given, c.valueInstantiators);
        assertTrue(c.hasValueInstantiators());
        assertTrue(c.getValueInstantiators().hasNext());
    }
}
