/*
 * Wraps a native KCP client behind IBJNetworkClient. The Java side holds a native handle, parses
 * and resolves a kcp address, and forwards connect, send and control calls to native methods.
 * Native code reports back through the NativeCallback methods, which move the state between
 * Offline, Connecting and Connected and notify the listener. Outgoing messages wait in a queue
 * drained by a daemon SendThread. That thread starts only after the native side reports a
 * connection and re-queues failed sends. setAddress must precede connect, and disconnect releases
 * the native handle and zeroes it.
 */
package com.cyviro.kcp;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.common.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientListener;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType;
import com.baijiahulian.common.networkv2_ws.common.IBJNetworkClient;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;

public class BJKCPClient implements IBJNetworkClient {

    /**
     * Retry budget used by sendMessage(content) and whenever a negative retry is passed; it is
     * static, so all instances share it.
     */
    public static int defaultRetryCount = 5;
    private String clientName;
    private BJNetworkClientListener listener;
    private BJNetworkClientState state = BJNetworkClientState.Offline;
    /**
     * Opaque handle returned by createClient and passed to every native call. disconnect sets it
     * to 0 after releasing it.
     */
    private long nativeClient;
    private SendThread sendThread;
    private String address;
    private static final String TAG = "kcp-client";

    static {
        // Loaded during class initialization so the native methods resolve before any static or
        // instance native call runs.
        System.loadLibrary("_kcp_client_sdk");
    }

    public BJKCPClient(String name) {
        this(name, null);
    }

    public BJKCPClient(String name, String clientInfo) {
        nativeClient = createClient(clientInfo);
        clientName = name;
        sendThread = new SendThread();
    }

    @Override
    public void setListener(BJNetworkClientListener listener) {
        this.listener = listener;
    }

    private static native void setKCPLogPath(String path);

    public static native void releaseKCPLogPath();

    public static void initLogPath(Context context) {
        // Creates a kcpLog directory under the app's external files directory when absent and
        // passes its absolute path to the native logger.
        File logFilePath = new File(context.getExternalFilesDir(""), "kcpLog");

        if (!logFilePath.exists()) {
            logFilePath.mkdirs();
        }
        setKCPLogPath(logFilePath.getAbsolutePath());
    }

    private static class HostResolveTask extends AsyncTask<String, Integer, String> {
        public String hostAddress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String address = null;
            try {
                // Converts a host name to its numeric address text. An unknown host yields null,
                // which connect treats as a URL error.
                address = InetAddress.getByName(strings[0]).getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return address;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hostAddress = s;
        }
    }

    private static String resolveHost(String host) {
        HostResolveTask hostResolveTask = new HostResolveTask();
        AsyncTask task = hostResolveTask.execute(host);
        String address = null;
        try {
            // get() blocks the calling thread until doInBackground finishes and returns its result
            // directly, so hostAddress from onPostExecute is not read here. Interruption or
            // failure leaves null.
            address = hostResolveTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        task.cancel(true);
        hostResolveTask.cancel(true);
        return address;
    }

    @Override
    public void connect() {
        // Only an Offline client starts a connection; calls while Connecting or Connected are
        // ignored.
        if (state != BJNetworkClientState.Offline) return;
        if (TextUtils.isEmpty(address)) throw new NullPointerException("url is empty!");
        setState(BJNetworkClientState.Connecting);

        String schema;
        String ip;
        String port;

        int seperator = address.indexOf(":");
        int lastSeperator = address.lastIndexOf(":");

        schema = address.substring(0, seperator);
        ip = address.substring(seperator + 3, lastSeperator);
        port = address.substring(lastSeperator + 1);
        if (!schema.equalsIgnoreCase("kcp")) {
            setState(BJNetworkClientState.Offline);
            if (listener != null) {
                listener.onFailure(this, new IOException("url error"));
            }
            return;
        }
        // Blocks until the lookup completes. An empty resolved address or an empty port fails as a
        // URL error and returns to Offline.
        String addr = resolveHost(ip);
        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(port)) {
            setState(BJNetworkClientState.Offline);
            if (listener != null) {
                listener.onFailure(this, new IOException("url error"));
            }
            return;
        }

        if (sendThread == null) {
            sendThread = new SendThread();
        }
        // parseInt throws NumberFormatException for non-numeric port text. A zero result only
        // means the native connect began; the state stays Connecting until onConnected or
        // onConnectFailed arrives.
        int result = connect(addr, Integer.parseInt(port), nativeClient);
        if (result != 0) {
            setState(BJNetworkClientState.Offline);
            if (listener != null) {
                listener.onFailure(this, new IOException("connect error code " + result));
            }
            return;
        }
        // A Thread can be started only once, so a sender that already ran is replaced by a copy
        // carrying its pending queue, ready for onConnected to start.
        if (sendThread.getState() != Thread.State.NEW) {
            sendThread = sendThread.clone();
        }
    }

