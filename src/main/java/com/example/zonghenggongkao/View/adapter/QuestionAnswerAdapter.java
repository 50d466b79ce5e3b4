/*
 * Fills a list with answer rows: each row shows the poster's head image, name, time, text and a
 * grid of pictures. It adds a reply button when built with showReply, and an audio bar for
 * non-user answers that carry audio. All rows share one MediaPlayer, one Timer and the idle and
 * playing flags held here. PlayClickListener on each row's question layout drives that player,
 * PlayProgressTask and ProgressUpdater push its position into the row, and
 * PlaybackCompletionListener resets the row at the end. setDurations must be called before audio
 * rows are drawn, since their end time is read from that list by position.
 */
package com.example.zonghenggongkao.View.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.zonghenggongkao.Bean.QuestionAnswer;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.utilView.RoundImageView;
import com.example.zonghenggongkao.View.activity.QuizActivity;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

public class QuestionAnswerAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private List<QuestionAnswer> answers;
    private Context context;
    private LayoutInflater inflater;
//  记录回复按钮是否显示
    private boolean showReply;
    /**
     * Sent as QuestionId by every row's reply button, so it is the same for all rows, unlike
     * UserName, which comes from the tapped row.
     */
    private String answerId;


    public QuestionAnswerAdapter(Context context, List<QuestionAnswer> answers,boolean showReply,String id) {
        this.context = context;
        this.answers = answers;
        this.showReply = showReply;
        this.answerId = id;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (answers==null){
            return 0;
        }
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        // On a null or empty list this returns the Integer 0 instead of a QuestionAnswer, so a
        // caller that casts the result must allow for that.
        if (answers==null||answers.size()==0){
            return 0;
        }
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }


    @Override
    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and a new holder built on every call, ignoring convertView, so no
        // listener or visibility state carries over from an earlier row.
        convertView = inflater.inflate(R.layout.item_post_grid_style, parent, false);
        final AnswerViewHolder holder = new AnswerViewHolder(convertView);
        holder.questionLayout = convertView.findViewById(R.id.rl_question_mp3);
        // PlayClickListener reads this tag back as the index of the tapped row.
        holder.questionLayout.setTag(position);

        if (answers.size()==0){
            return convertView;
        }
        final QuestionAnswer answer = answers.get(position);
        //回复老师按钮进行展示
        if (showReply){
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.replyButton.setEnabled(true);
            holder.replyButton.setTag(position);
            holder.replyButton.setText("回复");
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuizActivity.class);
                    intent.putExtra("Type","answer");
                    // Prefixing an empty string turns the id into text; a null answerId becomes
                    // the string "null".
                    intent.putExtra("QuestionId", ""+answerId);
                    intent.putExtra("UserName",answers.get(position).getUserName());
                    context.startActivity(intent);
                }
            });
        }else{
            holder.replyButton.setVisibility(View.GONE);
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < answer.getImageUris().size(); i++) {
            list.add(answer.getImageUris().get(i).getOriginal().replace("https","http"));
        }

        holder.contentText.setText(answer.getContent());
        holder.imagesGrid.setImagesData(list);


        if (answer.getUserHeadImageUri()!=null){
            String userHeadImage = answer.getUserHeadImageUri().replace("https","http");
            Glide.with(context).load(userHeadImage).transition(DrawableTransitionOptions.withCrossFade(100)).placeholder(R.drawable.aboutuslogo).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.headImage);
        }

        holder.dataText.setText(answer.getCreateTime());
        holder.userNameText.setText(answer.getUserName());

        // Any user type other than exactly "user", null included, gets the teacher label and may
        // show audio.
        if (!"user".equals(answer.getUserType())){
            holder.identityText.setText("【老师】");
            holder.identityText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(answer.getAudioUri())){
                holder.voiceLayout.setVisibility(View.VISIBLE);
                // durations is indexed by row position, so it must hold an entry for this
                // position; an entry of 75000 ms shows as 01:15.
                holder.endTimeText.setText(formatTime(durations.get(position)));
            }else{
                holder.voiceLayout.setVisibility(View.GONE);
            }
        }else{
            holder.identityText.setVisibility(View.GONE);
        }

        //当有文件被选中的时候，将现在点击的文件的所有肚子都打开为开始
        if (selectedPosition!=-1 && selectedPosition!=position){
            holder.startButton.setVisibility(View.VISIBLE);
            holder.pauseButton.setVisibility(View.GONE);
        }
        // the playing row, drawn anew, keeps its pause icon and bar, and its progress comes here
        if (selectedPosition == position && mediaPlayer != null && mediaPlayer.isPlaying()) {
            holder.startButton.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.VISIBLE);
            holder.seekBar.setMax(mediaPlayer.getDuration());
            playingListener.holder = holder;
        }

