/*
 * Shows a list of strings, each row with a check box, a delete button and a play/pause toggle. Two
 * indices, checkedPosition and playingPosition (-1 for none), decide which single row shows the
 * checked icon and which shows the pause icon. Clicks are passed as positions to three listeners
 * the host sets, and the adapter then redraws every row. The host resets either index through
 * clearChecked or clearPlaying.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.R;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<String> data = new ArrayList<>();
	private OndeleteClick deleteListener;
	private OnChooseItemClick chooseListener;
	private playVoice playVoiceListener;
	/**
	 * Index of the only row showing the checked icon, or -1 when none is checked; the checkLayout
	 * click sets it and clearChecked resets it.
	 */
	private int checkedPosition = -1;
	/**
	 * Index of the row showing the pause icon, or -1; the playLayout click toggles it and
	 * clearPlaying resets it.
	 */
	private int playingPosition = -1;

	public int getItemCount() {
		return data.size();
	}

	public void clearChecked() {
		checkedPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * Redraws every row with the start icon. The adapter clears this index by itself only when the
	 * playing row is tapped a second time.
	 */
	public void clearPlaying() {
		playingPosition = -1;
		notifyDataSetChanged();
	}

	public void setChooseListener(OnChooseItemClick listener) {
		chooseListener = listener;
	}

	public void setPlayVoiceListener(playVoice listener) {
		playVoiceListener = listener;
	}

	public interface OnChooseItemClick{
		void chooseClickListener(int position);
	}

	public interface playVoice{
		void playVoice(int position);
	}


	public RecordListAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
	}


	/**
	 * Keeps the given list reference rather than a copy. checkedPosition and playingPosition are
	 * not reset, so they now point at the same indices in the new list.
	 */
	public void setData(List<String> listData){
		this.data = listData;
		notifyDataSetChanged();
	}

	public interface OndeleteClick {
		void deleteClickListener(int position);
	}

	public void setDeleteListener(OndeleteClick listener) {
		this.deleteListener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		RecordViewHolder mholder = (RecordViewHolder) holder;
		mholder.titleView.setText(data.get(position).toString());
		mholder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			//删除点击事件
			@Override
			public void onClick(View v) {
				// Passes the position captured when this row was bound, not its current adapter
				// position, so the host must notify the adapter after removing an item.
				// deleteListener must be set before any tap, because it is called without a null
				// check.
				deleteListener.deleteClickListener(position);
			}
		});
		//保证选中的唯一，记录当前被选中的Item位置，设置状态变量checkedPosition。
		if (position == checkedPosition)
		   //代表当前position要显示被选中效果图
		   mholder.checkIcon.setImageResource(R.drawable.icon_check);
		else
		   //代表当前position要显示没被选中图
		   mholder.checkIcon.setImageResource(R.drawable.icon_nocheck);

		//播放位置
		if (position == playingPosition) {
			//正在播放
			mholder.startIcon.setVisibility(View.GONE);
			mholder.pauseIcon.setVisibility(View.VISIBLE);
		} else {
			mholder.startIcon.setVisibility(View.VISIBLE);
			mholder.pauseIcon.setVisibility(View.GONE);
		}

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = View.inflate(this.context, R.layout.inspector_record_item, null);
		RecordViewHolder holder = new RecordViewHolder(view);
		// The listener is attached once per holder. getAdapterPosition is read at click time, so
		// the index stays correct after rows shift. chooseListener must be set before a tap.
		holder.checkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//checkedPosition记录最新被选中的position
				checkedPosition = holder.getAdapterPosition();
				//调用上面设置的监听器中的方法
				chooseListener.chooseClickListener(checkedPosition);
				notifyDataSetChanged();
			}
		});

		holder.playLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both branches call playVoice with the same position, so the listener itself must
				// decide whether to start or stop. For example, with row 3 playing, tapping row 3
				// calls playVoice(3) and sets the index to -1, while tapping row 1 calls
				// playVoice(1) and sets it to 1.
				if (playingPosition==holder.getAdapterPosition()){
					playVoiceListener.playVoice(holder.getAdapterPosition());
					playingPosition=-1;
					notifyDataSetChanged();
				}else {
					//playingPosition记录最新被选中的position
					playingPosition = holder.getAdapterPosition();
					//调用上面设置的监听器中的方法
					playVoiceListener.playVoice(holder.getAdapterPosition());
					notifyDataSetChanged();
				}

			}
		});

		return holder;
	}

	/**
	 * Caches the title, check, delete and play views of one inspector_record_item row so binding
	 * does not look them up again.
	 */
	class RecordViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleView;
		private final ImageView checkIcon;
		private final RelativeLayout checkLayout;
		private final RelativeLayout deleteLayout;
		private final RelativeLayout playLayout;
		private final ImageView startIcon;
		private final ImageView pauseIcon;

		public RecordViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.tvname);
			checkIcon = (ImageView) view.findViewById(R.id.iv_check);
			checkLayout = (RelativeLayout) view.findViewById(R.id.rela_check);
			deleteLayout = (RelativeLayout) view.findViewById(R.id.rela_delete);
			playLayout = (RelativeLayout) view.findViewById(R.id.rela_mp3);
			startIcon = (ImageView) view.findViewById(R.id.iv_start);
			pauseIcon = (ImageView) view.findViewById(R.id.iv_pause);
		}
	}

}
