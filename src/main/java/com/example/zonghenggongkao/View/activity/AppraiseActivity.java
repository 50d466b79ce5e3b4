/*
 * Lets the user rate a 1v1 course and its teachers and submit the result once. start passes the
 * status and course id as string extras. setupPage binds views, reads the extras, wires listeners
 * and calls loadEvaluation, which fetches the stored Evaluation, keeps its course part and teacher
 * list in fields, and fills the three course bars through applyEvaluation. The rating and text
 * callbacks write straight into those shared objects, so the evaluation field is what gets posted.
 * The save button opens a confirm dialog, submitEvaluation fills defaults and posts the whole
 * Evaluation as JSON, and the handler closes the screen half a second after success.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.CourseIndexResponse1v1;
import com.example.zonghenggongkao.Bean.bean.Evaluation;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.utilView.MyRelativeLayout;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.MyTeacherAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class AppraiseActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout videoLayout;
    private RatingBar rateBar1;
    private LinearLayout stars1;
    private RatingBar rateBar2;
    private LinearLayout stars2;
    private RatingBar rateBar3;
    private LinearLayout stars3;
    private MyRelativeLayout remarkLayout;
    private EditText remarkEdt;
    private TextView mSave;
    private ImageButton back;
    private Context context;
    private ListView lvTeacher;
    private MyTeacherAdapter adapter;
    private String status;
    private String courseId;
    private Evaluation evaluation;
    /**
     * Filled from the loaded Evaluation and handed to the adapter as the same list. The adapter
     * callbacks index into it by row position, so it has to be loaded before any teacher rating or
     * remark is changed.
     */
    private List<Evaluation.EvaluationDetail> teacherEvaluations;
    /**
     * The course-level part of the loaded evaluation. It stays null until loadEvaluation succeeds,
     * which is why the save click checks it before showing the dialog.
     */
    private Evaluation.EvaluationDetail courseEvaluation;

    public static void start(Context mContext, CourseIndexResponse1v1.Evaluation evaluationVO) {
        Intent intent = new Intent(mContext, AppraiseActivity.class);
        intent.putExtra("status", evaluationVO.getStatus());
        // The course id is turned into a string with + "" because readIntentExtras reads it back
        // with getStringExtra.
        intent.putExtra("courseId", evaluationVO.getCourseId() + "");
        mContext.startActivity(intent);
    }

    private void initView() {
        mSave.setOnClickListener(this);
        back.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        adapter = new MyTeacherAdapter(context);
        adapter.setOnTeacherClickListener(new MyTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onMannerClick(RatingBar rbMannerStar, float rating, int pos) {
                // The cast drops the fraction, so a teacher rating of 3.5 is stored as 3. Each
                // row's callback writes into the list entry at the same position.
                teacherEvaluations.get(pos).setAttitudeStar((int) rating);
            }

            @Override
            public void onHomeWorkClick(RatingBar rbHomeworkStar, float rating, int pos) {
                teacherEvaluations.get(pos).setHomeworkStar((int) rating);
            }

            @Override
            public void onContentClick(RatingBar rbContentStar, float rating, int pos) {
                teacherEvaluations.get(pos).setContentStar((int) rating);
            }

            @Override
            public void onTimeClick(RatingBar rbOntimeStar, float rating, int pos) {
                teacherEvaluations.get(pos).setOnTimeStar((int) rating);
            }
        });
        adapter.setOnEditContentClickListener(new MyTeacherAdapter.OnEditContentClick() {
            @Override
            public void onEditInput(String content, int pos) {
                teacherEvaluations.get(pos).setContent(content);
            }
        });
        lvTeacher.setAdapter(adapter);

        rateBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Only user-made changes (b true) are handled, so the setRating call below does
                // not run this branch again. Adding 0.5 before the cast rounds half up: 3.5
                // becomes 4 and 2.4 becomes 2. The bar is snapped to that whole star before the
                // value is stored.
                if (b) {
                    int i = (int) (v + 0.5f);//四舍五入取整
                    rateBar1.setRating(i);
                    courseEvaluation.setAttitudeStar(i);
                }
            }
        });

        // rateBar2 holds the homework star and rateBar3 the content star, and applyEvaluation
        // reads them back with the same pairing.
        rateBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if (b) {
                    int i = (int) (v + 0.5f);//四舍五入取整
                    rateBar2.setRating(i);
                    courseEvaluation.setHomeworkStar(i);
                }
            }
        });

        rateBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if (b) {
                    int i = (int) (v + 0.5f);//四舍五入取整
                    rateBar3.setRating(i);
                    courseEvaluation.setContentStar(i);
                }
            }
        });

        // the ratings are kept in the course evaluation: they wait until it has loaded
        disableRatings();
    }

    private void bindViews() {
        back = findViewById(R.id.back_my);
        mSave = findViewById(R.id.tv_save_my);
        remarkEdt = findViewById(R.id.remark_course);
        remarkLayout = findViewById(R.id.rl_remark_course);
        videoLayout =  findViewById(R.id.title_video);
        rateBar1 = findViewById(R.id.rating_theory);
        stars1 = findViewById(R.id.ll_theory);
        rateBar2 = findViewById(R.id.rating_help);
        stars2 = findViewById(R.id.ll_help);
        rateBar3 = findViewById(R.id.rating_interview_help);
        stars3 = findViewById(R.id.ll_interview_help);
        lvTeacher = findViewById(R.id.ll_teacher);

    }

    private void readIntentExtras() {
        float i = context.getResources().getDisplayMetrics().density;
        // Extra right padding is added only when the density is exactly 2.75. Then 25 dp becomes
        // (int)(25 * 2.75 + 0.5) = 69 pixels on each of the three star rows.
        if (i == 2.75) {
            int paddingRight = (int) (25 * i + 0.5f);
            stars1.setPadding(0, 0, paddingRight, 0);
            stars2.setPadding(0, 0, paddingRight, 0);
            stars3.setPadding(0, 0, paddingRight, 0);
        }
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        courseId = intent.getStringExtra("courseId");
    }

    private void loadEvaluation() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String response) {
                evaluation = JSON.parseObject(response, Evaluation.class);
                courseEvaluation = evaluation.getCourseEvaluation();
                // The bars are enabled before applyEvaluation so that it can lock them again. A
                // stored homework star disables bar 2, and a full set of four stars disables all
                // three.
                rateBar1.setEnabled(true);
                rateBar2.setEnabled(true);
                rateBar3.setEnabled(true);
                applyEvaluation(courseEvaluation);
                teacherEvaluations = evaluation.getTeacherEvaluations();
                // With no teacher evaluations the adapter gets no data and the list height is left
                // alone. The course part is already shown by this point.
                if (teacherEvaluations == null || teacherEvaluations.size() == 0) return;
                adapter.setEvaluations(teacherEvaluations);
                // Sizes the ListView to show every teacher row at once, using the rows the adapter
                // now holds.
                setListViewHeight(lvTeacher);
            }

            @Override
            public String getUrl() {
                return ApiUrls.EVALUATION_URL + courseId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(context);
    }

    private void applyEvaluation(Evaluation.EvaluationDetail courseEvaluation) {
        // A non-empty stored remark is shown read-only, because with no key listener typing does
        // nothing. The save button is hidden, so no second submit can start from this screen.
        if (!"".equals(courseEvaluation.getContent()) && (courseEvaluation.getContent() != null)) {
            remarkLayout.setEnabled(true);
            remarkEdt.setKeyListener(null);
            remarkEdt.setText(courseEvaluation.getContent());
            mSave.setVisibility(View.GONE);
        }
        if (courseEvaluation.getAttitudeStar() != null) {
            rateBar1.setRating(courseEvaluation.getAttitudeStar());
        }
        if (courseEvaluation.getContentStar() != null) {
            rateBar3.setRating(courseEvaluation.getContentStar());
        }
        if (courseEvaluation.getHomeworkStar() != null) {
            rateBar2.setRating(courseEvaluation.getHomeworkStar());
            rateBar2.setEnabled(false);
        }
        if (courseEvaluation.getOnTimeStar() != null) {
            courseEvaluation.setOnTimeStar(courseEvaluation.getOnTimeStar());
        }
        // Locks all three bars only when all four stars are set. The on-time star has no bar here,
        // so it counts only toward this check.
        if ((courseEvaluation.getOnTimeStar() != null)
                && (courseEvaluation.getContentStar() != null)
                && (courseEvaluation.getHomeworkStar() != null)
                && (courseEvaluation.getAttitudeStar() != null)) {
            disableRatings();
        }
    }

    private void disableRatings() {
        rateBar1.setEnabled(false);
        rateBar2.setEnabled(false);
        rateBar3.setEnabled(false);
    }

    private void submitEvaluation() {
        new ApiRequest("post") {
            @Override
            protected String getBody() {
                // Before serializing, the current remark text is copied in. An empty remark
                // becomes 非常好 and any unset course star becomes 5.
                courseEvaluation.setContent(remarkEdt.getText().toString().trim());
                if ("".equals(courseEvaluation.getContent())) {
                    courseEvaluation.setContent("非常好");
                }
                if (courseEvaluation.getAttitudeStar() == null) {
                    courseEvaluation.setAttitudeStar(5);
                }
                if (courseEvaluation.getHomeworkStar() == null) {
                    courseEvaluation.setHomeworkStar(5);
                }
                if (courseEvaluation.getContentStar() == null) {
                    courseEvaluation.setContentStar(5);
                }
                if (courseEvaluation.getOnTimeStar() == null) {
                    courseEvaluation.setOnTimeStar(5);
                }
                if (teacherEvaluations != null) {
                    for (int i = 0; i < teacherEvaluations.size(); i++) {
                        Evaluation.EvaluationDetail teacherEvaluate = teacherEvaluations.get(i);
                        fillDefaults(teacherEvaluate);
                    }
                }
                // The whole evaluation is serialized, so the course part and every teacher entry
                // edited above travel in this one JSON body.
                return JSON.toJSONString(evaluation);
            }

            @Override
            protected void onSuccess(String response) {
                Log.e("content", response + "++++++++");
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                // The toast is shown first, and the handler closes the screen 500 ms later.
                handler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_EVALUATION_URL;
            }
        }.execute(context);

    }

    private void fillDefaults(Evaluation.EvaluationDetail evaluate) {
        // Unlike the course remark, a teacher remark is replaced only when it equals the empty
        // string, so a null remark stays null. Each unset star becomes 5.
        if ("".equals(evaluate.getContent())) {
            evaluate.setContent("非常好");
        }
        if (evaluate.getAttitudeStar() == null) {
            evaluate.setAttitudeStar(5);
        }
        if (evaluate.getHomeworkStar() == null) {
            evaluate.setHomeworkStar(5);
        }
        if (evaluate.getContentStar() == null) {
            evaluate.setContentStar(5);
        }
        if (evaluate.getOnTimeStar() == null) {
            evaluate.setOnTimeStar(5);
        }
    }

    private void showSubmitDialog() {
        //创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框的标题
        builder.setTitle("温馨提示")
                .setMessage("评价提交后不可修改，确认提交吗？")
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitEvaluation();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        //最后显示对话框
        builder.create().show();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message closes the screen, whatever its what value. It goes through
            // ActivityStack, the same registry setupPage added this instance to.
            ActivityStack.getInstance().finishActivity(AppraiseActivity.class);
        }
    };

    public void setListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter
        MyTeacherAdapter listAdapter = (MyTeacherAdapter) listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1. For example, 3 rows of 200 px with a 2
        // px divider give 600 + 2 * 2 = 604.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        // Views must be bound before readIntentExtras pads the star rows and before initView wires
        // the listeners. context must be set before both, since readIntentExtras reads resources
        // through it and initView builds the adapter with it.
        setContentView(R.layout.activity_appraise);
        bindViews();
        ActivityStack.getInstance().addActivity(this);
        context = this;
        readIntentExtras();
        initView();
        loadEvaluation();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the switch. Tapping the remark area
        // therefore hides it and then forces it open again.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.back_my:
                ActivityStack.getInstance().finishActivity(AppraiseActivity.class);
                break;
            case R.id.rl_remark_course:
                remarkEdt.requestFocus();
                imm.showSoftInput(remarkEdt, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.tv_save_my:
                // Until the evaluation has loaded there is nothing to submit, so the tap is
                // ignored.
                if (courseEvaluation != null) {
                    showSubmitDialog();
                }
                break;
        }
    }
}
