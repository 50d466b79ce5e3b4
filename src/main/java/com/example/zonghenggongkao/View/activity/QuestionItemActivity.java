/*
 * Shows one question and its answers, fetched as JSON by question id and parsed into
 * QuestionDetails. loadQuestion fills the header (avatar, teacher label, text, image grid, date,
 * reply button) and builds a fresh QuestionAnswerAdapter. It also builds audioDurations, one entry
 * per answer, which starts at 0 and is filled in as each clip is prepared in the background. The
 * question is reloaded on swipe-to-refresh, from loadData and on onRestart. Answer playback is
 * paused in onStop and stopped on back press or destroy. Tapping a grid image opens a full-screen
 * preview built from the thumbnails' on-screen bounds.
 */
package com.example.zonghenggongkao.View.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.QuestionDetails;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.utilView.RoundImageView;
import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.QuestionAnswerAdapter;
import com.example.zonghenggongkao.network.NetRequest;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen is registered with ActivityStack, so the back arrow can close it by class rather than
 * through the system back path.
 */
public class QuestionItemActivity extends BaseActivity {

    private ImageButton backButton;
    private SwipeRefreshView refreshLayout;
    private ListView answerListView;
    private RoundImageView headImage;
    private TextView identityText;
    private TextView userNameText;
    private TextView contentText;
    private TextView dateText;
    private NineGridImageView<String> imageGrid;
    private Button replyButton;
    private int questionId;
    private QuestionDetails details;
    private Context context;
    private QuestionAnswerAdapter answerAdapter;
    /**
     * Copied from the question on each load; it decides whether the reply button works and is
     * passed to the answer adapter.
     */
    private boolean open;

    /**
     * Kept index-aligned with details.getAnswers(): entry i is the duration of answer i in
     * milliseconds, or 0 when the answer has no audio or its clip has not been prepared yet.
     */
    ArrayList<Integer> audioDurations=new ArrayList<Integer>();
    @Override
    protected void initContent(Bundle savedInstanceState) {
        context=this;
        // Only non-tablet devices are locked to portrait; tablets keep their default orientation
        // handling.
        if (!DeviceUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        setContentView(R.layout.activity_question_item);
        // Views must be bound before initView, which configures refreshLayout and backButton
        // through these fields.
        bindViews();
        ActivityStack.getInstance().addActivity(this);
        // imageAdapter is assigned by a field initializer, which runs during construction, so it
        // is already non-null when this lifecycle method runs.
        imageGrid = (NineGridImageView<String>) findViewById(R.id.ngl_images);
        imageGrid.setAdapter(imageAdapter);
        
        
        initView();
        // Defaults to 0 when the extra is absent; getUrl reads this field when the request URL is
        // built, not when the request object is created.
        questionId = getIntent().getIntExtra("QuestionId",0);
    }

    private void loadQuestion(){
        new NetRequest("get"){
            @Override
            public String getUrl() {
                return ApiUrls.QUESTION_DETAIL_URL+"?questionAnswerId="+questionId;
            }
            @Override
            protected void onSuccess(String content) {
                // On a null response only the spinner is stopped, and whatever was shown from an
                // earlier load stays on screen.
                if (content==null){
                    refreshLayout.setRefreshing(false);
                    return;
                }else {
                    details= JSON.parseObject(content,QuestionDetails.class);
                    // Cleared before rebuilding so a reload does not append a second set of
                    // entries after the old ones.
                    audioDurations.clear();

                    // Every branch below adds exactly one entry per answer, so the list index
                    // always equals the answer index; the listener's captured position depends on
                    // this.
                    for (int i=0;i<details.getAnswers().size();i++){
                        if (!TextUtils.isEmpty(details.getAnswers().get(i).getAudioUri())){
                            if(details.getAnswers().get(i).getAudioUri().equals("")){
                                audioDurations.add(0);
                            }else {
                                // 0 until the clip has loaded in the background, then its length
                                audioDurations.add(0);
                                // A final copy of the loop index for the anonymous listener, which
                                // runs after the loop has moved on.
                                final int position = i;
                                MediaPlayer mediaPlayer = null;
                                try {
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(details.getAnswers().get(i).getAudioUri());
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            // Replaces the placeholder 0 at this answer's slot
                                            // with the clip length in ms. The player is released
                                            // at once because it is used only to measure the clip,
                                            // and the adapter is then told to redraw with the new
                                            // value.
                                            audioDurations.set(position, mp.getDuration());
                                            mp.release();
                                            answerAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            // Returning true marks the error as handled, so
                                            // MediaPlayer does not go on to call a completion
                                            // listener; the slot keeps its 0.
                                            mp.release();
                                            return true;
                                        }
                                    });
                                    // Preparing asynchronously keeps the network fetch of the clip
                                    // off the UI thread; onPrepared or onError fires later.
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // The player was created before setDataSource threw, so it is
                                    // released here to free its native resources.
                                    mediaPlayer.release();
                                }
                            }
                        }else {
                            audioDurations.add(0);
                        }
                    }
                    if (details.getQuestion().getUserHeadImageUri()!=null){
                        Glide.with(context).
                                load(details.getQuestion().getUserHeadImageUri())
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100))
                                .placeholder(R.drawable.aboutuslogo)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .into(headImage);
                    }
                    // Any user type other than exactly "user", including null, shows the teacher
                    // label.
                    if (!"user".equals(details.getQuestion().getUserType())){
                        identityText.setText("老师");
                        identityText.setVisibility(View.VISIBLE);
                    }else {
                        identityText.setVisibility(View.GONE);
                    }

