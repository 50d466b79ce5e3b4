// Stand-in for the BLive SDK's closed native RTMP/FLV player (com.baijiayun.blive.player.MediaPlayer; the native
// player library is not part of this build). Called members only. It does not decode: it opens the stream
// (HTTP-FLV: GET and check the "FLV" header; RTMP: TCP connect and the RTMP handshake), reports onPrepared,
// then reads the stream, counting play time, until it ends (onCompletion) or fails (onError).
package com.baijiayun.blive.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.blive.bean.StreamResolution;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.List;

public class MediaPlayer {

    public enum PLAYER_STATE { UINT, CREATING, PLAYING, PAUSED, STOPPED, ERROR }

    /** What to play and how; view is replaced when the engine recreates the surface. */
    public static class AVParameters {
        public final String uid;
        public final String url;
        public BLiveView view;
        public final int sessType;
        public final boolean enableAudio;
        public final boolean enableVideo;
        public boolean isAutoClose;
        public final float bufferTcp;

        public AVParameters(String uid, String url, BLiveView view, int sessType, boolean enableAudio,
                            boolean enableVideo, boolean isAutoClose, float bufferTcp) {
            this.uid = uid;
            this.url = url;
            this.view = view;
            this.sessType = sessType;
            this.enableAudio = enableAudio;
            this.enableVideo = enableVideo;
            this.isAutoClose = isAutoClose;
            this.bufferTcp = bufferTcp;
        }
    }

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final AVParameters params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile PLAYER_STATE state = PLAYER_STATE.UINT;
    private volatile MediaPlayerObserver observer;
    private volatile long playedMs;
    private volatile boolean disposed;
    private BLiveView renderView;
    private Thread thread;
    private Socket socket;
    private HttpURLConnection connection;
    private float speed = 1f;

    public MediaPlayer(AVParameters params) {
        this.params = params;
    }

    public String getId() {
        return params.uid;
    }

    public PLAYER_STATE getState() {
        return state;
    }

    public void enableMediaCodec(boolean enable) {
    }

    public void setRenderView(BLiveView view) {
        this.renderView = view;
    }

    public void setMixedStreamDisplayMode(int mode) {
    }

    public void setReportParams(String appId, String roomId, String userId, String userNumber, String reportUrl,
                                String queryIpUrl, String publicIp) {
    }

    public void setStreamAddedInfo(List<StreamResolution> streamResolutionList, int timeout) {
    }

    public void setObserver(MediaPlayerObserver observer) {
        this.observer = observer;
    }

    /** Starts opening the stream in the background; false when the URL cannot be played at all. */
    public boolean init(Context context) {
        String url = params.url;
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        state = PLAYER_STATE.CREATING;
        thread = new Thread(this::play, "MediaPlayer-" + params.uid);
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private void post(Runnable r) {
        mainHandler.post(() -> {
            if (!disposed) {
                r.run();
            }
        });
    }

    private void play() {
        try {
            InputStream in = params.url.startsWith("rtmp://") ? openRtmp() : openFlv();
            state = PLAYER_STATE.PLAYING;
            post(() -> {
                MediaPlayerObserver o = observer;
                if (o != null) {
                    o.onPrepared();
                }
            });
            byte[] buf = new byte[4096];
            long start = System.currentTimeMillis();
            while (!disposed && in.read(buf) >= 0) {
                if (state == PLAYER_STATE.PLAYING) {
                    playedMs = (long) ((System.currentTimeMillis() - start) * speed);
                }
            }
            if (!disposed) {
                state = PLAYER_STATE.STOPPED;
                post(() -> {
                    MediaPlayerObserver o = observer;
                    if (o != null) {
                        o.onCompletion();
                    }
                });
            }
        } catch (IOException e) {
            if (!disposed) {
                state = PLAYER_STATE.ERROR;
                post(() -> {
                    MediaPlayerObserver o = observer;
                    if (o != null) {
                        o.onError(-1, 0);
                    }
                });
            }
        }
    }

    private InputStream openFlv() throws IOException {
        connection = (HttpURLConnection) new URL(params.url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        InputStream in = connection.getInputStream();
        byte[] header = new byte[9];
        new DataInputStream(in).readFully(header);
        if (header[0] != 'F' || header[1] != 'L' || header[2] != 'V') {
            throw new IOException("not an FLV stream");
        }
        return in;
    }

    /** RTMP handshake: C0+C1, then S0+S1+S2 from the server, then C2 (the echo of S1). */
    private InputStream openRtmp() throws IOException {
        URI uri = URI.create(params.url);
        socket = new Socket();
        socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), CONNECT_TIMEOUT_MS);
        OutputStream out = socket.getOutputStream();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] c1 = new byte[1536];
        out.write(3);
        out.write(c1);
        out.flush();
        if (in.readUnsignedByte() != 3) {
            throw new IOException("bad RTMP version");
        }
        byte[] s1 = new byte[1536];
        in.readFully(s1);
        in.readFully(new byte[1536]);
        out.write(s1);
        out.flush();
        return in;
    }

    public long getCurrentPosition() {
        return playedMs;
    }

    /** Live streams have no duration. */
    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void pause() {
        if (state == PLAYER_STATE.PLAYING) {
            state = PLAYER_STATE.PAUSED;
        }
    }

    public void resume() {
        if (state == PLAYER_STATE.PAUSED) {
            state = PLAYER_STATE.PLAYING;
        }
    }

    /** Live streams cannot seek; the seek completes at once. */
    public void seekTo(int msec) {
        post(() -> {
            MediaPlayerObserver o = observer;
            if (o != null) {
                o.onSeekComplete();
            }
        });
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void dispose() {
        disposed = true;
        state = PLAYER_STATE.STOPPED;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
