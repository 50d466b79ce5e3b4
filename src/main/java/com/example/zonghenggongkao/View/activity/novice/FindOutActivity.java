/*
 * Shows a novice activity's three steps (a pre-class practice paper, a video lesson and a
 * post-class review paper) and sends each tap to the matching screen. On every resume,
 * loadActivityDetail fetches the detail for noviceUserId, keeps it in findOutBean and fills in the
 * title, unlock icons, scores and image list. onClick reads the same findOutBean to choose the
 * target activity and its extras, so taps on the steps and on the rules text do nothing until a
 * response has arrived. Type 5 activities go to ArgumentActivity and hide the review-exercise
 * section; other types go to NewTopicActivity. For non-type-5 activities the video needs the
 * practice passed, and the review needs the video watched.
 */
package com.example.zonghenggongkao.View.activity.novice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.FindOutBean;
import com.example.zonghenggongkao.Bean.NoviceImageListEntity;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.CountDownDialog;
import com.example.zonghenggongkao.Utils.PermissionSettingsUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.MyListView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.activity.novice.adapter.NoviceImageAdapter;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class FindOutActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    private RelativeLayout beforePaperLayout, afterPaperLayout, videoLayout, finishBeforeLayout, finishAfterLayout;
    private LinearLayout afterExerciseLayout;
    private String noviceUserId;
    private MyListView listView;
    private NestedScrollView scrollView;
    private List<NoviceImageListEntity> noviceImages;
    private TextView titleText, tipsDetailText, serviceText, tipsBeforeText, tipsAfterText,
            correctCountBefore, correctTextBefore, finishTextBefore, correctCountAfter,
            correctTextAfter, finishTextAfter, finishTimeBefore, finishTimeAfter;
    private ImageButton backButton;
    private FindOutBean findOutBean;
    private Context toastContext = this;
    private ImageView lockBeforeImage, lockVideoImage, lockAfterImage;
    /**
     * Time of the last accepted tap on either the service text or the rules text. Both share it,
     * so a tap on one within 1000 ms of the other is also ignored.
     */
    private long lastClickTime;

    /**
     * Binds the views of activity_find_out and sends taps on the back button, both paper rows, the
     * video row, the service link and the rules link to onClick. The remaining views are only
     * filled in by the detail response.
     */
    private void initViews(){
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);

        lockBeforeImage = findViewById(R.id.iv_lock_before);
        correctTextBefore = findViewById(R.id.tv_correct_text_before);
        correctCountBefore = findViewById(R.id.tv_correct_count_before);
        finishTextBefore = findViewById(R.id.tv_finish_text_before);
        finishTimeBefore = findViewById(R.id.tv_finish_time_before);
        finishBeforeLayout = findViewById(R.id.relative_finish_before);

        lockVideoImage = findViewById(R.id.iv_lock_video);

        lockAfterImage = findViewById(R.id.iv_lock_after);
        correctTextAfter = findViewById(R.id.tv_correct_text_after);
        correctCountAfter = findViewById(R.id.tv_correct_count_after);
        finishTextAfter = findViewById(R.id.tv_finish_text_after);
        finishTimeAfter = findViewById(R.id.tv_finish_time_after);
        finishAfterLayout = findViewById(R.id.relative_finish_after);

        beforePaperLayout = findViewById(R.id.relative_before_paper);
        afterPaperLayout = findViewById(R.id.relative_after_paper);
        afterPaperLayout.setOnClickListener(this);
        beforePaperLayout.setOnClickListener(this);

        videoLayout = findViewById(R.id.relative_video);
        videoLayout.setOnClickListener(this);

        serviceText = findViewById(R.id.tv_service);
        serviceText.setOnClickListener(this);

        tipsBeforeText = findViewById(R.id.tv_tips_before);
        tipsAfterText = findViewById(R.id.tv_tips_after);

        titleText = findViewById(R.id.tv_title_text);

        tipsDetailText = findViewById(R.id.tv_tips_detail);
        tipsDetailText.setOnClickListener(this);

        listView = findViewById(R.id.listview);
        scrollView = findViewById(R.id.nested_scrollview);
        afterExerciseLayout = findViewById(R.id.linear_after_exercise);
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_out);
        initViews();
        // The detail URL appends this id. If the extra is absent, the id is null and string
        // concatenation puts the text null at the end of the URL.
        noviceUserId = getIntent().getStringExtra("noviceUserId");
    }

    @Override
    protected void initExtras(Bundle bundle) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the practice, video or analysis screens
        // opened in onClick shows the updated unlock states and scores. The page is also scrolled
        // back to the top each time.
        loadActivityDetail();
        scrollView.scrollTo(0, 0);
    }

    private void loadActivityDetail() {
        new ApiRequest("get") {

            @Override
            public String getUrl() {
                return ApiUrls.NOVICE_DETAIL_URL + noviceUserId;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onResponse(String responses) {
                // A null response leaves both the screen and findOutBean as they were.
                if (responses == null) {
                    return;
                }
                // The parsed detail is kept for onClick, which branches on it.
                findOutBean = JSON.parseObject(responses, FindOutBean.class);
                titleText.setText(findOutBean.getActivityDetail().getTitle());
                // An empty rule hides the rules link. A rule of only spaces still shows it, and
                // the dialog trims the text.
                if (findOutBean.getActivityDetail().getRule().equals("")) {
                    tipsDetailText.setVisibility(View.GONE);
                } else {
                    tipsDetailText.setVisibility(View.VISIBLE);
                }

                // For type 5, both tips show the analysis label whatever the statuses are, and the
                // score rows below are skipped.
                if (findOutBean.getActivityDetail().getType() == 5) {
                    afterExerciseLayout.setVisibility(View.GONE);
                    tipsBeforeText.setText("查看解析");
                    tipsAfterText.setText("查看解析");
                }
                // Statuses only ever unlock views here. Nothing resets an icon or score row when a
                // status is false, so within one instance a step shown as done stays that way
                // across reloads.
                if (findOutBean.getActivityDetail().isPreviewPracticeStatus()) {
                    tipsBeforeText.setText("查看解析");
                    lockBeforeImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_jsuo));
                    if (findOutBean.getActivityDetail().getType() != 5) {
                        finishBeforeLayout.setVisibility(View.VISIBLE);
                        // The score reads correct over total: 7 correct out of 10 questions shows
                        // 7/10.
                        correctCountBefore.setText(findOutBean.getActivityDetail().getPreviewPracticeDetail().getCorrectCount() + "/" + findOutBean.getActivityDetail().getPreviewPracticeDetail().getQuestionCount());
                        finishTimeBefore.setText(findOutBean.getActivityDetail().getPreviewPracticeDetail().getMinutes());
                    }
                }
                if (findOutBean.getActivityDetail().isVideoStatus()) {
                    lockVideoImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_jsuo));
                }
                if (findOutBean.getActivityDetail().isReviewPracticeStatus()) {

                    tipsAfterText.setText("查看解析");
                    lockAfterImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_jsuo));
                    if (findOutBean.getActivityDetail().getType() != 5) {
                        finishAfterLayout.setVisibility(View.VISIBLE);
                        correctCountAfter.setText(findOutBean.getActivityDetail().getReviewPracticeDetail().getCorrectCount() + "/" + findOutBean.getActivityDetail().getReviewPracticeDetail().getQuestionCount());
                        finishTimeAfter.setText(findOutBean.getActivityDetail().getReviewPracticeDetail().getMinutes());
                    }
                }
                // The adapter is replaced only when the list has entries. An empty or missing list
                // leaves whatever adapter the list view already had.
                if (findOutBean.getActivityDetail().getNoviceImageList() == null || findOutBean.getActivityDetail().getNoviceImageList().size() == 0) {

                } else {
                    noviceImages = findOutBean.getActivityDetail().getNoviceImageList();
                    NoviceImageAdapter imageAdapter = new NoviceImageAdapter(context, noviceImages);
                    listView.setAdapter(imageAdapter);
                }


            }

        }.execute(this);
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        // Back and the service link work before the detail loads. Any other tap needs findOutBean
        // and is dropped while it is null.
        if (findOutBean == null && view.getId() != R.id.ib_back && view.getId() != R.id.tv_service) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_service:
                // A tap within 1000 ms of the last accepted one is ignored. For example, taps at 0
                // ms and 800 ms open the settings only once, while a third tap at 1100 ms opens
                // them again.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                PermissionSettingsUtils.getInstance().open(context);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.relative_before_paper:
                // String.valueOf of a number is never empty, so the non-zero test alone decides. A
                // non-zero practice id opens that record by id. Zero creates a new record from the
                // preview paper, with isCreate set, kind 5 and status 1.
                if (findOutBean.getActivityDetail().getType() == 5) {//申论的逻辑
                    intent = new Intent(context, ArgumentActivity.class);
                    if (!TextUtils.isEmpty(String.valueOf(findOutBean.getActivityDetail().getPreviewPracticeId())) && findOutBean.getActivityDetail().getPreviewPracticeId() != 0) {
                        intent.putExtra("type", 4);
                        intent.putExtra("id", findOutBean.getActivityDetail().getPreviewPracticeId());
                    } else {
                        intent.putExtra("type", 4);
                        intent.putExtra("noviceUserId", findOutBean.getActivityDetail().getNoviceUserId());
                        intent.putExtra("id", findOutBean.getActivityDetail().getPreviewPaperId());
                        intent.putExtra("isCreate", true);
                        intent.putExtra("kind", 5);
                        intent.putExtra("status", 1);
                    }
                } else {
                    intent = new Intent(context, NewTopicActivity.class);
                    // Before the practice is passed, a non-zero practice id resumes that record as
                    // specialRecord, and zero starts a new novice paper with status 1 and the
                    // activity type as kind. Once it is passed, the same practice id opens in
                    // answer mode with IsAnswer set. backFindOutAct is set on every path.
                    if (!findOutBean.getActivityDetail().isPreviewPracticeStatus()) {
                        if (!TextUtils.isEmpty(String.valueOf(findOutBean.getActivityDetail().getPreviewPracticeId())) && findOutBean.getActivityDetail().getPreviewPracticeId() != 0) {
                            intent.putExtra("type", "specialRecord");
                            intent.putExtra("backFindOutAct", true);
                            intent.putExtra("knowledgeId", findOutBean.getActivityDetail().getPreviewPracticeId());
                        } else {
                            intent.putExtra("type", "novice");
                            intent.putExtra("backFindOutAct", true);
                            intent.putExtra("noviceUserId", findOutBean.getActivityDetail().getNoviceUserId());
                            intent.putExtra("paperId", findOutBean.getActivityDetail().getPreviewPaperId());
                            intent.putExtra("status", 1);
                            intent.putExtra("kind", findOutBean.getActivityDetail().getType());
                        }
                    } else {
                        intent.putExtra("type", "answer");
                        intent.putExtra("backFindOutAct", true);
                        intent.putExtra("IsAnswer", true);
                        intent.putExtra("knowledgeId", findOutBean.getActivityDetail().getPreviewPracticeId());
                    }
                }

                startActivity(intent);
                break;
            case R.id.relative_video:
                // The video is gated on the practice status, not the video status. The record URI
                // is the playback path, and the user id is passed as a string.
                if (findOutBean.getActivityDetail().isPreviewPracticeStatus()) {
                    intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("path", findOutBean.getActivityDetail().getRecordUri());
                    intent.putExtra("postType", "noviceType");
                    intent.putExtra("noviceUserId", "" + findOutBean.getActivityDetail().getNoviceUserId());
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(toastContext, "请先通过课前预习");
                }
                break;
            case R.id.relative_after_paper:

                // The type 5 review has no video gate. A non-zero review practice id is opened by
                // id with isCreate set. Otherwise a record is built from the review paper with
                // kind 5 and status 2.
                if (findOutBean.getActivityDetail().getType() == 5) {//申论
                    if (!TextUtils.isEmpty(String.valueOf(findOutBean.getActivityDetail().getReviewPracticeId())) && findOutBean.getActivityDetail().getReviewPracticeId() != 0) {
                        intent = new Intent(context, ArgumentActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("isCreate", true);
                        intent.putExtra("id", findOutBean.getActivityDetail().getReviewPracticeId());
                    } else {
                        intent = new Intent(context, ArgumentActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("noviceUserId", findOutBean.getActivityDetail().getNoviceUserId());
                        intent.putExtra("id", findOutBean.getActivityDetail().getReviewPaperId());
                        intent.putExtra("kind", 5);
                        intent.putExtra("status", 2);
                    }
                } else {
                    // Other types need the video watched first. The return is required because
                    // intent is left unassigned on that path, and startActivity below could not
                    // run.
                    if (findOutBean.getActivityDetail().isVideoStatus()) {
                        intent = new Intent(context, NewTopicActivity.class);
                        // Mirrors the practice branch with review ids and status 2. A non-zero id
                        // resumes the record and zero creates one. After the review is passed, it
                        // opens in answer mode.
                        if (!findOutBean.getActivityDetail().isReviewPracticeStatus()) {//还没复习则进入复习
                            if (!TextUtils.isEmpty(String.valueOf(findOutBean.getActivityDetail().getReviewPracticeId())) && findOutBean.getActivityDetail().getReviewPracticeId() != 0) {
                                intent.putExtra("type", "specialRecord");
                                intent.putExtra("backFindOutAct", true);
                                intent.putExtra("knowledgeId", findOutBean.getActivityDetail().getReviewPracticeId());
                            } else {
                                intent.putExtra("type", "novice");
                                intent.putExtra("backFindOutAct", true);
                                intent.putExtra("noviceUserId", findOutBean.getActivityDetail().getNoviceUserId());
                                intent.putExtra("paperId", findOutBean.getActivityDetail().getReviewPaperId());
                                intent.putExtra("status", 2);
                                intent.putExtra("kind", findOutBean.getActivityDetail().getType());
                            }
                        } else {
                            intent.putExtra("type", "answer");
                            intent.putExtra("backFindOutAct", true);
                            intent.putExtra("IsAnswer", true);
                            intent.putExtra("knowledgeId", findOutBean.getActivityDetail().getReviewPracticeId());
                        }
                    } else {
                        ToastUtils.show(toastContext, "请先观看视频课程");
                        return;
                    }
                }


                startActivity(intent);
                break;
            case R.id.tv_tips_detail:
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Shares the debounce with the service link. The dialog shows the trimmed rule
                // text, closes on an outside touch or back, and its tvKnow callback dismisses it.
                CountDownDialog countDownDialog = new CountDownDialog(toastContext, findOutBean.getActivityDetail().getRule().trim(), 0, false, true);
                countDownDialog.setCanceledOnTouchOutside(true);
                countDownDialog.setCancelable(true);
                countDownDialog.setClickListener(new CountDownDialog.DiaologManagerClickListener() {
                    @Override
                    public void tvKnow() {
                        countDownDialog.dismiss();
                    }
                });
                countDownDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


}