                    userNameText.setText(details.getQuestion().getUserName());
                    contentText.setText(details.getQuestion().getContent());
                    // Each image entry contributes only its original URI; an empty list hides the
                    // grid instead of showing an empty one.
                    if (details.getQuestion().getImageUris().size()==0){
                        imageGrid.setVisibility(View.GONE);
                    }else {
                        List<String> imageList = new ArrayList<>();
                        for (int i=0;i<details.getQuestion().getImageUris().size();i++){
                            imageList.add(details.getQuestion().getImageUris().get(i).getOriginal());
                        }
                        imageGrid.setImagesData(imageList);
                    }
                    dateText.setText(details.getQuestion().getCreateTime());
                    open=details.getQuestion().isOpen();
                    if (open){
                        replyButton.setText("回复");
                        replyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, QuizActivity.class);
                                intent.putExtra("Type","answer");
                                // The id is sent as a String extra, built by string concatenation.
                                intent.putExtra("QuestionId",""+details.getQuestion().getQuestionAnswerId());
                                intent.putExtra("UserName",details.getQuestion().getUserName());
                                startActivity(intent);
                            }
                        });

                    }else {
                        // A closed question shows a disabled button, so no reply screen can be
                        // opened.
                        replyButton.setText("已关闭");
                        replyButton.setEnabled(false);
                    }
                    // A new adapter is built on every successful load and receives the durations
                    // list, which the onPrepared callbacks go on updating.
                    if (details.getAnswers().size()!=0) {
                        answerAdapter=new QuestionAnswerAdapter(context, details.getAnswers(), open,
                                ""+details.getQuestion().getQuestionAnswerId());
                        answerAdapter.setDurations(audioDurations);
                        answerListView.setAdapter(answerAdapter);
                        answerListView.setVisibility(View.VISIBLE);
                    }else {
                        answerListView.setVisibility(View.GONE);
                    }
                }
                // Reached after both successful-parse paths, so the spinner stops whether or not
                // answers were found.
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected String getBody() {
                // A GET request sends no body.
                return null;
            }
        }.setContext(this);
    }

    private void refresh(){
        loadQuestion();
    }

    /**
     * Sizes a ListView to show every row at once, by measuring each row with an unspecified spec
     * (measure(0, 0)) and adding the dividers between them.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, hence count - 1. Example: 3 rows of 100 px with a 2 px
        // divider give 300 + 2 * 2 = 304 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    private void initView(){
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        refreshLayout.setItemCount(20);
        refreshLayout.measure(0,0);
        // The spinner is shown before the first load starts and is cleared by loadQuestion's
        // success callback.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen through ActivityStack rather than onBackPressed, so answer
                // playback is not stopped here.
                ActivityStack.getInstance().finishActivity(QuestionItemActivity.class);
            }
        });
    }
    ///////////////////////////////GPreviewActivity//////////////////////////////////////////
    public ArrayList<ThumbViewInfo> thumbInfos =new ArrayList<ThumbViewInfo>();
    public NineGridImageViewAdapter<String> imageAdapter =
            new NineGridImageViewAdapter<String>(){

                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String url) {
                    // Only the part before the first ';' is loaded. For example, "a.jpg;b.jpg"
                    // loads "a.jpg". String.split returns no elements only for strings made of
                    // nothing but semicolons, which is the case the else branch handles.
                    String[] split = url.split(";");
                    if (split.length>0){
                        Glide.with(context)
                                .load(split[0])
                                .placeholder(R.drawable.ic_default_image)
                                .into(imageView);
                    }else {
                        Glide.with(context)
                                .load(url)
                                .placeholder(R.drawable.ic_default_image)
                                .into(imageView);
                    }

                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    // thumbInfos is rebuilt from the grid's current children before each preview,
                    // so bounds match where the thumbnails are on screen now; the preview opens at
                    // the tapped index.
                    collectThumbInfos(list);
                    GPreviewActivity.startActivity((Activity) context,thumbInfos,index);
                }
            };

    /**
     * Pairs child view i of the grid with list entry i, assuming the grid has one child per image
     * in list order.
     */
    private void collectThumbInfos(List<String> list) {
        thumbInfos.clear();
        for (int i = 0; i < imageGrid.getChildCount(); i++) {
            View itemView = imageGrid.getChildAt(i);
            Rect bounds=new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView;
                // Fills the thumbnail's on-screen rectangle for the preview's opening animation;
                // if the child is null, bounds stays an empty Rect.
                thumbView.getGlobalVisibleRect(bounds);
            }
            /*****此处需设置大图LocalUrl*******/
            Log.e("TAG", "url>>>>>Images"+list.get(i));

            // The same ';' rule as onDisplayImage is applied, so the preview shows the URL the
            // thumbnail showed.
            String[] split = list.get(i).split(";");
            ThumbViewInfo info;
            if (split.length>0){
                info = new ThumbViewInfo(split[0]);
            }else {
                info = new ThumbViewInfo(list.get(i));
            }
            info.setBounds(bounds);
            thumbInfos.add(info);
        }
    }

    private void bindViews(){
        answerListView=(ListView) findViewById(R.id.rl_quesiont_item);
        backButton=(ImageButton) findViewById(R.id.iv_back);
        refreshLayout=(SwipeRefreshView) findViewById(R.id.srl);
        headImage=(RoundImageView) findViewById(R.id.iv_head_image);
        identityText=(TextView) findViewById(R.id.tv_identity);
        userNameText=(TextView) findViewById(R.id.tv_user_name);
        contentText=(TextView) findViewById(R.id.tv_content);
        dateText=(TextView) findViewById(R.id.tv_data);
        replyButton=(Button) findViewById(R.id.btn_reply);

    }

    @Override
    protected void handleBundle(Bundle savedInstanceState) {

    }
    @Override
    protected void loadData() {
        loadQuestion();
    }

    @Override
    public void onBackPressed() {
        if (answerAdapter!=null){
            // Playback is stopped before finishing; super.onBackPressed is not called, and finish
            // closes the screen directly.
            answerAdapter.stopPlayback();
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a load that returned at least one answer, hence the null
        // check.
        if (null!=answerAdapter){
            answerAdapter.stopPlayback();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen comes back from being stopped, for example after the reply
        // screen started from the reply button, so new answers are shown.
        loadQuestion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (answerAdapter!=null){
            // Playback is only paused here, not stopped, since the activity may still be
            // restarted.
            answerAdapter.pausePlayback();
        }
    }
}
