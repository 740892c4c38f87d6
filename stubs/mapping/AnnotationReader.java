// Stand-in for com.fasterxml.jackson.databind.AnnotationIntrospector: the two look-ups mapper.config makes.
package mapping;

import annotations.IgnoreRule;
import introspect.AnnotatedInfo;
import introspect.VisibilityRules;

public abstract class AnnotationReader {
    // Jackson's defaults, for a reader that finds no annotation: the rules stay as given and nothing is ignored.
    public VisibilityRules resolveVisibility(AnnotatedInfo ac, VisibilityRules rules) {
        return rules;
    }

    public IgnoreRule findIgnoredProperties(AnnotatedInfo ac) {
        return IgnoreRule.EMPTY;
    }
}
