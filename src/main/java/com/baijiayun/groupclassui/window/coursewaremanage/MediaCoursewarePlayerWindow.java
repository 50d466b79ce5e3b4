/*
 * Plays cloud media courseware in a titled window with scaling and dragging turned off, and keeps
 * the room in step by broadcasting status, speed and position through the live room's media view
 * model. The constructor seeds a one-item playlist and current item, then initView binds views,
 * wires the listeners and starts playback on the room's shared player. A player listener chooses
 * what happens when an item ends, based on the static loop mode. A one-second RxJava ticker
 * refreshes the time label and seek bar and broadcasts the position. The playlist, selected index,
 * current item and isPlaying flag are shared by the controls, the list adapter and both startPlay
 * methods.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.base.QueryPlus;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 云课件播放器
 */
public class MediaCoursewarePlayerWindow extends BaseTitledWindow {

    private LPVideoView videoView;
    private TextView rateTv, playTimeTv;
    private ImageView playIv, loopIv, menuIv;
    private RecyclerView playerListRv;
    private SeekBar seekBar;

    private View emptyView;

    /**
     * Chooses what onPlayComplete does when an item ends: stop, replay the same item, or move to
     * the next item in the playlist, wrapping at the end.
     */
    private enum LoopType {
        NO_LOOP,
        LOOP_IN_ORDER,
        LOOP_SELF
    }

    /**
     * Static, so every instance shares it and the choice outlives a closed window; initView reads
     * it to pick the starting loop icon.
     */
    private static LoopType LOOP_TYPE = LoopType.LOOP_IN_ORDER;
    /**
     * Ordered playlist behind the adapter; items are appended by startPlay(model) and the whole
     * list is cleared by the close button.
     */
    private List<LPMediaCoursewareModel> mediaCoursewareModelList = new ArrayList<>();
    /**
     * Adapter index of the highlighted row, or -1 when no row is highlighted; it stays -1 for the
     * seed item until another item is chosen.
     */
    private int selectedItemPosition = -1;
    /**
     * Current speed; startPlay reapplies it, so a chosen speed carries over to the next item.
     */
    private float playRate = 1;
    private boolean isPlaying;
    private Disposable disposableOfInterval;
    private CoursewareListAdapter coursewareListAdapter;
    private boolean isShowPlayList;
    /**
     * Last position sampled by the ticker, in the same units the player returns for duration.
     */
    private int currentTime;
    private boolean showTopBottomMenu = true;
    /**
     * Item the player and broadcasts refer to; pause sets it to null, and startPlay() does nothing
     * while it is null.
     */
    private LPMediaCoursewareModel currentMediaCourseware;

    private LPPlayer player;
    private LPRTMPPlayerListener rtmpPlayerListener;


    /**
     * The playlist and current item are filled before initView, because initView ends by calling
     * startPlay, which needs a current item.
     */
    public MediaCoursewarePlayerWindow(Context context, LPMediaCoursewareModel playMedia) {
        super(context);
        this.currentMediaCourseware = playMedia;
        mediaCoursewareModelList.add(playMedia);
        hideContentMask();
        setCanScale(false);
        initView();
        dragScaleRelativeLayout.setCanScaleOrDrag(false);
    }

    /**
     * Returns the playlist index after the item whose fid matches, wrapping to 0; for example,
     * with three items and a match at index 2 it returns (2 + 1) % 3 = 0. It also returns 0 when
     * nothing matches. The id must be non-null because equals is called on it.
     */
    private int getNextMediaId(String id) {
        for (int i = 0; i < mediaCoursewareModelList.size(); i++) {
            if (id.equals(mediaCoursewareModelList.get(i).videoInfo.fid)) {
                return (i + 1) % mediaCoursewareModelList.size();
            }
        }
        return 0;
    }

    /**
     * Each tap flips the title and footer bars together; hiding them also hides the playlist so it
     * does not float over the video alone.
     */
    private BaseWindow.OnSingleTapListener getSingleTapListener() {
        return event -> {
            showTopBottomMenu = !showTopBottomMenu;
            rlTitleContainer.setVisibility(showTopBottomMenu ? View.VISIBLE : View.GONE);
            rlFooterContainer.setVisibility(showTopBottomMenu ? View.VISIBLE : View.GONE);
            if (!showTopBottomMenu) {
                playerListRv.setVisibility(View.GONE);
            }
        };
    }

