// Stand-in for the Tauri runtime's JSObject: a JSONObject whose put calls chain without checked exceptions.
package app.tauri.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSObject extends JSONObject {
    @Override
    public JSObject put(String name, Object value) {
        try {
            super.put(name, value);
            return this;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public JSObject put(String name, boolean value) {
        return put(name, (Object) value);
    }

    @Override
    public JSObject put(String name, int value) {
        return put(name, (Object) value);
    }
}
