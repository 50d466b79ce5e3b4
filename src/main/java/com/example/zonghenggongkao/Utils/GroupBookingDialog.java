/*
 * Shows a centred group-booking status dialog. The constructor stores the type, course name and
 * head count; onCreate calls initView to inflate the layout and pick the status and button text
 * from groupType, then sizes the window. The one button forwards taps to the listener given to
 * setClickListener, so that listener must be set before the user can tap it.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zonghenggongkao.R;

public class GroupBookingDialog extends Dialog implements View.OnClickListener {
    private Context context; // 上下文
    private TextView nameView; // 拼团状态文字：成功/失败/进行中
    private TextView typeView; // 拼团课名称
    private TextView actionView; // 转跳按钮文字
    private DiaologManagerClickListener clickListener; // 弹窗监听器
    private String groupType; // 拼团类型：success/fail/doing
    private String groupName; // 拼团课名
    private int number; // 人数（用于拼团失败时显示还差多少人）

    /**
     * 拼团对话框 初始化
     * @param context 上下文
     * @param groupType 拼团类型：success/fail/doing
     * @param groupName 拼团课名
     * @param number 人数（用于拼团失败时显示还差多少人）
     */
    public GroupBookingDialog(Context context, String groupType, String groupName, int number) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.groupType=groupType;
        this.groupName = groupName;
        this.number = number;
    }

    // 设置监听器
    public void setClickListener(DiaologManagerClickListener clickListenerInterface){
        this.clickListener = clickListenerInterface;
    }

    // 初始化控件
    public void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.groupbooking_dialog, null);
        setContentView(view);

        TextView goto_tv= (TextView) view.findViewById(R.id.tv_groupgoto);
        nameView = (TextView) view.findViewById(R.id.tv_type);
        typeView = (TextView) view.findViewById(R.id.tv_name);
        // Binds the same view as goto_tv, so one reference sets the button text and the other gets
        // the click handler.
        actionView = (TextView) view.findViewById(R.id.tv_groupgoto);
        Log.e("GroupBookingDialog:",groupType+"--"+groupName+"--"+number);
        // 设置弹窗信息
        typeView.setText(groupName);
        // groupType must be non-null here; any value other than the three listed leaves both texts
        // as the layout defines them.
        if (groupType.equals("success"))
        {
            nameView.setText("拼团成功!");
            actionView.setText("去学习");
        } else if(groupType.equals("fail"))
        {
            // With number 3 the status reads "您的拼团失败，只差3人参团!".
            nameView.setText("您的拼团失败，只差"+number+"人参团!");
            actionView.setText("关闭");
        }else if(groupType.equals("doing")){
            nameView.setText("拼团中!");
            actionView.setText("查看拼团进度");
        }
        // 为按钮监听事件
        goto_tv.setOnClickListener(this);
    }

    /**
     * 按钮的监听事件
     * @param view 点击按钮
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_groupgoto){
            // onClick calls the listener without a null check, so a tap before setClickListener
            // throws.
            clickListener.doGoto();  // 按钮实现的功能
        }
    }

    // 初始化控件，并根据设备设置弹窗的宽度
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // On a screen 1080 pixels wide this gives 864, since the cast to int drops any fraction.
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(p);
    }

    // 按钮点击后回调的方法
    public interface DiaologManagerClickListener{
        /**
         * Called on every button tap whatever groupType is, so the implementer decides what each
         * state's button does.
         */
        void doGoto();
    }
}
