// Stand-in for the Tauri runtime's Channel: events sent on it go to the host that made the invoke.
package app.tauri.plugin;

public final class Channel {
    public final String id;
    public final Invoke.Listener listener;

    public Channel(String id, Invoke.Listener listener) {
        this.id = id;
        this.listener = listener;
    }

    public final void send(JSObject data) {
        listener.send(this, data);
    }
}
