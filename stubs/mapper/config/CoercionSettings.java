// Stand-in for com.fasterxml.jackson.databind.cfg.MutableCoercionConfig: the real one.
package mapper.config;

import com.fasterxml.jackson.databind.cfg.MutableCoercionConfig;

public final class CoercionSettings extends MutableCoercionConfig {
}
