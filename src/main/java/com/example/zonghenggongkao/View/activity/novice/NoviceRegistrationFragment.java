/*
 * Shows a training-camp signup screen and, once the camp is bought or tried, a progress map of
 * five subjects with up to four checkpoints and a sum-up entry each. loadRegistration fetches the
 * purchase state and picks the view; the bought or trial path runs loadBoatAct, which stores one
 * progress entity per subject for updateLockState to paint and for onClick to gate taps. Buying
 * chains submitOrder, loadOrderInfo with the returned serial number, and startAlipayPay on a
 * worker thread, whose result returns through payHandler. refreshTimer and timerHandler loop to
 * report statistics each period while the fragment is shown.
 */
package com.example.zonghenggongkao.View.activity.novice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.BoatActBean;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.NoviceRegistrationBean;
import com.example.zonghenggongkao.Bean.SubmitBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.AlwaysMarqueeTextView;
import com.example.zonghenggongkao.Utils.AnimationUtils;
import com.example.zonghenggongkao.Utils.CountDownDialog;
import com.example.zonghenggongkao.Utils.IKnowDialog;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.pay.PayResult;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.RoundedCornersTransformation;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.View.activity.PayResultActivity;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class NoviceRegistrationFragment extends BaseFragment implements View.OnClickListener {

    //报名
    private RelativeLayout boatActLayout;
    /**
     * Holds the price button row; only the unpurchased branch of loadRegistration makes it
     * visible, and only after the price text has been set on the signup button.
     */
    private RelativeLayout bottomLayout;
    private ImageView checkedIcon;
    private RelativeLayout agreeLayout;
    private TextView experienceButton;
    private TextView signNowButton;
    private TextView titleText;
    private RelativeLayout videoLayout;
    private ImageView xinshouImage;
    /**
     * registrationLayout and boatActLayout are swapped as a pair: the signup page shows one and
     * the progress map the other. loadRegistration, the experience tap and the back tap each flip
     * both together.
     */
    private RelativeLayout registrationLayout;

    /**
     * Holds the signup content; loadRegistration's unpurchased branch and the back tap make it
     * visible, and nothing in this class hides it.
     */
    private NestedScrollView scrollView;

    private ImageButton backButton;

    private ImageView shareButton;

    /**
     * The tip banner stays as laid out until loadBoatAct finds a non-empty tip and makes it
     * visible.
     */
    private LinearLayout tipBackground;
    private ImageView tipsIcon;

    /**
     * Marquee text that receives the tip string from the progress response.
     */
    private AlwaysMarqueeTextView tipsText;

    /**
     * Tapping this opens the unlock rules dialog, with a one-second debounce in onClick.
     */
    private TextView tipsDetail;

    private RelativeLayout speechLayout;
    private RelativeLayout speechPrizeCup;

    /**
     * Starts true and decides which statistics event timerHandler reports: code 1 while true, code
     * 6 while false. loadRegistration sets it from the purchase flag, the experience tap clears it
     * and the back tap sets it again.
     */
    private boolean isUnpurchased = true;

    //判断思维
    private RelativeLayout judgmentLayout;
    /**
     * Each of the five subject groups has the same shape: a card that receives taps, a prize-cup
     * view faded in when the sum-up entry is complete, a checkpoint container hidden when the
     * subject has no entries, four numbered tiles each with a sign icon and a number view, and a
     * sum-up tile. updateLockState and onClick address the numbered tiles by position, tile one to
     * four matching list indexes 0 to 3, and the sum-up tile by the last list index.
     */
    private RelativeLayout judgmentPrizeCup;
    private ImageView judgmentIcon;
    private TextView judgmentTitle;
    private RelativeLayout judgmentCheckpoints;
    private LinearLayout judgmentOneLayout;
    private ImageView judgmentOneSign;
    private TextView judgmentOneNumber;
    private LinearLayout judgmentTwoLayout;
    private ImageView judgmentTwoSign;
    private TextView judgmentTwoNumber;
    private LinearLayout judgmentThreeLayout;
    private ImageView judgmentThreeSign;
    private TextView judgmentThreeNumber;
    private LinearLayout judgmentFourLayout;
    private ImageView judgmentFourSign;
    private TextView judgmentFourNumber;
    private LinearLayout judgmentSumupLayout;
    private ImageView judgmentSumupSign;
    private TextView judgmentSumupNumber;

    //言语理解与表达
    private ImageView speechIcon;
    private TextView speechTitle;
    private RelativeLayout speechCheckpoints;
    private LinearLayout speechOneLayout;
    private ImageView speechOneSign;
    private TextView speechOneNumber;
    private LinearLayout speechTwoLayout;
    private ImageView speechTwoSign;
    private TextView speechTwoNumber;
    private LinearLayout speechThreeLayout;
    private ImageView speechThreeSign;
    private TextView speechThreeNumber;
    private LinearLayout speechFourLayout;
    private ImageView speechFourSign;
    private TextView speechFourNumber;
    private LinearLayout speechSumupLayout;
    private ImageView speechSumupSign;
    private TextView speechSumupNumber;
    //资料分析
    private RelativeLayout dataLayout;
    private RelativeLayout dataPrizeCup;
    private ImageView dataIcon;
    private TextView dataTitle;
    private RelativeLayout dataCheckpoints;
    private LinearLayout dataOneLayout;
    private ImageView dataOneSign;
    private TextView dataOneNumber;
    private LinearLayout dataTwoLayout;
    private ImageView dataTwoSign;
    private TextView dataTwoNumber;
    private LinearLayout dataThreeLayout;
    private ImageView dataThreeSign;
    private TextView dataThreeNumber;
    private LinearLayout dataFourLayout;
    private ImageView dataFourSign;
    private TextView dataFourNumber;
    private LinearLayout dataSumupLayout;
    private ImageView dataSumupSign;
    private TextView dataSumupNumber;
    //数量关系
    private RelativeLayout quantityLayout;
    private RelativeLayout quantityPrizeCup;
    private ImageView quantityIcon;
    private TextView quantityTitle;
    private RelativeLayout quantityCheckpoints;
    private LinearLayout quantityOneLayout;
    private ImageView quantityOneSign;
    private TextView quantityOneNumber;
    private LinearLayout quantityTwoLayout;
    private ImageView quantityTwoSign;
    private TextView quantityTwoNumber;
    private LinearLayout quantityThreeLayout;
    private ImageView quantityThreeSign;
    private TextView quantityThreeNumber;
    private LinearLayout quantityFourLayout;
    private ImageView quantityFourSign;
    private TextView quantityFourNumber;
    private LinearLayout quantitySumupLayout;
    private ImageView quantitySumupSign;
    private TextView quantitySumupNumber;
    //常识判断
    private RelativeLayout argumentLayout;
    private RelativeLayout argumentPrizeCup;
    private ImageView argumentIcon;
    private TextView argumentTitle;
    private RelativeLayout argumentCheckpoints;
    private LinearLayout argumentOneLayout;
    private ImageView argumentOneSign;
    private TextView argumentOneNumber;
    private LinearLayout argumentTwoLayout;
    private ImageView argumentTwoSign;
    private TextView argumentTwoNumber;
    private LinearLayout argumentThreeLayout;
    private ImageView argumentThreeSign;
    private TextView argumentThreeNumber;
    private LinearLayout argumentFourLayout;
    private ImageView argumentFourSign;
    private TextView argumentFourNumber;
    private LinearLayout argumentSumupLayout;
    private ImageView argumentSumupSign;
    private TextView argumentSumupNumber;

    /**
     * Last parsed registration response. loadRegistration replaces it on every load, and the
     * video, share, agree, order and loadBoatAct paths read its NoviceApply part, so they depend
     * on at least one load having completed.
     */
    private NoviceRegistrationBean registrationBean;

    /**
     * Last parsed progress response from loadBoatAct; showRuleDialog reads its rule text, so the
     * rules dialog can open only after that request has returned.
     */
    private BoatActBean boatAct;

    /**
     * Gate for the signup button. Only the terms dialog's tvKnow sets it true and only a second
     * tap on the agree row sets it false; nothing here resets it when the registration data
     * reloads, so it persists for the life of the fragment.
     */
    private boolean isAgreed = false;
    /**
     * Serial number of the latest submitted order, taken from the order response message;
     * payHandler forwards it to PayResultActivity after a successful payment.
     */
    private String serialNumber;

    /**
     * One progress entity per subject, matched by name in loadBoatAct: judge, speech, data, number
     * and comment. They stay null until that response arrives. The card taps check for null, while
     * the tile taps and updateLockState dereference them directly and so need all five assigned.
     */
    private BoatActBean.NoviceApplyEntity.NoviceUserListEntity speechUser;
    private BoatActBean.NoviceApplyEntity.NoviceUserListEntity judgeUser;
    private BoatActBean.NoviceApplyEntity.NoviceUserListEntity dataUser;
    private BoatActBean.NoviceApplyEntity.NoviceUserListEntity quantityUser;
    private BoatActBean.NoviceApplyEntity.NoviceUserListEntity argumentUser;

    /**
     * Counts down a period read once, when the fragment object is built, from the statisticalTime
     * preference, defaulting to 5000 ms, and ticks every 1000 ms. The value is cast to String and
     * parsed, so a stored value that is not a String or not a number makes construction throw.
     * Changing the preference affects only fragments created afterwards.
     */
    CountDownTimer refreshTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {

        //计时结束，通知上报统计
        @Override
        public void onFinish() {
            // Ending a period posts message 0 rather than reporting here, so the report and the
            // restart both happen in timerHandler.
            timerHandler.sendEmptyMessage(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 剩余的分钟
            int day = 24 * 60 * 60 * 1000;       //一天的毫秒数
            // Splits the remaining time into minutes and seconds below one hour: for 125000 ms
            // left, remainder is 125000, remainder2 is 125000, minute is 2 and the seconds are
            // 5000 / 1000 = 5, giving 2分5秒.
            long remainder = millisUntilFinished % day;
            long hour = 60 * 60 * 1000;   //一小时的毫秒数
            long remainder2 = remainder % hour;
            long min = 60 * 1000;
            long minute = remainder2 / min;
            String msgTime = String.format("%d分%d秒", minute, (remainder2 % min) / 1000);
        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Together with refreshTimer it forms the reporting loop: a period
     * finishes, a report is sent, a new period starts.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 0, sent by refreshTimer.onFinish, triggers a report; any other value is
            // ignored.
            if (msg.what == 0) {
                //上报统计后重新计时
                if (!isUnpurchased) {
                    // Event code 6 with p while the progress map is active, code 1 while the
                    // signup page is; the third argument is 0 in every report call in this class.
                    StatisticsUtils.getInstance().report(6, "p", 0);
                } else {
                    StatisticsUtils.getInstance().report(1, "p", 0);
                }

                // Restarting here is what makes the countdown repeat. The cancels in onStop,
                // onHiddenChanged and onDestroy break the loop, since a cancelled CountDownTimer
                // does not reach onFinish.
                refreshTimer.start();
            }
        }
    };

    /**
     * Time of the last accepted tap on the rules link, in epoch milliseconds; it starts at 0, so
     * the first tap always passes the one-second check.
     */
    private long lastClickTime;

    /**
     * Attaches an empty argument bundle; initArgs reads nothing from it.
     */
    public static NoviceRegistrationFragment newInstance() {
        Bundle bundle = new Bundle();
        NoviceRegistrationFragment fragment = new NoviceRegistrationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Starts the statistics countdown as soon as views are set up; onResume later cancels and
        // restarts it, which resets the period to its full length.
        refreshTimer.start();
    }

    @Override
    protected void onContentReady() {


    }

    @Override
    public void onClick(View view) {
        // Built on every click but used only by the five sum-up cases, which add a subject type
        // and an entry id before starting SummaryActivity.
        Intent intent = new Intent(context, SummaryActivity.class);
        switch (view.getId()) {
            //体验
            case R.id.tv_experience:
                // Trial entry: shows the progress map without a purchase and loads checkpoint
                // data. loadBoatAct reads registrationBean for its purchase check, so this path
                // expects loadRegistration to have returned first; because that check reads the
                // unpurchased flag, the rules dialog is not auto-opened on this path.
                isUnpurchased = false;
                boatActLayout.setVisibility(View.VISIBLE);
                registrationLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                // Runs on each trial tap, so repeated taps fetch and repaint the map again.
                loadBoatAct();

                StatisticsUtils.getInstance().report(4, "e", 0);

                break;
            //判断思维
            case R.id.relative_judgment:
                // Card taps only warn while the subject is locked; an unlocked card or a
                // still-null entity does nothing. Opening content happens through the numbered and
                // sum-up tiles.
                if (judgeUser != null && judgeUser.isLock()) {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //言语理解与表达
            case R.id.relative_speech:
                if (speechUser != null && speechUser.isLock()) {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //资料分析
            case R.id.relative_data:
                if (dataUser != null && dataUser.isLock()) {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //数量关系
            case R.id.relative_quantity:
                if (quantityUser != null && quantityUser.isLock()) {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //常识判断
            case R.id.relative_argument:
                if (argumentUser != null && argumentUser.isLock()) {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.rela_novice_video:

                StatisticsUtils.getInstance().report(3, "e", 0);

                // Reports event 3 first, then hands the record URI from the registration response
                // to VideoPlayerActivity as the path extra.
                Intent intent1 = new Intent(context, VideoPlayerActivity.class);
                intent1.putExtra("path", registrationBean.getNoviceApply().getRecordUri());
                context.startActivity(intent1);

                break;

            //点击协议勾选，打开协议弹窗
            case R.id.rela_agree:

                // A tap rejected by ClickUtils.isValidClick returns before any toggling or dialog.
                if (!ClickUtils.isValidClick()) {
                    return;
                }

                // Unchecking is immediate. Checking goes through the terms dialog, which is made
                // non-cancelable by back press or outside tap, so isAgreed turns true only when
                // its tvKnow callback runs.
                if (isAgreed) {
                    isAgreed = false;
                    checkedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_nocheck));
                } else {
                    CountDownDialog dialog = new CountDownDialog(context, registrationBean.getNoviceApply().getTerms(), 10000, true, true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setClickListener(new CountDownDialog.DiaologManagerClickListener() {
                        @Override
                        public void tvKnow() {
                            // The flag and the checked icon change together here and in the
                            // uncheck branch above, and the callback dismisses the dialog itself.
                            isAgreed = true;
                            checkedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_check));
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }

                break;

            case R.id.iv_share:
                StatisticsUtils.getInstance().report(2, "e", 0);

                // Reports event 2, then shares the share URL from the registration response with
                // two fixed strings, a null argument and the round logo drawable.
                ShareUtils.shareWebPage(getActivity(), registrationBean.getNoviceApply().getShareUrl(), "示例教育", "新手训练营报名", null, R.drawable.icon_cir_logo_yellow);
                break;

            // Leaves the progress map for the signup page without reloading anything;
            // isUnpurchased is set back so the timer reports code 1 again, the back button hides
            // and the share button shows.
            case R.id.ib_back:
                isUnpurchased=true;
                registrationLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                boatActLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                break;

            //立即报名按钮跳转支付
            case R.id.tv_sign_now:
                // Signing up requires the terms checkbox; event 5 is reported right after
                // submitOrder is called, and only when agreement has been given.
                if (isAgreed) {
                    submitOrder();
                    StatisticsUtils.getInstance().report(5, "e", 0);
                } else {
                    ToastUtils.show(context, "请阅读并同意条款");
                }
                break;

            case R.id.tv_tips_detail:
                // Debounce for the rules link: a tap within 1000 ms of the last accepted one
                // returns early. With a tap accepted at t, another at t + 800 is dropped, while
                // one at t + 1200 opens the dialog and becomes the new reference.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                showRuleDialog();
                break;

            //判断思维板块
            case R.id.linear_judgment_sumup:
                // Sum-up tile: opens SummaryActivity only when both the subject and its last list
                // entry are unlocked, sending that entry's noviceUserId as returned by
                // getNoviceUserId. This case sends type 1; the speech, data, quantity and argument
                // sum-up cases send 2, 3, 4 and 5.
                if (!judgeUser.getNoviceUserModelList().get(judgeUser.getNoviceUserModelList().size() - 1).isLock() && !judgeUser.isLock()) {
                    intent.putExtra("type", 1);
                    intent.putExtra("noviceUserId", judgeUser.getNoviceUserModelList().get(judgeUser.getNoviceUserModelList().size() - 1).getNoviceUserId());
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_judgment_one:
                // Tile one maps to list index 0, tile two to 1, and so on. A tile opens
                // FindOutActivity through openFindOut only when the subject and that entry are
                // both unlocked, otherwise it shows the locked toast. Each lookup needs the
                // indexed entry to exist, so tile four needs at least four entries.
                if (!judgeUser.getNoviceUserModelList().get(0).isLock() && !judgeUser.isLock()) {
                    openFindOut(judgeUser.getNoviceUserModelList().get(0).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_judgment_two:
                if (!judgeUser.getNoviceUserModelList().get(1).isLock() && !judgeUser.isLock()) {
                    openFindOut(judgeUser.getNoviceUserModelList().get(1).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_judgment_three:
                if (!judgeUser.getNoviceUserModelList().get(2).isLock() && !judgeUser.isLock()) {
                    openFindOut(judgeUser.getNoviceUserModelList().get(2).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_judgment_four:
                if (!judgeUser.getNoviceUserModelList().get(3).isLock() && !judgeUser.isLock()) {
                    openFindOut(judgeUser.getNoviceUserModelList().get(3).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //言语理解与表达
            case R.id.linear_speech_sumup:
                // Same gate as the judgment sum-up, checked against speechUser and sending type 2.
                if (!speechUser.getNoviceUserModelList().get(speechUser.getNoviceUserModelList().size() - 1).isLock() && !speechUser.isLock()) {
                    intent.putExtra("type", 2);
                    intent.putExtra("noviceUserId", speechUser.getNoviceUserModelList().get(speechUser.getNoviceUserModelList().size() - 1).getNoviceUserId());
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            // Speech tiles mirror the judgment tiles, checked against speechUser.
            case R.id.linear_speech_one:
                if (!speechUser.getNoviceUserModelList().get(0).isLock() && !speechUser.isLock()) {
                    openFindOut(speechUser.getNoviceUserModelList().get(0).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_speech_two:
                if (!speechUser.getNoviceUserModelList().get(1).isLock() && !speechUser.isLock()) {
                    openFindOut(speechUser.getNoviceUserModelList().get(1).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_speech_three:
                if (!speechUser.getNoviceUserModelList().get(2).isLock() && !speechUser.isLock()) {
                    openFindOut(speechUser.getNoviceUserModelList().get(2).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_speech_four:
                if (!speechUser.getNoviceUserModelList().get(3).isLock() && !speechUser.isLock()) {
                    openFindOut(speechUser.getNoviceUserModelList().get(3).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //资料分析
            case R.id.linear_data_sumup:
                // Same gate against dataUser, sending type 3.
                if (!dataUser.getNoviceUserModelList().get(dataUser.getNoviceUserModelList().size() - 1).isLock() && !dataUser.isLock()) {
                    intent.putExtra("type", 3);
                    intent.putExtra("noviceUserId", dataUser.getNoviceUserModelList().get(dataUser.getNoviceUserModelList().size() - 1).getNoviceUserId());

                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            // Data tiles mirror the judgment tiles, checked against dataUser.
            case R.id.linear_data_one:
                if (!dataUser.getNoviceUserModelList().get(0).isLock() && !dataUser.isLock()) {
                    openFindOut(dataUser.getNoviceUserModelList().get(0).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_data_two:
                if (!dataUser.getNoviceUserModelList().get(1).isLock() && !dataUser.isLock()) {
                    openFindOut(dataUser.getNoviceUserModelList().get(1).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_data_three:
                if (!dataUser.getNoviceUserModelList().get(2).isLock() && !dataUser.isLock()) {
                    openFindOut(dataUser.getNoviceUserModelList().get(2).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_data_four:
                if (!dataUser.getNoviceUserModelList().get(3).isLock() && !dataUser.isLock()) {
                    openFindOut(dataUser.getNoviceUserModelList().get(3).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //数量关系
            case R.id.linear_quantity_sumup:
                // Same gate against quantityUser, sending type 4.
                if (!quantityUser.getNoviceUserModelList().get(quantityUser.getNoviceUserModelList().size() - 1).isLock() && !quantityUser.isLock()) {
                    intent.putExtra("type", 4);
                    intent.putExtra("noviceUserId", quantityUser.getNoviceUserModelList().get(quantityUser.getNoviceUserModelList().size() - 1).getNoviceUserId());

                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            // Quantity tiles mirror the judgment tiles, checked against quantityUser.
            case R.id.linear_quantity_one:
                if (!quantityUser.getNoviceUserModelList().get(0).isLock() && !quantityUser.isLock()) {
                    openFindOut(quantityUser.getNoviceUserModelList().get(0).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_quantity_two:
                if (!quantityUser.getNoviceUserModelList().get(1).isLock() && !quantityUser.isLock()) {
                    openFindOut(quantityUser.getNoviceUserModelList().get(1).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_quantity_three:
                if (!quantityUser.getNoviceUserModelList().get(2).isLock() && !quantityUser.isLock()) {
                    openFindOut(quantityUser.getNoviceUserModelList().get(2).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_quantity_four:
                if (!quantityUser.getNoviceUserModelList().get(3).isLock() && !quantityUser.isLock()) {
                    openFindOut(quantityUser.getNoviceUserModelList().get(3).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            //常识判断
            case R.id.linear_argument_sumup:
                // Same gate against argumentUser, sending type 5.
                if (!argumentUser.getNoviceUserModelList().get(argumentUser.getNoviceUserModelList().size() - 1).isLock() && !argumentUser.isLock()) {
                    intent.putExtra("type", 5);
                    intent.putExtra("noviceUserId", argumentUser.getNoviceUserModelList().get(argumentUser.getNoviceUserModelList().size() - 1).getNoviceUserId());

                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            // The argument tile cases are listed from tile four down to tile one; order in a
            // switch does not change which case matches.
            case R.id.linear_argument_four:
                if (!argumentUser.getNoviceUserModelList().get(3).isLock() && !argumentUser.isLock()) {
                    openFindOut(argumentUser.getNoviceUserModelList().get(3).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_argument_three:
                if (!argumentUser.getNoviceUserModelList().get(2).isLock() && !argumentUser.isLock()) {
                    openFindOut(argumentUser.getNoviceUserModelList().get(2).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_argument_two:
                if (!argumentUser.getNoviceUserModelList().get(1).isLock() && !argumentUser.isLock()) {
                    openFindOut(argumentUser.getNoviceUserModelList().get(1).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            case R.id.linear_argument_one:
                if (!argumentUser.getNoviceUserModelList().get(0).isLock() && !argumentUser.isLock()) {
                    openFindOut(argumentUser.getNoviceUserModelList().get(0).getNoviceUserId());
                } else {
                    ToastUtils.show(context, "未解锁");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here ends the reporting loop, so no onFinish posts to timerHandler after the
        // fragment is destroyed.
        refreshTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again reloads the purchase state and starts a new period; hiding it
        // cancels the countdown so no reports are sent while hidden.
        if (!hidden) {
            loadRegistration();
            refreshTimer.start();
        } else {
            refreshTimer.cancel();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view;
        // The tablet and phone layouts must both define every id looked up in initViews, since
        // most lookups are used at once to set click listeners.
        if (DeviceUtils.isPad(getActivity())) {
            view = inflater.inflate(
                    R.layout.novice_registration_fragment_pad, container, false);
        } else {
            view = inflater.inflate(
                    R.layout.novice_registration_fragment, container, false);
        }
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the screen follows the latest purchase state when the user
        // returns, for example from the payment screens. The timer restarts only when the fragment
        // is not hidden, matching onHiddenChanged.
        loadRegistration();
        if (!isHidden()) {
            // Cancelling first stops any running countdown, so each resume begins a full period.
            refreshTimer.cancel();
            refreshTimer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping cancels the countdown; onResume starts it again.
        refreshTimer.cancel();
    }

    /**
     * Looks up every view field and sets the click listeners; createContentView calls it before
     * returning the view.
     */
    private void initViews(View view) {
        //报名
        shareButton = view.findViewById(R.id.iv_share);
        // Each tappable view below gets this fragment as its listener, so all taps reach onClick
        // and are told apart by view id.
        shareButton.setOnClickListener(this);

        backButton = view.findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);

        scrollView = view.findViewById(R.id.nested_scrollview);

        registrationLayout = view.findViewById(R.id.relative_registration);
        boatActLayout = view.findViewById(R.id.relative_boat_act);
        bottomLayout = view.findViewById(R.id.relative_bottom);
        checkedIcon = view.findViewById(R.id.iv_checked);
        agreeLayout = view.findViewById(R.id.rela_agree);
        agreeLayout.setOnClickListener(this);
        experienceButton = view.findViewById(R.id.tv_experience);
        experienceButton.setOnClickListener(this);
        signNowButton = view.findViewById(R.id.tv_sign_now);
        signNowButton.setOnClickListener(this);
        titleText = view.findViewById(R.id.tv_title_text);

        videoLayout = view.findViewById(R.id.rela_novice_video);
        videoLayout.setOnClickListener(this);

        tipsIcon = view.findViewById(R.id.iv_tips);

        tipBackground = view.findViewById(R.id.relative_tip_bg);
        tipsText = view.findViewById(R.id.tv_tips);

        tipsDetail = view.findViewById(R.id.tv_tips_detail);
        tipsDetail.setOnClickListener(this);

        //判断思维
        judgmentLayout = view.findViewById(R.id.relative_judgment);
        judgmentLayout.setOnClickListener(this);
        judgmentPrizeCup = view.findViewById(R.id.relative_judgment_prize_cup);
        judgmentIcon = view.findViewById(R.id.iv_judgment);
        judgmentTitle = view.findViewById(R.id.tv_judgment);
        judgmentCheckpoints = view.findViewById(R.id.relative_judgment_checkpoint);
        judgmentOneLayout = view.findViewById(R.id.linear_judgment_one);
        judgmentOneLayout.setOnClickListener(this);
        judgmentOneSign = view.findViewById(R.id.iv_judgment_one_sign);
        judgmentOneNumber = view.findViewById(R.id.tv_judgment_one_number);
        judgmentTwoLayout = view.findViewById(R.id.linear_judgment_two);
        judgmentTwoLayout.setOnClickListener(this);
        judgmentTwoSign = view.findViewById(R.id.iv_judgment_two_sign);
        judgmentTwoNumber = view.findViewById(R.id.tv_judgment_two_number);
        judgmentThreeLayout = view.findViewById(R.id.linear_judgment_three);
        judgmentThreeLayout.setOnClickListener(this);
        judgmentThreeSign = view.findViewById(R.id.iv_judgment_three_sign);
        judgmentThreeNumber = view.findViewById(R.id.tv_judgment_three_number);
        judgmentFourLayout = view.findViewById(R.id.linear_judgment_four);
        judgmentFourLayout.setOnClickListener(this);
        judgmentFourSign = view.findViewById(R.id.iv_judgment_four_sign);
        judgmentFourNumber = view.findViewById(R.id.tv_judgment_four_number);
        judgmentSumupLayout = view.findViewById(R.id.linear_judgment_sumup);
        judgmentSumupLayout.setOnClickListener(this);
        judgmentSumupSign = view.findViewById(R.id.iv_judgment_sumup_sign);
        judgmentSumupNumber = view.findViewById(R.id.tv_judgment_sumup_number);

        //言语理解与表达
        speechLayout = view.findViewById(R.id.relative_speech);
        speechLayout.setOnClickListener(this);
        speechPrizeCup = view.findViewById(R.id.relative_speech_prize_cup);
        speechIcon = view.findViewById(R.id.iv_speech);
        speechTitle = view.findViewById(R.id.tv_speech);
        speechCheckpoints = view.findViewById(R.id.relative_speech_checkpoint);
        speechOneLayout = view.findViewById(R.id.linear_speech_one);
        speechOneLayout.setOnClickListener(this);
        speechOneSign = view.findViewById(R.id.iv_speech_one_sign);
        speechOneNumber = view.findViewById(R.id.tv_speech_one_number);
        speechTwoLayout = view.findViewById(R.id.linear_speech_two);
        speechTwoLayout.setOnClickListener(this);
        speechTwoSign = view.findViewById(R.id.iv_speech_two_sign);
        speechTwoNumber = view.findViewById(R.id.tv_speech_two_number);
        speechThreeLayout = view.findViewById(R.id.linear_speech_three);
        speechThreeLayout.setOnClickListener(this);
        speechThreeSign = view.findViewById(R.id.iv_speech_three_sign);
        speechThreeNumber = view.findViewById(R.id.tv_speech_three_number);
        speechFourLayout = view.findViewById(R.id.linear_speech_four);
        speechFourLayout.setOnClickListener(this);
        speechFourSign = view.findViewById(R.id.iv_speech_four_sign);
        speechFourNumber = view.findViewById(R.id.tv_speech_four_number);
        speechSumupLayout = view.findViewById(R.id.linear_speech_sumup);
        speechSumupLayout.setOnClickListener(this);
        speechSumupSign = view.findViewById(R.id.iv_speech_sumup_sign);
        speechSumupNumber = view.findViewById(R.id.tv_speech_sumup_number);

        //资料分析
        dataLayout = view.findViewById(R.id.relative_data);
        dataLayout.setOnClickListener(this);
        dataPrizeCup = view.findViewById(R.id.relative_data_prize_cup);
        dataIcon = view.findViewById(R.id.iv_data);
        dataTitle = view.findViewById(R.id.tv_data);
        dataCheckpoints = view.findViewById(R.id.relative_data_checkpoint);
        dataOneLayout = view.findViewById(R.id.linear_data_one);
        dataOneLayout.setOnClickListener(this);
        dataOneSign = view.findViewById(R.id.iv_data_one_sign);
        dataOneNumber = view.findViewById(R.id.tv_data_one_number);
        dataTwoLayout = view.findViewById(R.id.linear_data_two);
        dataTwoLayout.setOnClickListener(this);
        dataTwoSign = view.findViewById(R.id.iv_data_two_sign);
        dataTwoNumber = view.findViewById(R.id.tv_data_two_number);
        dataThreeLayout = view.findViewById(R.id.linear_data_three);
        dataThreeLayout.setOnClickListener(this);
        dataThreeSign = view.findViewById(R.id.iv_data_three_sign);
        dataThreeNumber = view.findViewById(R.id.tv_data_three_number);
        dataFourLayout = view.findViewById(R.id.linear_data_four);
        dataFourLayout.setOnClickListener(this);
        dataFourSign = view.findViewById(R.id.iv_data_four_sign);
        dataFourNumber = view.findViewById(R.id.tv_data_four_number);
        dataSumupLayout = view.findViewById(R.id.linear_data_sumup);
        dataSumupLayout.setOnClickListener(this);
        dataSumupSign = view.findViewById(R.id.iv_data_sumup_sign);
        dataSumupNumber = view.findViewById(R.id.tv_data_sumup_number);

        //数量关系
        quantityLayout = view.findViewById(R.id.relative_quantity);
        quantityLayout.setOnClickListener(this);
        quantityPrizeCup = view.findViewById(R.id.relative_quantity_prize_cup);
        quantityIcon = view.findViewById(R.id.iv_quantity);
        quantityTitle = view.findViewById(R.id.tv_quantity);
        quantityCheckpoints = view.findViewById(R.id.relative_quantity_checkpoint);
        quantityOneLayout = view.findViewById(R.id.linear_quantity_one);
        quantityOneLayout.setOnClickListener(this);
        quantityOneSign = view.findViewById(R.id.iv_quantity_one_sign);
        quantityOneNumber = view.findViewById(R.id.tv_quantity_one_number);
        quantityTwoLayout = view.findViewById(R.id.linear_quantity_two);
        quantityTwoLayout.setOnClickListener(this);
        quantityTwoSign = view.findViewById(R.id.iv_quantity_two_sign);
        quantityTwoNumber = view.findViewById(R.id.tv_quantity_two_number);
        quantityThreeLayout = view.findViewById(R.id.linear_quantity_three);
        quantityThreeLayout.setOnClickListener(this);
        quantityThreeSign = view.findViewById(R.id.iv_quantity_three_sign);
        quantityThreeNumber = view.findViewById(R.id.tv_quantity_three_number);
        quantityFourLayout = view.findViewById(R.id.linear_quantity_four);
        quantityFourLayout.setOnClickListener(this);
        quantityFourSign = view.findViewById(R.id.iv_quantity_four_sign);
        quantityFourNumber = view.findViewById(R.id.tv_quantity_four_number);
        quantitySumupLayout = view.findViewById(R.id.linear_quantity_sumup);
        quantitySumupLayout.setOnClickListener(this);
        quantitySumupSign = view.findViewById(R.id.iv_quantity_sumup_sign);
        quantitySumupNumber = view.findViewById(R.id.tv_quantity_sumup_number);

        //常识判断
        argumentLayout = view.findViewById(R.id.relative_argument);
        argumentLayout.setOnClickListener(this);
        argumentPrizeCup = view.findViewById(R.id.relative_argument_prize_cup);
        argumentIcon = view.findViewById(R.id.iv_argument);
        argumentTitle = view.findViewById(R.id.tv_argument);
        argumentCheckpoints = view.findViewById(R.id.relative_argument_checkpoint);
        argumentOneLayout = view.findViewById(R.id.linear_argument_one);
        argumentOneLayout.setOnClickListener(this);
        argumentOneSign = view.findViewById(R.id.iv_argument_one_sign);
        argumentOneNumber = view.findViewById(R.id.tv_argument_one_number);
        argumentTwoLayout = view.findViewById(R.id.linear_argument_two);
        argumentTwoLayout.setOnClickListener(this);
        argumentTwoSign = view.findViewById(R.id.iv_argument_two_sign);
        argumentTwoNumber = view.findViewById(R.id.tv_argument_two_number);
        argumentThreeLayout = view.findViewById(R.id.linear_argument_three);
        argumentThreeLayout.setOnClickListener(this);
        argumentThreeSign = view.findViewById(R.id.iv_argument_three_sign);
        argumentThreeNumber = view.findViewById(R.id.tv_argument_three_number);
        argumentFourLayout = view.findViewById(R.id.linear_argument_four);
        argumentFourLayout.setOnClickListener(this);
        argumentFourSign = view.findViewById(R.id.iv_argument_four_sign);
        argumentFourNumber = view.findViewById(R.id.tv_argument_four_number);
        argumentSumupLayout = view.findViewById(R.id.linear_argument_sumup);
        argumentSumupLayout.setOnClickListener(this);
        argumentSumupSign = view.findViewById(R.id.iv_argument_sumup_sign);
        argumentSumupNumber = view.findViewById(R.id.tv_argument_sumup_number);

        // Filled by Glide in the unpurchased branch of loadRegistration.
        xinshouImage = view.findViewById(R.id.iv_xinshou);
    }

    /**
     * 报名状态
     */
    private void loadRegistration() {
        // Sends a GET to the registration endpoint with no body. The response decides the whole
        // screen, so every onResume and every unhide calls this again.
        new NetRequest("get") {
            @Override
            protected void onSuccess(String data) {
                // A null payload leaves the current screen as it is.
                if (data == null) {
                    return;
                }

                // Parsed with fastjson into NoviceRegistrationBean; this replaces the previous
                // value even when msg is not success.
                registrationBean = JSON.parseObject(data, NoviceRegistrationBean.class);

                // Only msg equal to success counts as valid, and a null msg would throw on this
                // call; any other msg shows the code as a toast.
                if (registrationBean.getMsg().equals("success")) {

                    //已购买
                    if (registrationBean.getNoviceApply().isPurchased()) {
                        // Bought: switch to the progress map and fetch checkpoint data. The share,
                        // video and bottom views are not touched here.
                        isUnpurchased = false;
                        boatActLayout.setVisibility(View.VISIBLE);
                        registrationLayout.setVisibility(View.GONE);
                        loadBoatAct();
                    } else {
                        // Not bought: show the signup page with the camp image loaded through
                        // RoundedCornersTransformation(5), and put the price on the signup button.
                        // The price string is trimmed and wrapped with the ¥ sign and the signup
                        // label, so a payPrice of " 9.9 " becomes ¥9.9立即报名.
                        isUnpurchased = true;
                        shareButton.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);

                        Glide.with(context).load("https://oss.training.example/basic/xinshou.png")
                                .transform(new RoundedCornersTransformation(5))
                                .into(xinshouImage);

                        //设置报名金额
                        signNowButton.setText("\u00a5" + registrationBean.getNoviceApply().getPayPrice().trim() + "立即报名");
                        // Made visible only once the price text is in place.
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Non-success responses show only the code; the empty-string prefix turns a
                    // numeric or null code into text, a null code showing as null.
                    ToastUtils.show(context, "" + registrationBean.getCode());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.NOVICE_REGISTRATION;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    /**
     * 加载关卡数据
     */
    private void loadBoatAct() {
        // GET to the progress endpoint through ApiRequest.execute; both the bought path of
        // loadRegistration and the trial button start it.
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String data) {
                // A null payload skips parsing, painting and the rules dialog.
                if (data == null) {
                    return;
                }

                // Replaces boatAct; the five subject fields are then reassigned from its user
                // list.
                boatAct = JSON.parseObject(data, BoatActBean.class);

                // Walks the user list by index; an empty list assigns nothing, and updateLockState
                // then works with whatever the fields held before.
                for (int i = 0; i < boatAct.getNoviceApply().getNoviceUserList().size(); i++) {


                    // Matches entries by name. An unknown name is skipped, a repeated name keeps
                    // the later entry, and a name absent from this response leaves that field as
                    // it was, possibly null.
                    switch (boatAct.getNoviceApply().getNoviceUserList().get(i).getName()) {
                        case "judge":
                            judgeUser = boatAct.getNoviceApply().getNoviceUserList().get(i);
                            break;
                        case "speech":
                            speechUser = boatAct.getNoviceApply().getNoviceUserList().get(i);
                            break;
                        case "data":
                            dataUser = boatAct.getNoviceApply().getNoviceUserList().get(i);
                            break;
                        case "number":
                            quantityUser = boatAct.getNoviceApply().getNoviceUserList().get(i);
                            break;
                        case "comment":
                            argumentUser = boatAct.getNoviceApply().getNoviceUserList().get(i);
                            break;
                        default:
                            break;
                    }

                }

                //是否显示提示
                if (!boatAct.getNoviceApply().getTip().equals("")) {
                    // Reached only for a non-empty tip; an empty tip leaves the banner in its
                    // previous state, since nothing here hides it, and a null tip would throw on
                    // equals.
                    tipBackground.setVisibility(View.VISIBLE);
                    tipsText.setText(boatAct.getNoviceApply().getTip());
                }

                //设置锁的状态
                updateLockState();

                // The rules dialog auto-opens only on the bought path, and once per user: the flag
                // key appends the stored userId, so user 42 uses noticeDetailDialog42, which
                // defaults to true and is set to false right after showing. A missing userId falls
                // back to 0.
                if (registrationBean.getNoviceApply().isPurchased()) {
                    int userId = PrefsManager.getInstance().getPreferences().getInt("userId", 0);
                    boolean isShowDialog = (boolean) SpUtils.get(context, "noticeDetailDialog" + userId, true);

                    if (isShowDialog) {
                        showRuleDialog();
                        SpUtils.put(context, "noticeDetailDialog" + userId, false);
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.NOVICE_BOAT_ACT;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(context);
    }

    /**
     * 解锁规则弹窗
     */
    private void showRuleDialog() {
        // Rule text from the progress response, trimmed. Unlike the terms dialog, this one closes
        // on back press or an outside tap, and tvKnow also dismisses it.
        CountDownDialog dialog = new CountDownDialog(context, boatAct.getNoviceApply().getRule().trim(), 0, false, true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setClickListener(new CountDownDialog.DiaologManagerClickListener() {
            @Override
            public void tvKnow() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Paints every subject with the same steps: show tiles for all entries but the last, which is
     * the sum-up; if the whole subject is locked, give all five tiles the lock background and
     * icon; otherwise style each unlocked entry with a red flag when preview practice, review
     * practice and video are all done, or with no sign when not; finally style the sum-up tile
     * from the last entry and, when it is complete, fade the subject card out and its prize cup in
     * over 500 ms.
     */
    private void updateLockState() {
        //判断思维

        if (judgeUser.getNoviceUserModelList().size() == 0) {
            // No entries hides the whole checkpoint block. The later get(size - 1) in the unlocked
            // branch needs at least one entry, so an empty list must come with a locked subject.
            judgmentCheckpoints.setVisibility(View.GONE);
        } else {
            judgmentSumupLayout.setVisibility(View.VISIBLE);
            // Tiles are only made visible here, never hidden, and at most four: with three
            // entries, i runs 0 and 1 so tiles one and two appear and entry 2 drives the sum-up
            // tile. With six entries, entry 4 gets no tile and entry 5 is the sum-up.
            for (int i = 0; i < judgeUser.getNoviceUserModelList().size() - 1; i++) {
                switch (i) {
                    case 0:
                        judgmentOneLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        judgmentTwoLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        judgmentThreeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        judgmentFourLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // Whole subject locked: every tile, including ones left hidden, gets the lock look, and
        // the sign icons are swapped without changing their visibility.
        if (judgeUser.isLock()) {
            judgmentOneLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            judgmentOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));

            judgmentTwoLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            judgmentTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));

            judgmentThreeLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            judgmentThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));

            judgmentFourLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            judgmentFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));

            judgmentSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            judgmentSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));

        } else {
            // Locked entries are skipped and keep whatever look they had; only unlocked ones are
            // restyled. This loop stops before the last entry, which the sum-up block handles.
            for (int i = 0; i < judgeUser.getNoviceUserModelList().size() - 1; i++) {
                if (!judgeUser.getNoviceUserModelList().get(i).isLock()) {

                    //预习练习、复习练习、视频均已完成
                    if (judgeUser.getNoviceUserModelList().get(i).isPreviewPracticeStatus() && judgeUser.getNoviceUserModelList().get(i).isReviewPracticeStatus() && judgeUser.getNoviceUserModelList().get(i).isVideoStatus()) {

                        // All three parts done: unlock background plus a visible red flag on the
                        // matching tile; indexes above 3 have no tile and fall to default.
                        switch (i) {
                            case 0:
                                judgmentOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                judgmentOneSign.setVisibility(View.VISIBLE);
                                judgmentOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 1:
                                judgmentTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                judgmentTwoSign.setVisibility(View.VISIBLE);
                                judgmentTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 2:
                                judgmentThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                judgmentThreeSign.setVisibility(View.VISIBLE);
                                judgmentThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 3:
                                judgmentFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                judgmentFourSign.setVisibility(View.VISIBLE);
                                judgmentFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Unlocked but unfinished: unlock background with the sign hidden.
                        switch (i) {
                            case 0:
                                judgmentOneSign.setVisibility(View.GONE);
                                judgmentOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 1:
                                judgmentTwoSign.setVisibility(View.GONE);
                                judgmentTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 2:
                                judgmentThreeSign.setVisibility(View.GONE);
                                judgmentThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 3:
                                judgmentFourSign.setVisibility(View.GONE);
                                judgmentFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }

            // The sum-up state comes from the last list entry, index 4 for a five-entry list.
            // Unlocked and finished adds the red flag and swaps the card for its prize cup,
            // unlocked and unfinished hides the sign, and locked shows the lock icon and
            // background.
            if (!judgeUser.getNoviceUserModelList().get(judgeUser.getNoviceUserModelList().size() - 1).isLock()) {
                //预习练习、视频、复习练习均已完成
                if (judgeUser.getNoviceUserModelList().get(judgeUser.getNoviceUserModelList().size() - 1).isPreviewPracticeStatus() && judgeUser.getNoviceUserModelList().get(judgeUser.getNoviceUserModelList().size() - 1).isVideoStatus() && judgeUser.getNoviceUserModelList().get(judgeUser.getNoviceUserModelList().size() - 1).isReviewPracticeStatus()) {

                    judgmentSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                    judgmentSumupSign.setVisibility(View.VISIBLE);
                    judgmentSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));

                    // Both 500 ms animations are called on every repaint where the sum-up is
                    // finished, so each reload calls them again.
                    AnimationUtils.animate(judgmentLayout, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    AnimationUtils.animate(judgmentPrizeCup, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    judgmentSumupSign.setVisibility(View.GONE);
                    judgmentSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                }
            } else {
                // A locked sum-up makes the sign visible again, undoing a hide left by an earlier
                // unfinished paint.
                judgmentSumupSign.setVisibility(View.VISIBLE);
                judgmentSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                judgmentSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            }
        }

        //言语理解与表达

        if (speechUser.getNoviceUserModelList().size() == 0) {
            // Speech follows the judgment steps, except that its unlocked loop below runs over
            // every entry, including the last, so an unlocked last entry with index below 4 styles
            // a numbered tile as well as the sum-up tile.
            speechCheckpoints.setVisibility(View.GONE);
        } else {
            speechSumupLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < speechUser.getNoviceUserModelList().size() - 1; i++) {
                switch (i) {
                    case 0:
                        speechOneLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        speechTwoLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        speechThreeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        speechFourLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
        // Speech lock branch mirrors judgment: five lock backgrounds and five lock icons.
        if (speechUser.isLock()) {
            speechOneLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            speechOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            speechTwoLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            speechTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            speechThreeLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            speechThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            speechFourLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            speechFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            speechSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            speechSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
        } else {
            // Runs to the full size, so the last entry passes through here before the sum-up block
            // below restyles the sum-up tile.
            for (int i = 0; i < speechUser.getNoviceUserModelList().size(); i++) {
                if (!speechUser.getNoviceUserModelList().get(i).isLock()) {

                    //预习练习、复习练习、视频均已完成
                    if (speechUser.getNoviceUserModelList().get(i).isPreviewPracticeStatus() && speechUser.getNoviceUserModelList().get(i).isReviewPracticeStatus() && speechUser.getNoviceUserModelList().get(i).isVideoStatus()) {

                        switch (i) {
                            case 0:
                                speechOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                speechOneSign.setVisibility(View.VISIBLE);
                                speechOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 1:
                                speechTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                speechTwoSign.setVisibility(View.VISIBLE);
                                speechTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 2:
                                speechThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                speechThreeSign.setVisibility(View.VISIBLE);
                                speechThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 3:
                                speechFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                speechFourSign.setVisibility(View.VISIBLE);
                                speechFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                speechOneSign.setVisibility(View.GONE);
                                speechOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 1:
                                speechTwoSign.setVisibility(View.GONE);
                                speechTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 2:
                                speechThreeSign.setVisibility(View.GONE);
                                speechThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 3:
                                speechFourSign.setVisibility(View.GONE);
                                speechFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }

            if (!speechUser.getNoviceUserModelList().get(speechUser.getNoviceUserModelList().size() - 1).isLock()) {
                //预习练习、视频、复习练习均已完成
                if (speechUser.getNoviceUserModelList().get(speechUser.getNoviceUserModelList().size() - 1).isPreviewPracticeStatus() && speechUser.getNoviceUserModelList().get(speechUser.getNoviceUserModelList().size() - 1).isVideoStatus() && speechUser.getNoviceUserModelList().get(speechUser.getNoviceUserModelList().size() - 1).isReviewPracticeStatus()) {

                    speechSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                    speechSumupSign.setVisibility(View.VISIBLE);
                    speechSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));

                    AnimationUtils.animate(speechLayout, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    AnimationUtils.animate(speechPrizeCup, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    speechSumupSign.setVisibility(View.GONE);
                    speechSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                }
            } else {
                speechSumupSign.setVisibility(View.VISIBLE);
                speechSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                speechSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            }
        }

        //资料分析

        if (dataUser.getNoviceUserModelList().size() == 0) {
            // Data repeats the speech steps, with its unlocked loop also covering every entry.
            dataCheckpoints.setVisibility(View.GONE);
        } else {
            dataSumupLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataUser.getNoviceUserModelList().size() - 1; i++) {
                switch (i) {
                    case 0:
                        dataOneLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        dataTwoLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dataThreeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        dataFourLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }


        if (dataUser.isLock()) {
            dataOneLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            dataOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            dataTwoLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            dataTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            dataThreeLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            dataThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            dataFourLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            dataFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            dataSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            dataSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
        } else {
            for (int i = 0; i < dataUser.getNoviceUserModelList().size(); i++) {
                if (!dataUser.getNoviceUserModelList().get(i).isLock()) {

                    //预习练习、复习练习、视频均已完成
                    if (dataUser.getNoviceUserModelList().get(i).isPreviewPracticeStatus() && dataUser.getNoviceUserModelList().get(i).isReviewPracticeStatus() && dataUser.getNoviceUserModelList().get(i).isVideoStatus()) {

                        switch (i) {
                            case 0:
                                dataOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                dataOneSign.setVisibility(View.VISIBLE);
                                dataOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 1:
                                dataTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                dataTwoSign.setVisibility(View.VISIBLE);
                                dataTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 2:
                                dataThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                dataThreeSign.setVisibility(View.VISIBLE);
                                dataThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            case 3:
                                dataFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                dataFourSign.setVisibility(View.VISIBLE);
                                dataFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                dataOneSign.setVisibility(View.GONE);
                                dataOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 1:
                                dataTwoSign.setVisibility(View.GONE);
                                dataTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 2:
                                dataThreeSign.setVisibility(View.GONE);
                                dataThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            case 3:
                                dataFourSign.setVisibility(View.GONE);
                                dataFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }

            if (!dataUser.getNoviceUserModelList().get(dataUser.getNoviceUserModelList().size() - 1).isLock()) {
                //预习练习、视频、复习练习均已完成
                if (dataUser.getNoviceUserModelList().get(dataUser.getNoviceUserModelList().size() - 1).isPreviewPracticeStatus() && dataUser.getNoviceUserModelList().get(dataUser.getNoviceUserModelList().size() - 1).isVideoStatus() && dataUser.getNoviceUserModelList().get(dataUser.getNoviceUserModelList().size() - 1).isReviewPracticeStatus()) {

                    dataSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                    dataSumupSign.setVisibility(View.VISIBLE);
                    dataSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));

                    AnimationUtils.animate(dataLayout, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    AnimationUtils.animate(dataPrizeCup, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    dataSumupSign.setVisibility(View.GONE);
                    dataSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                }
            } else {
                dataSumupSign.setVisibility(View.VISIBLE);
                dataSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                dataSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
            }
        }

        //数量关系

        if (quantityUser.getNoviceUserModelList().size() == 0) {
            // Quantity repeats the speech steps, with its unlocked loop also covering every entry.
            quantityCheckpoints.setVisibility(View.GONE);
        } else {
            quantitySumupLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < quantityUser.getNoviceUserModelList().size() - 1; i++) {
                switch (i) {
                    case 0:
                        quantityOneLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        quantityTwoLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        quantityThreeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        quantityFourLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        if (quantityUser != null) {
            if (quantityUser.isLock()) {
                quantityOneLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                quantityOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                quantityTwoLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                quantityTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                quantityThreeLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                quantityThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                quantityFourLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                quantityFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                quantitySumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                quantitySumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            } else {
                for (int i = 0; i < quantityUser.getNoviceUserModelList().size(); i++) {
                    if (!quantityUser.getNoviceUserModelList().get(i).isLock()) {

                        //预习练习、复习练习、视频均已完成
                        if (quantityUser.getNoviceUserModelList().get(i).isPreviewPracticeStatus() && quantityUser.getNoviceUserModelList().get(i).isReviewPracticeStatus() && quantityUser.getNoviceUserModelList().get(i).isVideoStatus()) {

                            switch (i) {
                                case 0:
                                    quantityOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    quantityOneSign.setVisibility(View.VISIBLE);
                                    quantityOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                case 1:
                                    quantityTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    quantityTwoSign.setVisibility(View.VISIBLE);
                                    quantityTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                case 2:
                                    quantityThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    quantityThreeSign.setVisibility(View.VISIBLE);
                                    quantityThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                case 3:
                                    quantityFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    quantityFourSign.setVisibility(View.VISIBLE);
                                    quantityFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (i) {
                                case 0:
                                    quantityOneSign.setVisibility(View.GONE);
                                    quantityOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                case 1:
                                    quantityTwoSign.setVisibility(View.GONE);
                                    quantityTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                case 2:
                                    quantityThreeSign.setVisibility(View.GONE);
                                    quantityThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                case 3:
                                    quantityFourSign.setVisibility(View.GONE);
                                    quantityFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                }

                if (!quantityUser.getNoviceUserModelList().get(quantityUser.getNoviceUserModelList().size() - 1).isLock()) {
                    //预习练习、视频、复习练习均已完成
                    if (quantityUser.getNoviceUserModelList().get(quantityUser.getNoviceUserModelList().size() - 1).isPreviewPracticeStatus() && quantityUser.getNoviceUserModelList().get(quantityUser.getNoviceUserModelList().size() - 1).isVideoStatus() && quantityUser.getNoviceUserModelList().get(quantityUser.getNoviceUserModelList().size() - 1).isReviewPracticeStatus()) {

                        quantitySumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                        quantitySumupSign.setVisibility(View.VISIBLE);
                        quantitySumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));

                        AnimationUtils.animate(quantityLayout, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        AnimationUtils.animate(quantityPrizeCup, AnimationUtils.AnimationState.STATE_SHOW, 500);
                    } else {
                        quantitySumupSign.setVisibility(View.GONE);
                        quantitySumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                    }
                } else {
                    quantitySumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                    quantitySumupSign.setVisibility(View.VISIBLE);
                    quantitySumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                }
            }
        }

        //常识判断

        if (argumentUser.getNoviceUserModelList().size() == 0) {
            // Argument repeats the speech steps, with its unlocked loop also covering every entry.
            argumentCheckpoints.setVisibility(View.GONE);
        } else {
            argumentSumupLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < argumentUser.getNoviceUserModelList().size() - 1; i++) {
                switch (i) {
                    case 0:
                        argumentOneLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        argumentTwoLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        argumentThreeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        argumentFourLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        if (argumentUser != null) {
            if (argumentUser.isLock()) {
                argumentOneLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                argumentOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                argumentTwoLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                argumentTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                argumentThreeLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                argumentThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                argumentFourLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                argumentFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                argumentSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                argumentSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
            } else {
                for (int i = 0; i < argumentUser.getNoviceUserModelList().size(); i++) {
                    if (!argumentUser.getNoviceUserModelList().get(i).isLock()) {

                        //预习练习、复习练习、视频均已完成
                        if (argumentUser.getNoviceUserModelList().get(i).isPreviewPracticeStatus() && argumentUser.getNoviceUserModelList().get(i).isReviewPracticeStatus() && argumentUser.getNoviceUserModelList().get(i).isVideoStatus()) {

                            switch (i) {
                                case 0:
                                    argumentOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    argumentOneSign.setVisibility(View.VISIBLE);
                                    argumentOneSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                case 1:
                                    argumentTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    argumentTwoSign.setVisibility(View.VISIBLE);
                                    argumentTwoSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                case 2:
                                    argumentThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    argumentThreeSign.setVisibility(View.VISIBLE);
                                    argumentThreeSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                case 3:
                                    argumentFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    argumentFourSign.setVisibility(View.VISIBLE);
                                    argumentFourSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (i) {
                                case 0:
                                    argumentOneSign.setVisibility(View.GONE);
                                    argumentOneLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                case 1:
                                    argumentTwoSign.setVisibility(View.GONE);
                                    argumentTwoLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                case 2:
                                    argumentThreeSign.setVisibility(View.GONE);
                                    argumentThreeLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                case 3:
                                    argumentFourSign.setVisibility(View.GONE);
                                    argumentFourLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                }

                if (!argumentUser.getNoviceUserModelList().get(argumentUser.getNoviceUserModelList().size() - 1).isLock()) {
                    //预习练习、视频、复习练习均已完成
                    if (argumentUser.getNoviceUserModelList().get(argumentUser.getNoviceUserModelList().size() - 1).isPreviewPracticeStatus() && argumentUser.getNoviceUserModelList().get(argumentUser.getNoviceUserModelList().size() - 1).isVideoStatus() && argumentUser.getNoviceUserModelList().get(argumentUser.getNoviceUserModelList().size() - 1).isReviewPracticeStatus()) {

                        argumentSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                        argumentSumupSign.setVisibility(View.VISIBLE);
                        argumentSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_flag));

                        AnimationUtils.animate(argumentLayout, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        AnimationUtils.animate(argumentPrizeCup, AnimationUtils.AnimationState.STATE_SHOW, 500);
                    } else {
                        argumentSumupSign.setVisibility(View.GONE);
                        argumentSumupLayout.setBackgroundResource(R.drawable.icon_bg_unlock);
                    }
                } else {
                    argumentSumupLayout.setBackgroundResource(R.drawable.icon_bg_lock);
                    argumentSumupSign.setVisibility(View.VISIBLE);
                    argumentSumupSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_lock));
                }
            }
        }

    }

    /**
     * Swaps an icon to the boat image with a fade: when the current drawable's constant state
     * differs from a freshly loaded boat drawable's, it hides the icon and status text, sets the
     * boat image, then shows the icon and the prize view, all with the given duration. When the
     * icon already shows the boat, nothing happens, so repeated calls do no work.
     */
    public void switchFlagIcon(ImageView iconImage, TextView statusText, RelativeLayout prizeRelative, long duration) {
        if (iconImage.getDrawable().getCurrent().getConstantState() != getResources().getDrawable(R.drawable.icon_act_boat).getConstantState()) {
            //隐藏后换成船图标再显示
            AnimationUtils.AnimationState hidden = AnimationUtils.AnimationState.STATE_HIDDEN;
            AnimationUtils.animate(iconImage, hidden, duration);
            AnimationUtils.animate(statusText, hidden, duration);
            // statusText is hidden but not shown again here, while prizeRelative is only shown.
            iconImage.setImageResource(R.drawable.icon_act_boat);
            AnimationUtils.AnimationState show = AnimationUtils.AnimationState.STATE_SHOW;
            AnimationUtils.animate(iconImage, show, duration);
            AnimationUtils.animate(prizeRelative, show, duration);
        }
    }

    /**
     * 提交下单请求
     */
    private void submitOrder() {
        //立即报名
        new BaseRequest() {
            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected Map<String, String> getParams() {
                // Order parameters: the course id from the registration response, turned into text
                // by concatenation, with alipay as channel and android as device type.
                // registrationBean must already be loaded.
                HashMap<String, String> hashmap = new HashMap<String, String>();

                hashmap.put("courseId", registrationBean.getNoviceApply().getCourseId() + "");
                hashmap.put("payChannel", "alipay");
                hashmap.put("deviceType", "android");

                return hashmap;
            }

            @Override
            protected void onResult(String data) {
                // A null result does nothing, leaving the user on the signup page with no message.
                if (data != null) {
                    SubmitBean submitBean = JSON.parseObject(data, SubmitBean.class);
                    // On success the common message field carries the serial number; on failure it
                    // carries the text shown in the toast.
                    if (submitBean.getCommon().isSuccess()) {
                        //获取流水号拉取支付宝
                        serialNumber = submitBean.getCommon().getMessage();

                        // Alipay must be resolvable before order info is fetched; without it a
                        // dismiss-only dialog is shown and no order info is requested, while the
                        // serial number stays stored.
                        if (isAlipayInstalled(getActivity())) {
                            //获取订单信息
                            loadOrderInfo(serialNumber);
                        } else {
                            IKnowDialog dialog = new IKnowDialog(getActivity(), "您未安装支付宝");
                            dialog.show();
                            dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                                @Override
                                public void tvKnow() {
                                    dialog.dismiss();
                                }
                            });
                        }

                    } else {
                        // Failure shows the server message as a short toast; serialNumber keeps
                        // its earlier value.
                        Toast.makeText(context, submitBean.getCommon().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public String getUrl() {
                // The map above is supplied as this request's parameters for SUBMIT_ORDER.
                return ApiUrls.SUBMIT_ORDER;
            }
        };
    }

    /**
     * 获取订单信息
     */
    private void loadOrderInfo(String serialNumber) {
        // Fetches the payment order string for a serial number with a GET and no body. The
        // parameter shadows the field of the same name, and submitOrder passes the field's value.
        new NetRequest("get") {
            @Override
            protected void onSuccess(String data) {
                LogUtils.d("getOrderPage", data + "--");

                // On success the message field holds the order string handed to the Alipay SDK; a
                // failed flag shows a retry dialog, and a null payload does nothing.
                if (data != null) {
                    Common common = JSON.parseObject(data, Common.class);

                    //获取订单信息成功，拉取支付宝支付
                    if (common.isSuccess()) {
                        startAlipayPay(common.getMessage());
                    } else {
                        IKnowDialog dialog = new IKnowDialog(getActivity(), "获取订单信息失败 请重试");
                        dialog.show();
                        dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                            @Override
                            public void tvKnow() {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            }

            @Override
            public String getUrl() {
                // The serial number is appended with no separator, so for serial ABC the URL is
                // GET_ORDER_PAGE followed directly by ABC.
                return ApiUrls.GET_ORDER_PAGE + serialNumber;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(getActivity());
    }

    /**
     * 拉取支付宝
     */
    private void startAlipayPay(final String orderInfo) {
        LogUtils.d("transferAlipay", orderInfo + "--");
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map is posted as message 1 to payHandler for handling on its looper.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The call returns a map of result fields once the Alipay flow ends; it is logged
                // raw before being posted.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("msp", result.toString());

                // what = 1 is the only value payHandler acts on.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        // A new thread per payment; no reference is kept, so it cannot be cancelled from here.
        payThread.start();
    }

    /**
     * Handles only message 1 from startAlipayPay. Created with the no-argument constructor, so it
     * runs on the looper of the thread that builds the fragment.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map from payV2; PayResult pulls the memo and resultStatus out
                    // of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String memo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();

                    LogUtils.d("payResult", memo + "--" + resultStatus);

                    // Only status 9000 is taken as paid and opens PayResultActivity with the
                    // stored serial number. Any other status, or a null one, shows a retry dialog
                    // with the status in brackets, so a status of 1234 becomes 支付失败 请重试 [1234].
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                        intent.putExtra("serialNumber", serialNumber);
                        startActivity(intent);
                    } else {
                        IKnowDialog dialog = new IKnowDialog(getActivity(), "支付失败 请重试" + " [" + resultStatus + "]");
                        dialog.show();
                        dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                            @Override
                            public void tvKnow() {
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 是否安装支付宝
     */
    public boolean isAlipayInstalled(Context context) {
        // Builds a VIEW intent for the Alipay custom scheme and asks the package manager to
        // resolve it; a null component means no installed app handles the scheme, which is taken
        // as Alipay being absent.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 跳转发现
     */
    public void openFindOut(int originId) {
        // Reports event 7, then opens FindOutActivity with the entry id as a String extra, so id
        // 12 is sent as "12". SummaryActivity instead receives noviceUserId in the type returned
        // by getNoviceUserId, so the two receivers read the extra as different types.
        StatisticsUtils.getInstance().report(7, "e", 0);
        Intent intent = new Intent(context, FindOutActivity.class);
        intent.putExtra("noviceUserId", originId + "");
        startActivity(intent);
    }

    private void initData() {
    }
}
