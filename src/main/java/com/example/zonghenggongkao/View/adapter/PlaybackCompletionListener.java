/*
 * When the track ends, puts the row that started it back in its first state: start icon shown,
 * elapsed time 00:00, bar at zero. It marks the player idle so the next tap starts afresh, and
 * cancels the progress timer.
 */
package com.example.zonghenggongkao.View.adapter;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayClickListener listener;

    PlaybackCompletionListener(final PlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.holder.startButton.setVisibility(View.VISIBLE);
        listener.holder.pauseButton.setVisibility(View.GONE);
        listener.adapter.playerIdle = true;
        listener.holder.startTimeText.setText("00:00");
        listener.holder.seekBar.setProgress(0);
        if (listener.adapter.playTimer != null) {
            listener.adapter.playTimer.cancel();
            listener.adapter.playTimer = null;
        }
    }
}
