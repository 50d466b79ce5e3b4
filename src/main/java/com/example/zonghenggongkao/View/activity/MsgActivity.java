package com.example.zonghenggongkao.View.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.zonghenggongkao.Bean.MessageItem;
import com.example.zonghenggongkao.Bean.MessageList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.AuthorityDescribeDialog;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.SlideLayout;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.Utils.PermissionSettingsUtils;
import com.example.zonghenggongkao.View.PunchCard.PunchCardDetailItemActivity;
import com.example.zonghenggongkao.View.PunchCard.utils.SwipeRefreshViewPunchCard;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgActivity extends BaseActivity implements MessageCallback {
    private ListView listView;
    private MessageList messageList;
    private TextView titleText;
    private TextView chatMessageText;
    private TextView chatUnreadText;
    private ImageButton backButton;
    private List<MessageItem> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private XHLoadingView loadingView;
    private RelativeLayout contentLayout;
    private SwipeRefreshViewPunchCard refreshLayout;
    private Context context;
    private long lastClickTime;
    private int page = 1;
    private Set<SlideLayout> selectedLayouts = new HashSet<>();
    private int firstVisibleTop = 0;
    public SlideLayout openLayout = null;
    private int firstVisiblePosition;


    /** The chat page's report {visitorId, unread, msgList}: the customer-service row shows the latest message and the unread count. */
    @Override
    public void onNewMessage(String message) {
        JSONObject talk = JSON.parseObject(message);
        JSONArray msgList = talk.getJSONArray("msgList");
        if (!msgList.isEmpty()) {
            chatMessageText.setText(msgList.getJSONObject(msgList.size() - 1).getString("content"));
        }
        chatUnreadText.setText(talk.getString("unread"));
        chatUnreadText.setVisibility(talk.getIntValue("unread") > 0 ? View.VISIBLE : View.GONE);
    }

    class SlideStateListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onClose(SlideLayout layout) {
            if (selectedLayouts.size() > 0) {
                selectedLayouts.remove(layout);
            }
            if (openLayout == layout) {
                openLayout = null;
            }
        }

        @Override
        public void onMove(SlideLayout layout) {
            if (openLayout != null && openLayout != layout) {
                openLayout.close();
            }
        }

        @Override
        public void onOpen(SlideLayout layout) {
            openLayout = layout;
            if (selectedLayouts.size() > 0) {
                for (SlideLayout layouts : selectedLayouts) {
                    layouts.close();
                    selectedLayouts.remove(layouts);
                }
            }
            selectedLayouts.add(layout);
        }

    }

    class ViewHolder {
        TextView title;
        TextView dateText;
        TextView deleteButton;
        ImageView unreadIcon;
        RelativeLayout contentLayout;
        SlideLayout slideLayout;
    }

    class MessageAdapter extends BaseAdapter {
        private List<MessageItem> messages;

        public void setMessages(List<MessageItem> itemList){
            messages=itemList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (messages == null)
                return 0;
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.msg_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.message_title);
                viewHolder.deleteButton = convertView.findViewById(R.id.tv_delete);
                viewHolder.unreadIcon = convertView.findViewById(R.id.iv_look);
                viewHolder.contentLayout = convertView.findViewById(R.id.rela_content);
                viewHolder.dateText = convertView.findViewById(R.id.message_date);
                viewHolder.slideLayout = convertView.findViewById(R.id.arl_msg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.unreadIcon.setVisibility(View.GONE);
            if (messages.get(position).isRead()) {
                viewHolder.unreadIcon.setVisibility(View.GONE);
            } else {
                viewHolder.unreadIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.title.setText(messages.get(position).getTitle());
            viewHolder.dateText.setText(messages.get(position).getSubmitTime());
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messages.get(position).getType()==1){
                        Intent intent = new Intent(context, MsgItemActivity.class);
                        intent.putExtra("detail",messages.get(position).getMessageId());
                        startActivity(intent);
                        markAsRead(messages.get(position).getMessageId());
                    }else if(messages.get(position).getType()==2){
                        Intent intent=new Intent(context,PunchCardDetailItemActivity.class);
                        intent.putExtra("taskUserId", "" + messages.get(position).getRelateId());
                        startActivity(intent);
                        markAsRead(messages.get(position).getMessageId());
                    }
                }
            });
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SlideLayout) v.getParent()).close();
                    deleteMessage(messages.get(position).getMessageId(),position);
                }
            });
            ((SlideLayout) convertView).setOnStateChangeListener(new SlideStateListener());
            return convertView;
        }
    }

    private void loadMoreMessages() {
        new ApiRequest("get") {

            @Override
            protected void onSuccess(String responseText) {
                messageList = JSON.parseObject(responseText, MessageList.class);
                if (messageList.getDataList().size() == 0) {
                    page--;
                    ToastUtils.showHint(MsgActivity.this, "没有更多数据啦！");
                } else {
                    messages.addAll(messageList.getDataList());
                    adapter.setMessages(messages);
                }
            }

            @Override
            public String tryMakeApiCall() {
                return ApiUrls.MESSAGE_LIST_URL + page;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }

    private void loadMessages() {
        new NetRequest("get") {
            @Override
            protected void onSuccess(String responseText) {
                    messageList = JSON.parseObject(responseText, MessageList.class);
                    messages.clear();
                    if (messageList != null && messageList.getDataList().size() != 0) {
                        listView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        messages.addAll(messageList.getDataList());
                        adapter.setMessages(messages);
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

            }



            @Override
            public String getUrl() {
                return ApiUrls.MESSAGE_LIST_URL + page;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    private void markAsRead(final int messageId) {
        new NetRequest("get") {
            @Override
            public String getUrl() {
                return ApiUrls.MESSAGE_READ_URL + messageId;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String responseText) {
            }
        }.setContext(this);
    }

    private void initViews() {
        listView = findViewById(R.id.listview);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.lv_loading);
        contentLayout = findViewById(R.id.rl_msg);
        chatMessageText = findViewById(R.id.tv_chat_msg);
        chatUnreadText = findViewById(R.id.tv_chat_unread);
        refreshLayout = findViewById(R.id.srv);
    }

    private void initRefreshLayout() {
        // 设置刷新球背景颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置刷新进度条颜色
        refreshLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // 设置刷新球Item
        refreshLayout.setItemCount(20);
        // 测量
        refreshLayout.measure(0, 0);
        refreshLayout.setRefreshing(false);
        // 设置刷新回调事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        loadMessages();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        refreshLayout.setLoading(false);
                    }
                }, 500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new SwipeRefreshViewPunchCard.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadMoreMessages();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        refreshLayout.setLoading(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onUnreadMessageClear(String chatId) {
        chatUnreadText.setVisibility(View.GONE);
    }

    public void clearActivities() {
        ActivityStack.getInstance().finishActivity(MsgActivity.class);
    }

    public void deleteMessage(final int messageId, final int position) {
        new NetRequest("delete") {
            @Override
            public String getUrl() {
                return ApiUrls.MESSAGE_DELETE_URL+messageId;
            }

            @Override
            protected void onSuccess(String responseText) {
                ToastUtils.show(context, "删除成功");
                messages.remove(position);
                if (messages.size()==0){
                    loadingView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else {
                    adapter.setMessages(messages);
                }
            }

            @Override
            protected String getBody() {
                String body = "";
                return body;
            }
        }.setContext(this);
    }


    @Override
    protected void prepareData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        new NetRequest("get") {
            @Override
            protected void onSuccess(String responseText) {
                messageList = JSON.parseObject(responseText, MessageList.class);
                messages.clear();
                if (messageList != null && messageList.getDataList().size() != 0) {
                    listView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    messages.addAll(messageList.getDataList());
                    adapter.setMessages(messages);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.MESSAGE_LIST_URL + 1;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_msg);
        initViews();
        loadingView
                .setEmptyMessage("暂时没有消息")
                .setEmptyImage(R.drawable.sxicon)
                .setShowEmptyButton(false)
                .setErrorImage(R.drawable.sxicon)
                .setErrorMessage("暂时没有数据")
                .setRetryText("重新加载")
                .setNoNetworkMessage("你挡着信号啦o(￣ヘ￣o)☞ᗒᗒ 你走")
                .setNoNetworkImage(R.drawable.sxicon)
                .setNoNetworkRetryText("网弄好了，重试")
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                    }
                })
                .build();
        loadingView.setState(LoadingState.STATE_EMPTY);
        context = this;
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((System.currentTimeMillis() - lastClickTime) <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                final String[] permissions = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.lacksPermissions(context, permissions)) {
                    final AuthorityDescribeDialog authorityDialog = new AuthorityDescribeDialog(context, "将使用相机、存储权限", getResources().getString(R.string.apply_authority_camera_file));
                    authorityDialog.setCancelable(false);
                    authorityDialog.setCanceledOnTouchOutside(false);
                    authorityDialog.show();
                    authorityDialog.setOnConfirmListener(new AuthorityDescribeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            authorityDialog.dismiss();
                            PermissionUtils.requestPermissions(context, permissions, 10001);
                        }
                    });
                    authorityDialog.setOnCancleListener(new AuthorityDescribeDialog.OnCancleListener() {
                        @Override
                        public void onCancle() {
                            authorityDialog.dismiss();
                        }
                    });
                } else {
                    PermissionSettingsUtils.getInstance().open(context);
                }

            }
        });
        initRefreshLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearActivities();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listView.getVisibility() == View.VISIBLE) {
            View view = listView.getChildAt(0);
            firstVisibleTop = view.getTop();
            firstVisiblePosition=listView.getFirstVisiblePosition();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        listView.setSelectionFromTop(firstVisiblePosition,firstVisibleTop);
    }
}
