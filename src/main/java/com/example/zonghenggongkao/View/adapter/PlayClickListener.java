/*
 * Handles a tap on a row's audio area by toggling the adapter's shared player. A tap while idle
 * creates, prepares and starts a new player for this answer; a tap while playing pauses it. It
 * writes the adapter's flags, timer and selected row. It hands itself to PlayProgressTask and
 * PlaybackCompletionListener so they reach the same holder and adapter; the adapter moves that
 * holder to the row's new views when it redraws the playing row.
 */
package com.example.zonghenggongkao.View.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.example.zonghenggongkao.Bean.QuestionAnswer;

import java.io.IOException;
import java.util.Timer;

class PlayClickListener implements View.OnClickListener {

    final int position;

    final QuestionAnswer answer;

    QuestionAnswerAdapter.AnswerViewHolder holder;
    final QuestionAnswerAdapter adapter;

    PlayClickListener(final QuestionAnswerAdapter adapter, final int position, final QuestionAnswer answer, final QuestionAnswerAdapter.AnswerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.answer = answer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
//      现在被点击的地址（也就是记录现在被点击的是哪一个）
        adapter.selectedPosition=position;
        final int pos = (int) v.getTag();
        // A tap on a different row first pauses the old audio and marks the player idle, so the
        // same tap then falls through to the start branch. notifyDataSetChanged redraws the rows
        // so the old one shows its start icon again (and the tapped one, see getView, its pause icon).
        if (adapter.selectedPositions.size() != 0 && adapter.selectedPositions.get(0)!= position) {
            adapter.mediaPlayer.pause();
            adapter.notifyDataSetChanged();
            adapter.playerIdle = true;
            adapter.playing = false;
            if (adapter.playTimer != null) {
                adapter.playTimer.cancel();
                adapter.playTimer = null;
            }
        }
        if (adapter.playerIdle) {
            adapter.selectedPositions.clear();
            adapter.selectedPositions.add(pos);
            // 当前状态为空闲
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.release();
            }
            adapter.mediaPlayer = new MediaPlayer();
            try{
                adapter.mediaPlayer.setDataSource(answer.getAudioUri());
                // prepare() runs synchronously on the thread handling the tap.
                adapter.mediaPlayer.prepare();
            }catch(IOException e){
                e.printStackTrace();
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
                adapter.selectedPositions.clear();
                return;
            }
            adapter.playing = true;
            adapter.mediaPlayer.start();
            holder.startButton.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.VISIBLE);
            // The bar's max is the duration in milliseconds, matching the positions
            // ProgressUpdater writes.
            holder.seekBar.setMax(adapter.mediaPlayer.getDuration());
            adapter.playTimer = new Timer();
            // The Handler binds to the thread running this tap, so timer ticks post their view
            // updates back to it.
            final Handler handler = new Handler();
            // First tick at once, then every 1000 ms.
            adapter.playTimer.schedule(new PlayProgressTask(this, handler), 0, 1000);
            adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            adapter.playerIdle = false;
            adapter.playingListener = this;
        } else {
            adapter.mediaPlayer.pause();
            holder.startButton.setVisibility(View.VISIBLE);
            holder.pauseButton.setVisibility(View.GONE);
            adapter.playerIdle = true;
            adapter.playing = false;
            if (adapter.playTimer != null) {
                adapter.playTimer.cancel();
                adapter.playTimer = null;
            }
        }
    }
}
