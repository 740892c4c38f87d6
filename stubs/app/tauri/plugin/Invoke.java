// Stand-in for the Tauri runtime's Invoke: one command call, its JSON arguments and its answer.
package app.tauri.plugin;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public final class Invoke {
    /** The host side of a call: where its answer and its channel events go. */
    public interface Listener {
        void resolve(Invoke invoke, JSObject data);

        void reject(Invoke invoke, String message);

        void send(Channel channel, JSObject event);
    }

    public final String command;
    public final String argsJson;
    public final Listener listener;
    private final ObjectMapper mapper;

    public Invoke(String command, String argsJson, Listener listener) {
        this.command = command;
        this.argsJson = argsJson;
        this.listener = listener;
        // A channel argument arrives as its id and becomes a Channel back to this host.
        this.mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .registerModule(new SimpleModule().addDeserializer(Channel.class, new StdDeserializer<Channel>(Channel.class) {
                    @Override
                    public Channel deserialize(JsonParser parser, DeserializationContext context) throws IOException {
                        return new Channel(parser.getValueAsString(), listener);
                    }
                }));
    }

    public final <T> T parseArgs(Class<T> type) {
        try {
            return mapper.readValue(argsJson, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Invalid arguments for " + command + ": " + e.getOriginalMessage(), e);
        }
    }

    public final void resolve() {
        listener.resolve(this, null);
    }

    public final void resolve(JSObject data) {
        listener.resolve(this, data);
    }

    public final void reject(String message) {
        listener.reject(this, message);
    }
}
