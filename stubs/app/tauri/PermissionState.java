// Stand-in for the Tauri runtime's permission state enum.
package app.tauri;

public enum PermissionState {
    GRANTED,
    DENIED,
    PROMPT
}
