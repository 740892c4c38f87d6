// Stand-in for com.fasterxml.jackson.databind.introspect.VisibilityChecker.Std: the lowest visibility each kind of member needs.
package introspect;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

public final class VisibilityRules {
    /**
     * Jackson's default checker accepts setters and creators of any visibility, but here all five
     * kinds must be public.
     */
    public static final VisibilityRules ALL_PUBLIC = new VisibilityRules(Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY,
            Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY);

    public final Visibility getters;
    public final Visibility isGetters;
    public final Visibility setters;
    public final Visibility creators;
    public final Visibility fields;

    public VisibilityRules(Visibility getters, Visibility isGetters, Visibility setters, Visibility creators, Visibility fields) {
        this.getters = getters;
        this.isGetters = isGetters;
        this.setters = setters;
        this.creators = creators;
        this.fields = fields;
    }
}
