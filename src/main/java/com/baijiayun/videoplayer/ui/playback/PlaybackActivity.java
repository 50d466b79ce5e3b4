/*
 * Builds the playback screen inside the video container: the SurfaceView goes in first, then the
 * controller and a hidden error layer on top. A VideoPlayer is created after the UI, and its time
 * and status listeners feed the seek bar, time labels and play icon. The surface callbacks attach
 * and detach the player's display. The intent then chooses a local or an online source and
 * playback starts. Lifecycle hooks pause and resume around the activity and release the player on
 * destroy.
 */
package com.baijiayun.videoplayer.ui.playback;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.videoplayer.VideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.databinding.BjyPbActivityPlaybackBinding;
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutControllerComponentBinding;
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutErrorComponentBinding;

import java.io.IOException;
import java.util.Locale;

/**
 * The playback room: plays the recording of a class (the room and session of the extras "roomId",
 * "sessionId" with its "token"), or a downloaded one ("videoPath"), under the controller (back,
 * title, play/pause, time and seek bar). An error shows the error component with a retry.
 */
public class PlaybackActivity extends AppCompatActivity {
    private BjyPbActivityPlaybackBinding binding;
    private BjyPbLayoutControllerComponentBinding controller;
    private BjyPbLayoutErrorComponentBinding errorComponent;
    /**
     * Assigned in onCreate after the click listeners are registered, which is fine because those
     * listeners only run on later user input.
     */
    private VideoPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BjyPbActivityPlaybackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SurfaceView surfaceView = new SurfaceView(this);
        // Added before the overlays so it is the bottom child and the controller and error layer
        // draw over the video.
        binding.pbBjyVideoview.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controller = BjyPbLayoutControllerComponentBinding.inflate(getLayoutInflater(), binding.pbBjyVideoview, true);
        errorComponent = BjyPbLayoutErrorComponentBinding.inflate(getLayoutInflater(), binding.pbBjyVideoview, true);
        // Stays hidden until showError makes it visible.
        errorComponent.getRoot().setVisibility(View.GONE);

        controller.coverPlayerControllerImageViewBackIcon.setOnClickListener(v -> finish());
        controller.coverPlayerControllerImageViewPlayState.setOnClickListener(v -> {
            // Pauses only when the status is STATE_STARTED; any other status calls play.
            if (player.getPlayerStatus() == PlayerStatus.STATE_STARTED) player.pause();
            else player.play();
        });
        controller.coverPlayerControllerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check matters because setProgress from the time listener also
                // triggers this callback, and without the check every tick would seek to where
                // playback already is.
                if (fromUser) player.seek(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        player = new VideoPlayer(this);
        player.addOnPlayingTimeChangeListener((currentTime, duration) -> {
            // Max is set before progress so the new value is not clamped to the old max; with the
            // default max of 100, a currentTime of 150 would be cut to 100.
            controller.coverPlayerControllerSeekBar.setMax(duration);
            controller.coverPlayerControllerSeekBar.setProgress(currentTime);
            // formatTime treats these values as seconds.
            controller.coverPlayerControllerTextViewCurrTime.setText(formatTime(currentTime));
            controller.coverPlayerControllerTextViewTotalTime.setText(formatTime(duration));
        });
        player.addOnPlayerStatusChangeListener(status -> {
            controller.coverPlayerControllerImageViewPlayState.setImageResource(status == PlayerStatus.STATE_STARTED
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            // An error status shows the error layer with the playback error string, on top of
            // whatever the controller shows.
            if (status == PlayerStatus.STATE_ERROR) showError(getString(com.baijiayun.videoplayer.ui.R.string.bjy_pb_playback_error));
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // The player renders only while a surface exists, so the display is attached here
                // and cleared in surfaceDestroyed.
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        // Retry recreates the whole activity, which releases this player in onDestroy and runs
        // onCreate again with the same intent.
        errorComponent.retryBtn.setOnClickListener(v -> recreate());

        try {
            // A non-null videoPath wins; otherwise the room, session and token extras are read,
            // each null if it is absent.
            String videoPath = getIntent().getStringExtra("videoPath");
            if (videoPath != null) {
                player.setupLocalVideo(videoPath);
            } else {
                player.setupOnlineVideo(getIntent().getStringExtra("roomId"), getIntent().getStringExtra("sessionId"),
                        getIntent().getStringExtra("token"));
            }
            player.play();
        } catch (IOException | RuntimeException e) {
            showError(e.getMessage());
        }
    }

    private void showError(String message) {
        errorComponent.errorMsgTv.setText(message);
        errorComponent.getRoot().setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private static String formatTime(int seconds) {
        // Minutes are not folded into hours: 125 gives "02:05" and 3600 gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The playing state has to be read before pause(), because pausing changes the status this
        // check depends on.
        player.setPlayingWhenPause(player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if the video was playing when the activity paused, so a video the user
        // paused stays paused.
        if (player.isPlayingWhenPause()) player.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player once the activity is gone, so this instance must not be used after this
        // point.
        player.release();
    }
}
