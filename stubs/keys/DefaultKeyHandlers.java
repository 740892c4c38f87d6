// Stand-in for com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers: the real one.
package keys;

import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;

public final class DefaultKeyHandlers extends StdKeyDeserializers {
}
