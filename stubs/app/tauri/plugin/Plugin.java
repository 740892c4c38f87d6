// Stand-in for the Tauri runtime's Plugin base class: lifecycle hooks and the permission flow.
package app.tauri.plugin;

import android.app.Activity;

import app.tauri.PermissionState;
import app.tauri.annotation.Permission;
import app.tauri.annotation.TauriPlugin;

import com.garrero.erp.PermissionHelper;
import com.garrero.erp.TauriActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Plugin {
    private static int nextRequestCode = 1;
    private final Activity host;
    private final Map<Integer, Object[]> pendingPermissions = new HashMap<>();

    public Plugin(Activity activity) {
        this.host = activity;
    }

    public void onDestroy(TauriActivity activity) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    // An alias is granted when all of its Android permissions are.
    public Map<String, PermissionState> getPermissionStates() {
        Map<String, PermissionState> states = new HashMap<>();
        for (Permission permission : getClass().getAnnotation(TauriPlugin.class).permissions()) {
            states.put(permission.alias(), PermissionHelper.hasPermissions(host, permission.strings()) ? PermissionState.GRANTED : PermissionState.PROMPT);
        }
        return states;
    }

    // Asks Android, then calls the named @PermissionCallback with the invoke.
    public void requestPermissionForAliases(String[] aliases, Invoke invoke, String callbackName) {
        List<String> strings = new ArrayList<>();
        for (Permission permission : getClass().getAnnotation(TauriPlugin.class).permissions()) {
            for (String alias : aliases) {
                if (alias.equals(permission.alias())) {
                    strings.addAll(List.of(permission.strings()));
                }
            }
        }
        int requestCode = nextRequestCode++;
        pendingPermissions.put(requestCode, new Object[] {invoke, callbackName});
        host.requestPermissions(strings.toArray(new String[0]), requestCode);
    }

    // The invoke and callback name waiting on this request code, if it is this plugin's.
    final Object[] takePending(int requestCode) {
        return pendingPermissions.remove(requestCode);
    }
}