    private void initListener() {
        // Any resize or move republishes the player's position on the MoveVideoWindow subject,
        // using the overridden id from getPlayerPosition.
        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override
            public void OnWindowScale(int width, int height) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }

            @Override
            public void onWindowMove(int left, int top) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }
        });

        setOnSingleTapListener(getSingleTapListener());

        // The ticker starts only once the stream reports it is ready, not when playback is
        // requested, so no position is read before the stream exists.
        rtmpPlayerListener = new LPRTMPPlayerListener() {
            @Override
            public void onReadyToPlay(String streamId) {
                isPlaying = true;
                startInterval();
            }

            @Override
            public void onSeekComplete(String streamId) {

            }

            @Override
            public void onPlayComplete(String streamId) {
                // The label and seek bar are pinned to the full duration and the ticker is stopped
                // before the loop mode decides what to play next.
                isPlaying = false;
                int duration = player.getDurationOfRtmpStream(streamId);
                playTimeTv.setText(context.getString(R.string.bjy_group_media_time,
                        InteractiveUtils.formatDuration(duration),
                        InteractiveUtils.formatDuration(duration)));
                seekBar.setProgress(duration);
                LPRxUtils.dispose(disposableOfInterval);
                switch (LOOP_TYPE) {
                    case NO_LOOP:
                        // 云课件播放不循环
                        // 清空播放器
                        setEmptyViewVisibility(true);
                        // 播放进度置空
                        seekBar.setProgress(0);
                        // 播放、停止按钮置空
                        playIv.setVisibility(View.GONE);
                        playTimeTv.setVisibility(View.GONE);
                        // 播放列表高亮恢复
                        coursewareListAdapter.notifyItemChanged(selectedItemPosition);
                        selectedItemPosition = -1;
                        // 停止播放
                        iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
                        break;
                    case LOOP_SELF:
                        // 单个循环播放的话，停止播放，播放当前
                        iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
                        startPlay();
                        break;
                    case LOOP_IN_ORDER:
                        // 只有一个的时候
                        if (mediaCoursewareModelList.size() == 1) {
                            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
                        }
                        // Example: playlist [A, B, C] with B current gives index 2; C becomes
                        // current and both the old and new rows are redrawn.
                        int selectedItem = getNextMediaId(currentMediaCourseware.videoInfo.fid);
                        // 顺序播放，播放集合中的下一个
                        coursewareListAdapter.notifyItemChanged(selectedItemPosition);
                        selectedItemPosition = selectedItem;
                        coursewareListAdapter.notifyItemChanged(selectedItemPosition);
                        currentMediaCourseware = mediaCoursewareModelList.get(selectedItem);
                        startPlay();
                        break;
                }
            }

            @Override
            public void onBufferingUpdate(String streamId, int progress) {

            }
        };
        // The listener is added to the room's shared player, so onDestroy removes it again.
        player.addPlayerListener(rtmpPlayerListener);

        // Toggles pause and resume using the isPlaying value from before the click, which is
        // flipped only at the end. Pausing also stops the ticker so the broadcast position
        // freezes.
        playIv.setOnClickListener(view -> {
            if (isPlaying) {
                LPRxUtils.dispose(disposableOfInterval);
                player.pauseRtmpStream(currentMediaCourseware.videoInfo.fid);
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PAUSE);
                ((ImageView) view).setImageResource(R.drawable.bjy_group_ic_media_player_play);
            } else {
                player.resumeRtmpStream(currentMediaCourseware.videoInfo.fid);
                startInterval();
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PLAYING);
                ((ImageView) view).setImageResource(R.drawable.bjy_group_ic_media_player_pause);
            }
            isPlaying = !isPlaying;
        });

        // Clears the playlist, then emits true on the closeMediaPlayerWindow subject.
        ivClose.setOnClickListener(view -> {
            mediaCoursewareModelList.clear();
            iRouter.getSubjectByKey(EventKey.closeMediaPlayerWindow).onNext(true);
        });

        rateTv.setOnClickListener(view -> {
            // A new popup is built on every click. List positions map to the speeds in popList in
            // order.
            final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
            List<String> popList = Arrays.asList("0.75x", "1.00x", "1.25x", "1.50x", "2.00x");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.bjy_group_media_player_rate_item_layout, popList);
            listPopupWindow.setAdapter(adapter);
            listPopupWindow.setWidth(DisplayUtils.dip2px(context, 80));
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setAnchorView(rateTv);
            // Centres the 80dp popup on the label; for example, a 40px label with 80dp = 160px
            // gives an offset of -(160 - 40) / 2 = -60.
            listPopupWindow.setHorizontalOffset(-(DisplayUtils.dip2px(context, 80) - rateTv.getMeasuredWidth()) / 2);
            listPopupWindow.setVerticalOffset(-DisplayUtils.dip2px(context, 6));
            listPopupWindow.setModal(true);

            listPopupWindow.setOnItemClickListener((adapterView, itemView, position, l) -> {
                rateTv.setText(popList.get(position));
                switch (position) {
                    case 0:
                        playRate = 0.75f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 0.75f);
                        break;
                    case 1:
                        // Normal speed shows the default rate text from resources instead of
                        // "1.00x".
                        playRate = 1;
                        rateTv.setText(context.getString(R.string.bjy_group_media_rate));
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 1f);
                        break;
                    case 2:
                        playRate = 1.25f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 1.25f);
                        break;
                    case 3:
                        playRate = 1.5f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 1.5f);
                        break;
                    case 4:
                        playRate = 2.0f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 2f);
                        break;
                }
                // The chosen speed is broadcast once after the switch, whichever case ran.
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoSpeed(currentMediaCourseware.videoInfo.fid, playRate);
                listPopupWindow.dismiss();
            });
            listPopupWindow.show();
        });

        loopIv.setOnClickListener(view -> {
            PopupWindow popup = new PopupWindow(context);
            // QueryPlus chains id and clicked calls on the inflated view, so each of the three
            // rows sets the shared loop mode, swaps the icon and closes the popup.
            View contentView = LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_loop_layout, null);
            QueryPlus.with(contentView).id(R.id.bjy_group_player_no_loop_ll).clicked(v -> {
                LOOP_TYPE = LoopType.NO_LOOP;
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_no_loop);
                popup.dismiss();
            }).id(R.id.bjy_group_player_loop_in_order_ll).clicked(v -> {
                LOOP_TYPE = LoopType.LOOP_IN_ORDER;
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_in_order);
                popup.dismiss();
            }).id(R.id.bjy_group_player_loop_ll).clicked(v -> {
                LOOP_TYPE = LoopType.LOOP_SELF;
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_one);
                popup.dismiss();
            });

            // The content is measured before it is shown, because its width and height are needed
            // for the offsets below.
            int[] size = InteractiveUtils.unDisplayViewSize(contentView);
            popup.setContentView(contentView);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            // A negative y offset of the popup height plus the icon height plus 8dp puts the popup
            // above the loop icon instead of below it, centred horizontally the same way as the
            // rate popup.
            popup.showAsDropDown(loopIv, -(size[0] - loopIv.getMeasuredWidth()) / 2, -size[1] - loopIv.getMeasuredHeight() - DisplayUtils.dip2px(context, 8));
        });

        menuIv.setOnClickListener(view -> {
            // Only flips this button's own flag; the single-tap handler can hide the list without
            // changing it.
            isShowPlayList = !isShowPlayList;
            playerListRv.setVisibility(isShowPlayList ? View.VISIBLE : View.GONE);
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the drag ends, not on every progress change. A seek while paused
            // also resumes playback and broadcasts PLAYING.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekRtmpStream(currentMediaCourseware.videoInfo.fid, seekBar.getProgress());
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoTime(currentMediaCourseware.videoInfo.fid, seekBar.getProgress());
                if (!isPlaying) {
                    player.resumeRtmpStream(currentMediaCourseware.videoInfo.fid);
                    startInterval();
                    iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PLAYING);
                    playIv.setImageResource(R.drawable.bjy_group_ic_media_player_pause);
                    isPlaying = true;
                }
            }
        });
    }

    private void initView() {
        // The player must be assigned before initListener, which registers the playback listener
        // on it.
        player = iRouter.getLiveRoom().getPlayer();
        title(getString(R.string.bjy_group_media_courseware_player));
        // The seed item is already in the list here, so this call passes false; with no empty view
        // inflated yet, it changes nothing.
        setEmptyViewVisibility(mediaCoursewareModelList.isEmpty());
        playerListRv = (RecyclerView) $.id(R.id.media_player_list_rv).view();
        videoView = (LPVideoView) $.id(R.id.media_player_videoView).view();
        playIv = (ImageView) $.id(R.id.media_player_play_btn).view();
        playTimeTv = (TextView) $.id(R.id.media_player_time_tv).view();
        rateTv = (TextView) $.id(R.id.media_player_rate_tv).view();
        loopIv = (ImageView) $.id(R.id.media_player_loop_iv).view();
        menuIv = (ImageView) $.id(R.id.media_player_menu_iv).view();
        seekBar = (SeekBar) $.id(R.id.media_player_seekbar).view();
        playerListRv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        playerListRv.setLayoutManager(new LinearLayoutManager(context));
        coursewareListAdapter = new CoursewareListAdapter();
        playerListRv.setAdapter(coursewareListAdapter);
        switch (LOOP_TYPE) {
            case NO_LOOP:
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_no_loop);
                break;
            case LOOP_SELF:
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_one);
                break;
            case LOOP_IN_ORDER:
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_in_order);
                break;
        }
        // Listeners are wired before playback starts, so a quick ready or complete event from the
        // player is not missed.
        initListener();
        startPlay();
    }

    /**
     * The ViewStub is inflated only on the first show, then the view is toggled. Hiding before the
     * first show does nothing.
     */
    private void setEmptyViewVisibility(boolean show) {
        if (show) {
            if (emptyView == null) {
                emptyView = ((ViewStub) $.id(R.id.media_player_empty_viewStub).view()).inflate();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void startInterval() {
        // Any earlier ticker is disposed first so that only one stream of ticks updates the UI.
        // The first tick fires after one second.
        LPRxUtils.dispose(disposableOfInterval);
        // Ticks are moved to the main thread because the callback touches views.
        disposableOfInterval = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            currentTime = player.getCurrentPositionOfRtmpStream(currentMediaCourseware.videoInfo.fid);
            int duration = player.getDurationOfRtmpStream(currentMediaCourseware.videoInfo.fid);
            playTimeTv.setText(context.getString(R.string.bjy_group_media_time,
                    InteractiveUtils.formatDuration(currentTime),
                    InteractiveUtils.formatDuration(duration)));
            seekBar.setProgress(currentTime);
            // The max is reset each tick because the duration may be unknown until the stream has
            // loaded.
            seekBar.setMax(duration);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoTime(currentMediaCourseware.videoInfo.fid, currentTime);
        });
    }

    @Override
    public LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition playerPosition = super.getPlayerPosition();
        // Replaces both id and mediaId with an id built from the current user's id and the Media
        // source type, so the reported position names this user's media.
        playerPosition.id = playerPosition.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(iRouter.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
        return playerPosition;
    }

    @Override
    protected void initTopTitleView() {
        super.initTopTitleView();
        // Clears isReceiveOrder, then cycles the sync state: restore from minimized, else restore
        // from maximized, else maximize.
        ivMaxSync.setOnClickListener(v -> {
            isReceiveOrder = false;
            if (isMinInSync) {
                resetMinInSync();
            } else if (isMaxInSync) {
                resetInSync();
            } else {
                maxInSync();
            }
        });

        minIv = dragScaleRelativeLayout.findViewById(R.id.window_titled_min_in_sync_layer);
        minIv.setOnClickListener(v -> {
            minInSync();
        });
    }

    @Override
    public void minInSync() {
        // While minimized the full-size button is hidden and tap toggling is turned off, so a tap
        // cannot hide the title bar of the small window.
        ivMaxFull.setVisibility(View.GONE);
        ivMaxSync.setVisibility(View.VISIBLE);
        setOnSingleTapListener(null);
        super.minInSync();
    }

    @Override
    protected void onCreateContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_content, rlContentContainer);
    }

    @Override
    protected void onCreateFooterView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_footer, rlFooterContainer);
    }

    @Override
    protected void onCreateTopView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_top, rlTitleContainer);
    }

    /**
     * pause runs before the listener is removed, so the stream is stopped and NOT_PLAY is
     * broadcast while the listener is still attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pause();
        player.removePlayerListener(rtmpPlayerListener);
    }

    /**
     * Stops the stream, broadcasts NOT_PLAY and stops the ticker for the current item, if there is
     * one.
     */
    public void pause() {
        if (currentMediaCourseware != null) {
            iRouter.getLiveRoom().getPlayer().stopRtmpStream(currentMediaCourseware.videoInfo.fid);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
            LPRxUtils.dispose(disposableOfInterval);
        }

        // 必设置播放实例为null
        currentMediaCourseware = null;
    }

    @Override
    public void resetMinInSync() {
        ivMaxFull.setVisibility(View.VISIBLE);
        setOnSingleTapListener(getSingleTapListener());
        super.resetMinInSync();
    }

    /**
     * Matching uses equals through indexOf. A new item is appended and highlighted; an existing
     * one is only re-highlighted. In both cases the old item is stopped through pause before the
     * new one plays.
     */
    public void startPlay(LPMediaCoursewareModel mediaCourseware) {
        int index = mediaCoursewareModelList.indexOf(mediaCourseware);
        // 集合中不存在 -> 添加并选中
        if (index == -1) {
            mediaCoursewareModelList.add(mediaCourseware);
            // The old row is redrawn before the index moves so that its highlight is cleared.
            coursewareListAdapter.notifyItemChanged(selectedItemPosition);
            selectedItemPosition = mediaCoursewareModelList.size() - 1;
            coursewareListAdapter.notifyItemInserted(selectedItemPosition);
        } else {
            // 集合中存在 -> 取消之前项目的选中选中当前的项目
            coursewareListAdapter.notifyItemChanged(selectedItemPosition);
            selectedItemPosition = index;
            coursewareListAdapter.notifyItemChanged(selectedItemPosition);
        }
        pause();
        currentMediaCourseware = mediaCourseware;
        startPlay();
    }

    /**
     * Sets isPlaying at once, while the ticker waits for onReadyToPlay. The speed is reapplied and
     * broadcast each time an item starts.
     */
    private void startPlay() {
        if (currentMediaCourseware != null) {
            setEmptyViewVisibility(false);
            playIv.setVisibility(View.VISIBLE);
            playTimeTv.setVisibility(View.VISIBLE);
            player.playVideoOfRtmpStream(currentMediaCourseware.videoInfo.fid, videoView);
            player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, playRate);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PLAYING);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoSpeed(currentMediaCourseware.videoInfo.fid, playRate);
            playIv.setImageResource(R.drawable.bjy_group_ic_media_player_pause);
            isPlaying = true;
        }
    }

    /**
     * Draws the playlist from mediaCoursewareModelList and highlights the row at
     * selectedItemPosition.
     */
    class CoursewareListAdapter extends RecyclerView.Adapter<CoursewareListAdapter.PlayerItemViewHolder> {

        class PlayerItemViewHolder extends RecyclerView.ViewHolder {

            TextView itemTv;

            public PlayerItemViewHolder(@NonNull View itemView) {
                super(itemView);
                itemTv = itemView.findViewById(R.id.bjy_group_player_item_tv);
            }
        }

        @Override
        public int getItemCount() {
            return mediaCoursewareModelList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PlayerItemViewHolder holder, int position) {
            holder.itemTv.setText(mediaCoursewareModelList.get(position).name);
            if (selectedItemPosition == position) {
                holder.itemView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.base_item_foreground_color)));
            } else {
                holder.itemView.setBackground(null);
            }

            // Unlike startPlay(model), a row click stops the old stream without pause, so no
            // NOT_PLAY status is broadcast for the old item before the new one plays.
            holder.itemView.setOnClickListener(v -> {
                holder.itemView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.base_item_foreground_color)));
                notifyItemChanged(selectedItemPosition);
                selectedItemPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedItemPosition);
                if (currentMediaCourseware != null) {
                    player.stopRtmpStream(currentMediaCourseware.videoInfo.fid);
                }
                currentMediaCourseware = mediaCoursewareModelList.get(position);
                startPlay();
            });
        }

        @NonNull
        @Override
        public PlayerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new PlayerItemViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_list_item_layout, parent, false));
        }
    }
}
