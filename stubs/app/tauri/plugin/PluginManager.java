// Stand-in for the Tauri runtime's PluginManager: loads named plugins, runs their commands and forwards the lifecycle.
package app.tauri.plugin;

import com.garrero.erp.TauriActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginManager {
    public final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public final void load(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    // Runs one @Command by name; a thrown exception rejects the call with its message.
    public final Invoke runCommand(String pluginName, String command, String argsJson, Invoke.Listener listener) {
        Invoke invoke = new Invoke(command, argsJson, listener);
        Plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            invoke.reject("No plugin named " + pluginName);
            return invoke;
        }
        call(plugin, command, invoke);
        return invoke;
    }

    // Calls the plugin's @Command or @PermissionCallback method of that name with the invoke.
    private static void call(Plugin plugin, String methodName, Invoke invoke) {
        try {
            Method method = plugin.getClass().getMethod(methodName, Invoke.class);
            if (method.getAnnotations().length == 0) {
                throw new NoSuchMethodException(methodName);
            }
            method.invoke(plugin, invoke);
        } catch (NoSuchMethodException e) {
            invoke.reject("No command " + methodName);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            invoke.reject(cause.getMessage() != null ? cause.getMessage() : cause.toString());
        } catch (IllegalAccessException e) {
            invoke.reject(e.toString());
        }
    }

    public final void onPause() {
        for (Plugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }

    public final void onResume() {
        for (Plugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    public final void onDestroy(TauriActivity activity) {
        for (Plugin plugin : plugins.values()) {
            plugin.onDestroy(activity);
        }
    }

    public final void onRequestPermissionsResult(int requestCode) {
        for (Plugin plugin : plugins.values()) {
            Object[] pending = plugin.takePending(requestCode);
            if (pending != null) {
                call(plugin, (String) pending[1], (Invoke) pending[0]);
                return;
            }
        }
    }
}
