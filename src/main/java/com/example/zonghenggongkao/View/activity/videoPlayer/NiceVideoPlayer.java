/*
 * Wraps one MediaPlayer per playback in a state machine. start() builds the player, its listeners
 * and a fresh TextureView, then prepares asynchronously. MediaPlayer callbacks and the public
 * controls move the state, and each change made through setState is forwarded to the controller.
 * The Surface is attached whenever the texture becomes available, which may be before or after
 * preparation ends. release() tears everything down and returns to IDLE so that start() can run
 * again.
 */
package com.example.zonghenggongkao.View.activity.videoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * 视频播放器：android.media.MediaPlayer 播放，画面画在 TextureView 上（按视频比例居中），
 * 上面叠一层 TxVideoPlayerController。start() 从空闲开始准备并播放，pause()/restart() 暂停与继续，
 * 播完或出错后 restart() 重新准备播放，release() 释放回到空闲。
 * 播放器总在自己的布局里播放，没有全屏和小窗模式。
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * The buffering pair records whether playback should continue when buffering ends;
     * TxVideoPlayerController compares against these values as well.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_BUFFERING_PLAYING = 5;
    static final int STATE_BUFFERING_PAUSED = 6;
    static final int STATE_COMPLETED = 7;

    /**
     * Current playback state; each public control checks it first and ignores calls that do not
     * fit.
     */
    private int state = STATE_IDLE;
    /**
     * Black holder that stacks the TextureView at index 0, under the controller.
     */
    private final FrameLayout container;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private String url;
    /**
     * Passed with the URL to setDataSource on every prepare, including the retries in restart().
     */
    private Map<String, String> headers;
    /**
     * Requested speed; it is kept across pauses and restarts and applied each time playback
     * starts.
     */
    private float speed = 1f;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 只有系统 MediaPlayer 可用，播放器类型不影响播放 */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * Replaces any earlier controller. The new one is reset to its unplayed look and linked back
     * to this player, which its click handlers and progress updates rely on.
     */
    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.reset();
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        // Any non-idle state ignores start(). A finished or failed playback continues through
        // restart(), and a fresh one needs release() first.
        if (state != STATE_IDLE) {
            return;
        }
        // Registers this player with the shared PlayerManager before anything else is built.
        PlayerManager.getInstance().setPlayer(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // PREPARED is reported and at once replaced by PLAYING, since playback starts as
                // soon as preparation ends.
                setState(STATE_PREPARED);
                mp.start();
                setState(STATE_PLAYING);
                // Applied after each start, so the stored speed also covers playback started by
                // preparation.
                applySpeed();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering keeps the paused or playing distinction: PAUSED or
                    // BUFFERING_PAUSED goes to BUFFERING_PAUSED, and any other state goes to
                    // BUFFERING_PLAYING.
                    setState(state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED
                            ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // The end of buffering undoes only the two buffering states; any other state
                    // is left as it is.
                    if (state == STATE_BUFFERING_PLAYING) {
                        setState(STATE_PLAYING);
                    } else if (state == STATE_BUFFERING_PAUSED) {
                        setState(STATE_PAUSED);
                    }
                }
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                fitTexture(width, height);
            }
        });
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        // Index 0 puts the picture below the controller that setController added earlier.
        container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        openMediaPlayer();
    }

    private void openMediaPlayer() {
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            // prepareAsync returns at once, and onPrepared starts playback later. PREPARING is set
            // only after it returns, so an IOException from setDataSource goes straight to ERROR.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException e) {
            setState(STATE_ERROR);
        }
    }

    /** 画面按视频宽高比缩放到播放器内居中 */
    private void fitTexture(int videoWidth, int videoHeight) {
        // Skipped while the container is not laid out or the video size is unknown; the texture
        // then keeps filling the container.
        if (videoWidth == 0 || videoHeight == 0 || container.getWidth() == 0 || container.getHeight() == 0) {
            return;
        }
        // Fits the video inside the container and keeps its ratio. For example, 1920x1080 in a
        // 1080x1080 container takes min(0.5625, 1.0) = 0.5625 and becomes 1080x607.
        float scale = Math.min(container.getWidth() / (float) videoWidth, container.getHeight() / (float) videoHeight);
        textureView.setLayoutParams(new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale), Gravity.CENTER));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the texture in a Surface and attaches it if a player exists; release() frees this
        // Surface too.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void pause() {
        // Pausing while buffering keeps the buffering marker but records that playback should stay
        // stopped; other states ignore pause().
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /**
     * Resumes either kind of pause. For COMPLETED and ERROR, it resets the same MediaPlayer and
     * prepares the URL again, and onPrepared then plays it from the beginning.
     */
    public void restart() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            applySpeed();
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
            applySpeed();
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            mediaPlayer.reset();
            openMediaPlayer();
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // The position is in milliseconds and is narrowed to int for MediaPlayer; the call is
            // ignored before start() and after release().
            mediaPlayer.seekTo((int) position);
        }
    }

    /** 播放速度（1 为正常速度），播放中立即生效，否则在开始播放时生效 */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // PlaybackParams needs API 23. On older systems the speed is stored, but playback stays at
        // normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void release() {
        // Each part is freed only if present, so release() can be called again after an earlier
        // release or before any start.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (controller != null) {
            controller.reset();
        }
        // Set directly rather than through setState, because the controller was reset above
        // instead of being told of a state change.
        state = STATE_IDLE;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    /**
     * Both getters return 0 before start() and after release(); the controller's progress display
     * reads them every second.
     */
    int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return state == STATE_BUFFERING_PAUSED;
    }

    /**
     * Constant false, because the player has no full-screen or small-window mode.
     */
    public boolean isFullScreen() {
        return false;
    }

    public boolean isTinyWindow() {
        return false;
    }

    /** 没有全屏模式，没有可退出的 */
    public boolean exitFullScreen() {
        return false;
    }

    /** 没有小窗模式，没有可退出的 */
    public boolean exitTinyWindow() {
        return false;
    }
}