    @Override
    public void disconnect() {
        // Interrupting ends SendThread's loop, and messages still queued are discarded with it.
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        setState(BJNetworkClientState.Offline);
        if (listener != null) {
            listener.onClose(this);
        }
        // The listener is cleared before the native handle is released, so later callbacks notify
        // no one.
        listener = null;
        release(nativeClient);
        nativeClient = 0;
    }

    public void switchNetwork(int type) {
        notifyNetworkSwitch(type, nativeClient);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getClientName() {
        if (clientName == null)
            clientName = "BJKCPClient";
        return clientName;
    }

    @Override
    public BJNetworkClientType getClientType() {
        return BJNetworkClientType.KCP;
    }

    @Override
    public List<BJMessageBody> getRequestQueue() {
        // Returns a copy of the pending messages, not the live queue.
        return new ArrayList<>(sendThread.queue);
    }

    @Override
    public BJNetworkClientState getState() {
        return state;
    }

    public void updateClientInfo(Map<String, String> clientInfo) {
        setClientInfo(clientInfo, nativeClient);
    }

    public void updateConnectionTimeout(int seconds) {
        setConnectionTimeout(seconds, nativeClient);
    }

    @Override
    public void sendMessage(String content) {
        sendMessage(content, defaultRetryCount);
    }

    @Override
    public void sendMessage(String content, int retry) {
        // Empty or null content is ignored. Messages enqueued before a connection wait in the
        // queue until onConnected starts the thread.
        if (retry < 0)
            retry = defaultRetryCount;
        if (sendThread == null)
            sendThread = new SendThread();
        if (!TextUtils.isEmpty(content))
            sendThread.enqueue(content, retry);
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public void setClientName(String name) {
        this.clientName = name;
    }

    private void setState(BJNetworkClientState state) {
        // Listeners hear only real transitions; setting the current state again does nothing.
        if (this.state == state) return;
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
    }


    private native long createClient(String clientInfo);

    private native int connect(String address, int port, long nativeClient);

    private native void setClientInfo(Map<String, String> clientInfo, long nativeClient);

    private native void setConnectionTimeout(int seconds, long nativeClient);

    private native int send(String content, long nativeClient);

    private native void notifyNetworkSwitch(int type, long nativeClient);

    private native void release(long nativeClient);


    private class SendThread extends Thread implements Cloneable {
        /**
         * A blocking queue lets run() wait in take() until a message arrives.
         */
        private LinkedBlockingQueue<BJMessageBody> queue = new LinkedBlockingQueue<BJMessageBody>();

        public void enqueue(String content, int retryCount) {
            BJMessageBody body = new BJMessageBody(content, retryCount);
            body.retryCount = retryCount;
            queue.add(body);
        }

        @Override
        protected SendThread clone() {
            SendThread thread = new SendThread();
            // The copy gets its own queue holding the same message bodies, so it no longer shares
            // the old thread's queue.
            thread.queue = new LinkedBlockingQueue<>(queue);
            return thread;
        }

        private SendThread() {
            super("SendMessageThread");
            // Daemon, so a running sender does not keep the process alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            BJMessageBody body = null;
            // Each pass sends the body taken in the previous pass and then blocks for the next;
            // the first pass has nothing to send.
            while (!Thread.interrupted()) {
                if (body != null) {
                    // a failed send is queued again while retries remain
                    if (send(body.getContent(), nativeClient) != 0) {
                        // Each failure decrements retryCount and puts the body at the back of the
                        // queue. With retryCount 5 it is sent at 5, 4, 3, 2, 1, 0 and -1, seven
                        // attempts, before onSentMessageFailure fires.
                        if (body.retryCount >= 0) {
                            body.retryCount -= 1;
                            queue.add(body);
                        } else {
                            if (listener != null) {
                                listener.onSentMessageFailure(BJKCPClient.this, body);
                            }
                        }
                    }
                }
                try {
                    body = queue.take();
                } catch (InterruptedException e) {
                    // Interruption during take() ends the thread; disconnect and onDisconnected
                    // stop the sender this way.
                    break;
                }
            }
        }
    }

    @NativeCallback
    private void onConnected() {
        setState(BJNetworkClientState.Connected);
        // Starts the sender only if it has never run; connect has already swapped in a fresh copy
        // when needed.
        if (sendThread.getState() == Thread.State.NEW) {
            sendThread.start();
        }
    }

    @NativeCallback
    private void onDisconnected(int reason) {
        // Stops and drops the sender; a later connect or sendMessage creates a new one.
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        setState(BJNetworkClientState.Offline);
        // Reason 0 is reported as a normal close, any other code as a failure.
        if (reason != 0 && listener != null) {
            listener.onFailure(this, new IOException("kcp client onDisconneted code " + reason));
        } else if (listener != null) {
            listener.onClose(this);
        }
    }


    @NativeCallback
    private void onMessageReceived(String content) {
        if (listener != null) {
            listener.onMessage(this, content);
        }
    }

    @NativeCallback
    private void onConnectFailed(int reason) {
        // Returns to Offline so that connect accepts another attempt.
        setState(BJNetworkClientState.Offline);
        if (listener != null) {
            listener.onFailure(this, new IOException("connect fail code " + reason));
        }
    }
}
