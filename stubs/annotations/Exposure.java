// Stand-in for com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility: the levels mapper.config sets.
package annotations;

public enum Exposure {
    PUBLIC_ONLY, NONE
}
