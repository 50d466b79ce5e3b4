/*
 * Plays one audio file per row through a single shared MediaPlayer, with a play/pause toggle, a
 * seek bar and elapsed and total time labels. A row tap goes to PlayClickListener, which pauses
 * any other row, then either loads and starts, resumes, or pauses the player. While audio plays, a
 * Timer fires every second and posts to a Handler that moves the tapped row's seek bar and elapsed
 * label. The completion listener resets that row. State shared across rows lives in the adapter
 * fields: mediaPlayer, progressTimer, idle, playing and selectedPositions. The host may call
 * pausePlayback, which keeps the player so it can resume, or stopPlayback, which releases it.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 老师端语音adapter
 */
public class TeacherAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * True when nothing is playing: at start, after a pause or stop, and after completion.
	 * PlayClickListener starts playback when this is true and pauses it otherwise.
	 */
	public boolean idle = true;
	public boolean playing=false;
	/**
	 * Holds at most one entry, the position whose file is loaded in mediaPlayer, because it is
	 * always cleared before an add. The seek listener also checks it before seeking.
	 */
	public List<Integer> selectedPositions = new ArrayList<>();
	/**
	 * The row tapped last. onBindViewHolder resets the icons of every other row to start.
	 */
	public int selectedPosition = -1;

	private Context context;
	List<String> audioPaths;
	/**
	 * Per-row durations in milliseconds, matched to audioPaths by index and shown as the end time.
	 */
	private List<Integer> durations;
	MediaPlayer mediaPlayer;
	Timer progressTimer;


	/**
	 * Converts milliseconds to a zero-padded mm:ss string without capping the minutes. For
	 * example, 125000 becomes 125 s and "02:05", and 3600000 becomes "60:00".
	 */
	final String formatDuration(int duration) {
		int seconds = duration / 1000;
		String dateString = String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
		return dateString;
	}

	public TeacherAudioAdapter(Context context, List<String> paths, List<Integer> infoDuration) {
		this.context = context;
		this.audioPaths = paths;
		this.durations = infoDuration;

	}

	public int getItemCount() {
		return audioPaths.size();
	}

	/**
	 * Does nothing when no player exists. Otherwise it cancels the timer first so no tick reads
	 * the released player, then releases the player and forgets the loaded row, so the next tap
	 * loads the file again.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
			idle = true;
			playing = false;
			selectedPositions.clear();
		}
	}

	/**
	 * Runs only while audio is actually playing. It keeps mediaPlayer and selectedPositions, so
	 * the next tap on the same row takes the resume path.
	 */
	public void pausePlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			mediaPlayer.pause();
			idle = true;
			playing = false;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
		AudioViewHolder holder = (AudioViewHolder) holder1;
		// The tag carries the row index to PlayClickListener, which reads it back from the clicked
		// view.
		holder.playLayout.setTag(position);

		// A row equal to selectedPosition is left as it is, so its current play or pause icon
		// survives a notifyDataSetChanged.
		if (selectedPosition != -1 && selectedPosition != position) {
			// 其它条目恢复为未播放的图标
			holder.startIcon.setVisibility(android.view.View.VISIBLE);
			holder.pauseIcon.setVisibility(android.view.View.GONE);
		}


		holder.endTimeView.setText(formatDuration(durations.get(position)));
		holder.seekBar.setTag(position);
		holder.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());

		// A new listener is created on each bind, so its holder field and position always match
		// this binding.
		holder.playLayout.setOnClickListener(new PlayClickListener(position, position,holder));


	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = View.inflate(this.context, R.layout.teacher_audio_item, null);
		AudioViewHolder holder = new AudioViewHolder(view);
		return holder;
	}

	class AudioViewHolder extends RecyclerView.ViewHolder {
		final TextView startTimeView;
		private final TextView endTimeView;
		final android.widget.ImageView startIcon;
		final android.widget.ImageView pauseIcon;
		final android.widget.SeekBar seekBar;
		private final android.widget.RelativeLayout playLayout;

		public AudioViewHolder(View view) {
			super(view);
			startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
			endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
			startIcon = view.findViewById(R.id.iv_start);
			pauseIcon = view.findViewById(R.id.iv_pause);
			seekBar = (android.widget.SeekBar) view.findViewById(R.id.seek_bar);
			playLayout = view.findViewById(R.id.rl_mp3);
		}
	}


	class PlayClickListener implements android.view.View.OnClickListener {


		final int sign;
		final int position;
		final AudioViewHolder holder;

		PlayClickListener(final int sign, final int position, final AudioViewHolder holder) {

			this.sign = sign;
			this.position = position;
			this.holder = holder;

		}

		public void onClick(View v) {

			//记录当前播放条目的position
			selectedPosition = sign;//position唯一

			// The tag set on playLayout in onBindViewHolder.
			int pos = (Integer) v.getTag();
			//判断播放的是否是同一个条目
			if (selectedPositions.size() != 0 && selectedPositions.get(0) != sign) {
				mediaPlayer.pause();
				notifyDataSetChanged();
				idle = true;
				playing = false;
				if (progressTimer != null) {
					progressTimer.cancel();
					progressTimer = null;
				}

			}


			//开始播放
			if (idle) {
				// Resume only when a player exists and the tapped row is the one already loaded.
				// For example, tapping row 2 three times loads and starts, then pauses, then
				// resumes without calling prepare again.
				boolean resume = TeacherAudioAdapter.this.mediaPlayer != null && selectedPositions.size() != 0 && selectedPositions.get(0) == pos;

				selectedPositions.clear();
				//每次点击，先清除，再依次存进去
				selectedPositions.add(pos);
				if (!resume) {
					if (TeacherAudioAdapter.this.mediaPlayer != null) {
						TeacherAudioAdapter.this.mediaPlayer.release();
					}
					android.media.MediaPlayer mediaPlayer = new android.media.MediaPlayer();
					TeacherAudioAdapter.this.mediaPlayer = mediaPlayer;

					// 加载指定的音频文件
					try {
						mediaPlayer.setDataSource(audioPaths.get(position));
						// prepare blocks the calling thread until the source is ready. On
						// IOException the new player is released and all state cleared, so no row
						// counts as loaded.
						mediaPlayer.prepare();//也是同步执行
					} catch (IOException e) {
						e.printStackTrace();
						mediaPlayer.release();
						TeacherAudioAdapter.this.mediaPlayer = null;
						selectedPositions.clear();
						return;
					}
				}

				playing = true;
				TeacherAudioAdapter.this.mediaPlayer.start();
				holder.startIcon.setVisibility(android.view.View.GONE);
				holder.pauseIcon.setVisibility(android.view.View.VISIBLE);
				// The seek bar range becomes the duration in milliseconds, so progress values can
				// be passed straight to seekTo and getCurrentPosition.
				holder.seekBar.setMax(mediaPlayer.getDuration());
				progressTimer = new Timer();
				// The Handler is created on the thread running onClick, so the Timer's background
				// ticks post view updates back to that thread.
				Handler handler = new Handler();
				progressTimer.schedule(new ProgressTimerTask(handler), 0, 1000);
				mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());


				idle = false;
			}

			//暂停播放
			else {

				// Reached only when idle is false, that is, while this row's audio plays. Pausing
				// keeps the player loaded for a later resume.
				TeacherAudioAdapter.this.mediaPlayer.pause();
				holder.startIcon.setVisibility(android.view.View.VISIBLE);
				holder.pauseIcon.setVisibility(android.view.View.GONE);
				idle = true;
				playing = false;
				if (progressTimer != null) {
					progressTimer.cancel();
					progressTimer = null;
				}

			}

		}


		/**
		 * Runs on the Timer's own thread, so it only posts ProgressUpdater and touches no views.
		 */
		class ProgressTimerTask extends TimerTask {
			final Handler handler;

			ProgressTimerTask(Handler handler) {
				this.handler = handler;
			}

			@Override
			public void run() {
				// 更新进度条
				handler.post(new ProgressUpdater());

			}


			/**
			 * Copies the player's current position in milliseconds to this row's seek bar and,
			 * formatted, to its elapsed label.
			 */
			class ProgressUpdater implements Runnable {
				@Override
				public void run() {
					// 更新进度为当前播放位置
					holder.seekBar.setProgress(mediaPlayer.getCurrentPosition());
					holder.startTimeView.setText(formatDuration(mediaPlayer.getCurrentPosition()));

				}
			}
		}


		/**
		 * selectedPositions still holds this row after completion, so the next tap takes the
		 * resume path. MediaPlayer.start then plays again from the beginning.
		 */
		class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

			// 播放结束时会自动调用此方法
			@Override
			public void onCompletion(MediaPlayer mp) {
				holder.startIcon.setVisibility(android.view.View.VISIBLE);
				holder.pauseIcon.setVisibility(android.view.View.GONE);
				idle = true;
				holder.startTimeView.setText("00:00");
				holder.seekBar.setProgress(0);
				if (progressTimer != null) {
					progressTimer.cancel();
					progressTimer = null;
				}
			}
		}
	}


	/**
	 * Seeks only for drags by the user on the row that is loaded. The tag is compared with equals
	 * as an Integer, so progress set by ProgressUpdater never triggers a seek.
	 */
	public class ProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
			// 进度更新时执行的动作
			if (fromUser && mediaPlayer != null && !selectedPositions.isEmpty()
					&& selectedPositions.get(0).equals(seekBar.getTag())) {
				// 根据进度值更新当前播放位置
				mediaPlayer.seekTo(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
		}
	}
}
