/*
 * Owns one socket.io connection to AppConfig.socketUrl and relays traffic between it and the page.
 * connect builds websocket-only options, closes any previous socket, registers the listeners and
 * starts connecting. The connect listener sets both connected flags and asks JsBridge to announce
 * the connection, while the disconnect, connect-error and timeout listeners clear them. Each
 * JSONObject from the data event goes to the page through JsBridge.sendReceiveMsg, and send emits
 * outgoing payloads only while connected. close unregisters listeners and drops the socket.
 */
package app.socket;

import android.content.Intent;

import com.example.weblibrary.SocketAndService.SocketService;
import com.google.gson.Gson;

import app.bridge.JsBridge;
import app.config.AppConfig;
import app.util.Logger;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class SocketClient {

    /**
     * Set by the listener callbacks and read by send without taking the lock.
     */
    public boolean connected = false;
    public Socket socket;

    /**
     * Guards use and teardown of the socket field in send and close.
     */
    public final Object lock = new Object();

    public Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logDebug("SocketIOClient error");
            StringBuilder builder = new StringBuilder();
            for (Object json : args) {
                Logger.logDebug("SocketIOClient error: " + new Gson().toJson(json));
                builder.append(new Gson().toJson(json));
            }
        }
    };

    public Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logDebug("SocketIOClient message");
            for (Object json : args) {
                Logger.logDebug("SocketIOClient message: " + new Gson().toJson(json));
            }
        }
    };

    public Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logDebug("SocketIOClient disconnect");
            StringBuilder builder = new StringBuilder();
            for (Object json : args) {
                Logger.logDebug("SocketIOClient disconnect: " + new Gson().toJson(json));
                builder.append(new Gson().toJson(json));
            }
            AppConfig.socketConnected = false;
            connected = false;
        }
    };

    public Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logDebug("SocketIOClient connect error");
            StringBuilder builder = new StringBuilder();
            for (Object json : args) {
                Logger.logDebug("SocketIOClient connect error: " + new Gson().toJson(json));
                builder.append(new Gson().toJson(json));
            }
            AppConfig.socketConnected = false;
            connected = false;

        }
    };

    public Emitter.Listener connectTimeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logDebug("SocketIOClient connect timeout");
            StringBuilder builder = new StringBuilder();
            for (Object json : args) {
                Logger.logDebug("SocketIOClient connect timeout: " + new Gson().toJson(json));
                builder.append(new Gson().toJson(json));
            }
            AppConfig.socketConnected = false;
            connected = false;
        }
    };

    public Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logDebug("SocketIOClient connected");
            StringBuilder builder = new StringBuilder();
            for (Object json : args) {
                Logger.logDebug("SocketIOClient connected: " + new Gson().toJson(json));
                builder.append(new Gson().toJson(json));
            }
            AppConfig.socketConnected = true;
            connected = true;

            JsBridge.getInstance().sendConnectSuccess();

        }
    };

    public Emitter.Listener reconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logDebug("SocketIOClient reconnect");
            StringBuilder builder = new StringBuilder();
            for (Object json : args) {
                Logger.logDebug("SocketIOClient reconnect: " + new Gson().toJson(json));
                builder.append(new Gson().toJson(json));
            }
        }
    };

    /**
     * Each argument is cast to JSONObject, so the server must send JSON objects on this event;
     * each one becomes a separate receiveMsg call in the page.
     */
    public Emitter.Listener dataListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            for (Object json : args) {
                JSONObject jsonObject = (JSONObject) json;
                JsBridge.getInstance().sendReceiveMsg(jsonObject);
            }
        }
    };

    private SocketClient() {

    }

    public static class SocketClientHolder {
        public static final SocketClient INSTANCE = new SocketClient();
    }

    public void send(Object json) {
        // Payloads sent while disconnected are dropped, not queued, and the caller is not told.
        if (!connected) {
            return;
        }

        synchronized (lock) {
            if (socket != null) {
                socket.emit("com_eiisys_sdk", json);
            }
        }
    }

    public void close() {
        Logger.logDebug("SocketIOClient close");
        synchronized (lock) {
            if (socket != null) {
                // Listeners are removed before disconnect, so this close does not run
                // disconnectListener and both connected flags keep their current values.
                socket.off(Socket.EVENT_CONNECT, connectListener);
                socket.off(Socket.EVENT_DISCONNECT, disconnectListener);
                socket.off(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
                socket.off(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
                socket.off(Socket.EVENT_RECONNECT, reconnectListener);
                socket.off("com_eiisys_sdk", dataListener);

                socket.disconnect();
                socket = null;
            }
        }
    }

    public void connect() {
        try {
            IO.Options options = new IO.Options();
            // Websocket transport only, with automatic reconnection after a 1000 ms delay and a
            // 500 ms connect timeout.
            options.transports = new String[]{"websocket"};
            options.reconnection = true;
            options.reconnectionDelay = 1000;
            options.timeout = 500;
            // The configured argument is appended as is; for example an argument abc gives
            // srv=kfsdk&arg=abc.
            options.query = "srv=kfsdk" + "&arg="
                    + AppConfig.socketQueryArg;

            String url = AppConfig.socketUrl;
            Logger.logDebug("SocketIOClient connecting " + url);

            // Calling connect again first unregisters and disconnects the old socket, so its
            // events no longer change this client's flags.
            if (socket != null) {
                close();
            }

            socket = IO.socket(url, options);

            socket.on("error", errorListener);
            socket.on("message", messageListener);
            socket.on(Socket.EVENT_CONNECT, connectListener);
            socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.on(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
            socket.on(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
            socket.on(Socket.EVENT_RECONNECT, reconnectListener);
            socket.on("com_eiisys_sdk", dataListener);
            // Returns at once; the connected state only changes when connectListener fires.
            socket.connect();

            // AppConfig.context must be set before connect, since it is used here to stop
            // SocketService after the socket starts.
            Intent intent = new Intent(AppConfig.context, SocketService.class);
            Logger.logDebug("SocketIOClient stop service");
            AppConfig.context.stopService(intent);

        } catch (URISyntaxException e) {
            // A malformed socketUrl is only logged, leaving socket null, so send does nothing.
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
    }
}
