/*
 * Copies the shared player's current position, in milliseconds, into the playing row's seek bar
 * and, formatted as mm:ss, into its elapsed-time text.
 */
package com.example.zonghenggongkao.View.adapter;

class ProgressUpdater implements Runnable {

    final PlayProgressTask task;

    ProgressUpdater(final PlayProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.holder.seekBar.setProgress(task.listener.adapter.mediaPlayer.getCurrentPosition());
        task.listener.holder.startTimeText.setText(task.listener.adapter.formatTime(task.listener.adapter.mediaPlayer.getCurrentPosition()));
    }
}
