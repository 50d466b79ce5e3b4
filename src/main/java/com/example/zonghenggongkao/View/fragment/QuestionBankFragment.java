/*
 * Shows the question bank screen. A row of subject-type buttons sits above two tabs, special and
 * combo, that swap child fragments inside fl_tiku. When content is ready, a server menu decides
 * which type buttons appear, and the special tab opens. Type clicks store questionType, post a
 * sticky ModeChangeEvent and record statistics. A countdown timer runs while the fragment is
 * started and not hidden; each time it finishes, the handler records a statistic and restarts it.
 * A popup lets the user pick the special question count, saved under "specialCount".
 */
package com.example.zonghenggongkao.View.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.TopicMenuBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.View.fragment.qustionBank.ComboFragment;
import com.example.zonghenggongkao.View.fragment.qustionBank.SpecialFragment;
import com.example.zonghenggongkao.model.ModeChangeEvent;
import com.example.zonghenggongkao.network.NetRequest;

import org.greenrobot.eventbus.EventBus;

public class QuestionBankFragment extends BaseFragment implements View.OnClickListener {

    private SpecialFragment specialFragment;
    private ComboFragment comboFragment;
    private RadioButton specialRadio;
    private RadioButton comboRadio;
    private FrameLayout tikuContainer;
    private RadioGroup typeGroup;
    private RadioButton aatRadio;
    private RadioButton expoundingRadio;
    private RadioButton interviewRadio;
    private View specialView;
    private View comboView;
    private TextView countText;
    /**
     * Starts at 1 to match rb_aat. The three type buttons set 1, 2 or 3, and that value is carried
     * in ModeChangeEvent.
     */
    private int questionType = 1;
    /**
     * Holds the last value from onHiddenChanged, so onStart does not restart the timer while the
     * fragment is hidden.
     */
    private boolean hiddenState;

