// Stand-in for com.fasterxml.jackson.databind.introspect.VisibilityChecker.Std: the lowest visibility each kind of member needs.
package introspect;

import annotations.Exposure;

public final class VisibilityRules {
    public static final VisibilityRules ALL_PUBLIC = new VisibilityRules(Exposure.PUBLIC_ONLY, Exposure.PUBLIC_ONLY,
            Exposure.PUBLIC_ONLY, Exposure.PUBLIC_ONLY, Exposure.PUBLIC_ONLY);

    public final Exposure getters;
    public final Exposure isGetters;
    public final Exposure setters;
    public final Exposure creators;
    public final Exposure fields;

    public VisibilityRules(Exposure getters, Exposure isGetters, Exposure setters, Exposure creators, Exposure fields) {
        this.getters = getters;
        this.isGetters = isGetters;
        this.setters = setters;
        this.creators = creators;
        this.fields = fields;
    }
}