//      进度条的拖动
        holder.seekBar.setTag(position);
        holder.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        holder.questionLayout.setOnClickListener(new PlayClickListener(this,position,answer,holder));



        return convertView;
    }

    /**
     * Ticks once a second while audio plays; each path that pauses or stops cancels it and sets it
     * to null.
     */
    Timer playTimer;
    /**
     * True when the next tap should build and start a new player; false while one is playing.
     */
    public boolean playerIdle = true;
    public boolean playing = false;
    MediaPlayer mediaPlayer;
    /**
     * The listener whose tap started the player; its holder follows the playing row's redraws.
     */
    PlayClickListener playingListener;
    /**
     * Holds at most one entry: the tag of the row whose audio was last started. PlayClickListener
     * compares its first item to detect a tap on another row.
     */
    public List<Integer> selectedPositions = new ArrayList<Integer>();
//  目前被选中肚子的标签
    public int selectedPosition = -1;

    /**
     * Does nothing unless audio is actually playing. The flags and row icons are left unchanged,
     * and the player is stopped but kept, so it must be prepared again before it can play.
     */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
            }
            mediaPlayer.pause();
            mediaPlayer.stop();

        }
    }

    /**
     * Like pausePlayback it acts only while audio plays, but it also releases the player and
     * clears the field.
     */
    public void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user on the row whose audio was last started seek. Progress set by
            // ProgressUpdater arrives with fromUser
            // false and is not fed back into seekTo. Values are milliseconds, because the bar's
            // max is the track duration.
            if (fromUser && mediaPlayer != null && !selectedPositions.isEmpty()
                    && selectedPositions.get(0).equals(seekBar.getTag())) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public class AnswerViewHolder {
        public LinearLayout questionItemLayout;
        public RelativeLayout voiceLayout;

        public NineGridImageView<String> imagesGrid;
        /**
         * Rebuilt on each picture tap and passed to the preview screen.
         */
        public ArrayList<ThumbViewInfo> thumbInfos = new ArrayList<>();

        public ImageView startButton;
        public ImageView pauseButton;
        public SeekBar seekBar;
        public TextView startTimeText;
        public TextView endTimeText;

        public RoundImageView headImage;
        public TextView identityText;
        public TextView userNameText;
        public TextView contentText;
        public TextView dataText;
        public Button replyButton;


        public RelativeLayout questionLayout;


        public NineGridImageViewAdapter<String> imageAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // Only the part before the first ';' is loaded, so "a.jpg;b" loads "a.jpg".
                String[] splitS = s.split(";");
                if (splitS.length>0){
                    Glide.with(context).load(splitS[0].replace("https","http")).placeholder(R.drawable.ic_default_image).into(imageView);
                }else{
                    Glide.with(context).load(s.replace("https","http")).placeholder(R.drawable.ic_default_image).into(imageView);
                }
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                fillThumbInfos(list);
                // context must be an Activity here, or the cast fails.
                GPreviewActivity.startActivity((Activity) context, thumbInfos, index);
            }


        };

        AnswerViewHolder(View itemView) {
            voiceLayout = itemView.findViewById(R.id.rl_voice);
            startButton = itemView.findViewById(R.id.iv_start);
            pauseButton = itemView.findViewById(R.id.iv_pause);
            seekBar = itemView.findViewById(R.id.seek_bar);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            endTimeText = itemView.findViewById(R.id.tv_end_time);
            questionItemLayout = itemView.findViewById(R.id.ll_question_itme);
            headImage = itemView.findViewById(R.id.iv_head_image);
            contentText = itemView.findViewById(R.id.tv_content);
            identityText = itemView.findViewById(R.id.tv_identity);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            dataText = itemView.findViewById(R.id.tv_data);
            replyButton = itemView.findViewById(R.id.btn_reply);

            imagesGrid = itemView.findViewById(R.id.ngl_images);
            imagesGrid.setAdapter(imageAdapter);

            // This listener only writes a log line.
            imagesGrid.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    Log.e("TAG", ">>>>>>>>>>>>>>点击点击点击");
                }
            });

        }

        /**
         * Pairs each grid child with the list entry at the same index, so list must have at least
         * as many entries as the grid has children. A null child leaves its bounds as an empty
         * Rect, and URLs get the same ';' split and http change as in onDisplayImage.
         */
        private void fillThumbInfos(List<String> list) {
            thumbInfos.clear();
            for (int i = 0; i < imagesGrid.getChildCount(); i++) {
                View childAt = imagesGrid.getChildAt(i);
                Rect bounds = new Rect();
                if (childAt != null) {
                    ImageView thumbView = (ImageView) childAt;
                    thumbView.getGlobalVisibleRect(bounds);
                }
                Log.e("TAG", "url>>>>>Images" + list.get(i));
                String[] splitS = list.get(i).split(";");
                ThumbViewInfo info;
                if (splitS.length>0){
                    info = new ThumbViewInfo(splitS[0].replace("https","http"));
                }else{
                    info = new ThumbViewInfo(list.get(i).replace("https","http"));
                }
                info.setBounds(bounds);
                thumbInfos.add(info);
            }
        }
    }

    private ArrayList<Integer> durations;

    /**
     * Must be set before any row with audio is drawn; the list is kept as given.
     */
    public void setDurations(ArrayList<Integer> duration){
        durations = duration;
    }

    /**
     * Only minutes and seconds are printed, so 75000 ms gives "01:15" and whole hours drop out.
     */
    final String formatTime(int millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }


}