    /**
     * The duration is read once, when the fragment object is built, from the "statisticalTime"
     * preference in milliseconds (default "5000"). The stored value must be a numeric String, or
     * building the fragment throws. Ticks come every 1000 ms.
     */
    CountDownTimer countDownTimer = new CountDownTimer( Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(),"statisticalTime","5000")),1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining milliseconds into days, hours, minutes and seconds. For
            // example, 3 725 000 ms gives day 0 and h 1; hd is then 125 000, so m is 2 and ms is
            // 5.
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);
            long h = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long hd = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - h * (60 * 60 * 1000));
            long m = hd / (60 * 1000);
            long ms = (hd - m * (60 * 1000)) / 1000;
            String.format("%d分%d秒", m, ms);
        }

        @Override
        public void onFinish() {
            // Message 0 goes to the handler, which records the statistic and starts the timer
            // again. Finishing and restarting in this way repeats the record once per period.
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Every view reference used later by onClick and showTab is looked up here, so this must
        // run before them.
        View view = inflater.inflate(R.layout.fragment_question_bank, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        specialRadio = view.findViewById(R.id.rb_special);
        specialRadio.setOnClickListener(this);
        comboRadio = view.findViewById(R.id.rb_combo);
        comboRadio.setOnClickListener(this);
        tikuContainer = view.findViewById(R.id.fl_tiku);
        typeGroup = view.findViewById(R.id.rg_type);
        aatRadio = view.findViewById(R.id.rb_aat);
        aatRadio.setOnClickListener(this);
        expoundingRadio = view.findViewById(R.id.rb_expounding);
        expoundingRadio.setOnClickListener(this);
        interviewRadio = view.findViewById(R.id.rb_interview);
        interviewRadio.setOnClickListener(this);
        specialView = view.findViewById(R.id.view_special);
        comboView = view.findViewById(R.id.view_combo);
        countText = view.findViewById(R.id.tv_count);
        // Shows the saved count, or 5 if none is stored, followed by "题". The popup under tv_count
        // changes the value.
        countText.setText(SpUtils.get(getActivity(), "specialCount", 5)+"题");
        countText.setOnClickListener(this);
    }


    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    @Override
    protected void onContentReady() {
        loadTopicMenu();
        showTab(0);
    }

    /**
     * 加载题目类型的显示菜单
     */
    private void loadTopicMenu() {
        // A GET to TOPIC_MENU with no body. The callback shows or hides the type buttons based on
        // three flags in the parsed TopicMenuBean.
        NetRequest request = new NetRequest("get") {
            @Override
            protected void onSuccess(String content) {
                    // An empty response leaves the type row exactly as the layout defined it.
                    if ("".equals(content)){
                        return;
                    }
                TopicMenuBean topicTypeInfo = JSON.parseObject(content, TopicMenuBean.class);
                // If all three flags are true, only the group is made visible and each button
                // keeps its current visibility. If only some are true, each button is shown or
                // removed by its own flag. If none is true, the whole group is hidden.
                if (topicTypeInfo.isXingCe() && topicTypeInfo.isShenLun() && topicTypeInfo.isMianShi()) {
                    typeGroup.setVisibility(View.VISIBLE);
                } else if(topicTypeInfo.isXingCe() || topicTypeInfo.isShenLun() || topicTypeInfo.isMianShi()){
                    //显示单选按钮
                    typeGroup.setVisibility(View.VISIBLE);
                    //判断选项  如果其中一个条件成立 则显示该radioButton
                    if (topicTypeInfo.isXingCe()){
                        aatRadio.setVisibility(View.VISIBLE);
                    }else{
                        aatRadio.setVisibility(View.GONE);
                    }
                    if (topicTypeInfo.isShenLun()){
                        expoundingRadio.setVisibility(View.VISIBLE);
                    }else{
                        expoundingRadio.setVisibility(View.GONE);
                    }
                    if (topicTypeInfo.isMianShi()){
                        interviewRadio.setVisibility(View.VISIBLE);
                    }else{
                        interviewRadio.setVisibility(View.GONE);
                    }
                }else{
                    typeGroup.setVisibility(View.GONE);
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.TOPIC_MENU;
            }

            @Override
            protected String getBody() {
                return null;
            }
        };
        request.setContext(context);
    }


    /**
     * Attaches an empty Bundle, since initArgs reads nothing.
     */
    public static QuestionBankFragment newInstance() {
        Bundle bundle = new Bundle();
        QuestionBankFragment fragment = new QuestionBankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param position 卡片下标
     */
    public void showTab(int position) {
        // Uses two transactions. The first hides any children that exist and commits. The second
        // adds or shows the chosen child. Children go into the activity's fragment manager, in the
        // fl_tiku container from this fragment's layout.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
        // Each child is created the first time it is shown, then kept in its field and only shown
        // afterwards. A position other than 0 or 1 commits an empty second transaction, leaving
        // every child hidden.
        switch (position) {
            case 0:
                specialRadio.setChecked(true);
                if (specialFragment == null) {
                    specialFragment = SpecialFragment.newInstance();
                    fragmentTransaction2.add(R.id.fl_tiku, specialFragment, "SpecialFragment");
                } else {
                    fragmentTransaction2.show(specialFragment);
                }
                break;
            case 1:
                comboRadio.setChecked(true);
                if (comboFragment == null) {
                    comboFragment = ComboFragment.newInstance();
                    fragmentTransaction2.add(R.id.fl_tiku, comboFragment, "ComboFragment");
                } else {
                    fragmentTransaction2.show(comboFragment);
                }
                break;
        }
        fragmentTransaction2.commit();
    }

    //隐藏所有Fragment
    private void hideFragments(FragmentTransaction fragmentTransaction) {

        // A tab that has never been opened has no fragment yet, so only fragments that exist are
        // hidden.
        if (specialFragment != null) {
            fragmentTransaction.hide(specialFragment);
        }
        if (comboFragment != null) {
            fragmentTransaction.hide(comboFragment);
        }
        fragmentTransaction.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_aat:
                // Each of the three type buttons forces the special tab and its indicator. The
                // count text stays visible only for type 1.
                questionType = 1;
                countText.setVisibility(View.VISIBLE);
                specialRadio.setVisibility(View.VISIBLE);
                showTab(0);
                specialView.setVisibility(View.VISIBLE);
                comboView.setVisibility(View.GONE);
                // Sticky posting means subscribers that register later still get the latest mode.
                // onDestroyView clears it again.
                EventBus.getDefault().postSticky(new ModeChangeEvent(questionType));
                StatisticsUtils.getInstance().record(2,"e");
                break;
            case R.id.rb_expounding:
                questionType = 2;
                countText.setVisibility(View.GONE);
                specialRadio.setVisibility(View.VISIBLE);
                showTab(0);
                specialView.setVisibility(View.VISIBLE);
                comboView.setVisibility(View.GONE);
                EventBus.getDefault().postSticky(new ModeChangeEvent(questionType));
                StatisticsUtils.getInstance().record(3,"e");
                break;
            case R.id.rb_interview:
                questionType = 3;
                countText.setVisibility(View.GONE);
                specialRadio.setVisibility(View.VISIBLE);
                showTab(0);
                specialView.setVisibility(View.VISIBLE);
                comboView.setVisibility(View.GONE);
                EventBus.getDefault().postSticky(new ModeChangeEvent(questionType));
                break;
            case R.id.rb_special:
                // Tab buttons switch the child fragment and the indicator views but leave
                // questionType unchanged.
                showTab(0);
                specialView.setVisibility(View.VISIBLE);
                comboView.setVisibility(View.GONE);
                StatisticsUtils.getInstance().record(4,"e");
                break;
            case R.id.rb_combo:
                showTab(1);
                specialView.setVisibility(View.GONE);
                comboView.setVisibility(View.VISIBLE);
                StatisticsUtils.getInstance().record(5,"e");
                break;
            case R.id.tv_count:
                // The popup is focusable and drops down below countText. Each option updates the
                // label, saves the count under "specialCount" and closes the popup.
                View popupView = View.inflate(context, R.layout.topic_special_count_popup, null);
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAsDropDown(countText);
                //设置TextView的点击方法

                TextView tvFive = popupView.findViewById(R.id.tv_five);
                TextView tvTen = popupView.findViewById(R.id.tv_ten);
                TextView tvFifteen = popupView.findViewById(R.id.tv_fifteen);
                TextView tvTwenty = popupView.findViewById(R.id.tv_twenty);
                TextView tvThirty = popupView.findViewById(R.id.tv_thirty);
                TextView tvForty = popupView.findViewById(R.id.tv_forty);
                tvFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countText.setText("5题");
                        SpUtils.put(context, "specialCount", 5);
                        popupWindow.dismiss();
                    }
                });
                tvTen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countText.setText("10题");
                        SpUtils.put(context, "specialCount", 10);
                        popupWindow.dismiss();
                    }
                });
                tvFifteen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countText.setText("15题");
                        SpUtils.put(context, "specialCount", 15);
                        popupWindow.dismiss();
                    }
                });
                tvTwenty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countText.setText("20题");
                        SpUtils.put(context, "specialCount", 20);
                        popupWindow.dismiss();
                    }
                });
                tvThirty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countText.setText("30题");
                        SpUtils.put(context, "specialCount", 30);
                        popupWindow.dismiss();
                    }
                });
                tvForty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countText.setText("40题");
                        SpUtils.put(context, "specialCount", 40);
                        popupWindow.dismiss();
                    }
                });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
// Stops the repeating timer so it no longer fires after the fragment is gone.
countDownTimer.cancel();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every sticky event on the default bus, not only ModeChangeEvent. It also
        // unregisters context if it is registered there.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().unregister(context);
        }
    }

    /**
     * Only message 0 is handled: it records statistic 1 with "p" and restarts the timer, which
     * always counts down again from the full duration.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                StatisticsUtils.getInstance().record(1,"p");
                countDownTimer.start();
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hiddenState = hidden;
        // Hiding stops the timer. Showing starts it again from the full duration, not from where
        // it stopped.
        if (hidden) {
            countDownTimer.cancel();
        } else {
            countDownTimer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with onStop, this runs the timer only while the fragment is started and,
        // according to hiddenState, visible.
        if (!hiddenState) {
            countDownTimer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        countDownTimer.cancel();
    }
}
