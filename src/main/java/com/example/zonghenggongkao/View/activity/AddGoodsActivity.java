/*
 * Shows the user's shipping addresses in a list and lets them pick, edit, delete or add one.
 * Addresses are fetched from the server when showEmptyState runs, on every restart, and after an
 * edit returns result 100. Network callbacks report back by posting message codes to the handler,
 * which then binds the list, closes the page or finishes a selection. Picking an address posts it
 * to the server, and then the page either hands the course extras back to the caller with result
 * 1000 or reloads the list. The activity registers itself in ActivityStack so that back handling
 * can close this page together with any ChangeGoodsActivity instances.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Address;
import com.example.zonghenggongkao.Bean.removeAddressRequest;
import com.example.zonghenggongkao.Bean.removeAddressRequestItem;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.PunchCard.CardAddressActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.AddressListAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.FormPostClient;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGoodsActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    private List<Address> addressList;
    private AddressListAdapter adapter;

    private ListView rvList;        //显示收货地址的列表
    private XHLoadingView llc;
    private ImageView ivBack;
    private TextView tvAddAddress;  //添加地址按钮
    /**
     * Read from the "backAct" extra and false when absent; when true, tapping an address row
     * returns it to the caller with result 200, and the flag is forwarded to ChangeGoodsActivity.
     */
    private boolean hasBack;        //判断是否需要返回上一级
    /**
     * One refresh loop runs at a time: each list bind interrupts the previous thread before
     * starting another, and onDestroy interrupts the last one.
     */
    private Thread refreshThread;   //列表刷新线程

    /**
     * Created on the thread that constructs the activity, so the codes posted by the network
     * callbacks are handled there: 0 binds the list, 1 closes the page and 2 finishes a selection.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //将地址信息写入列表
                    if (refreshThread != null) refreshThread.interrupt();
                    refreshThread = new Thread(new RefreshLoop());
                    refreshThread.start();
                    adapter.setAddresses(addressList);
                    break;
                case 1:
                    closeActivity();
                    break;
                case 2:
                    //选择地址后，带课程信息返回或刷新列表
                    Intent intent = getIntent();
                    String extra1 = intent.getStringExtra("id");
                    String extra2 = intent.getStringExtra("courseName");
                    // Both extras must be present for the page to return to its caller; otherwise
                    // the list is simply fetched again.
                    if (extra1 != null && extra2 != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("id", ""+extra1);
                        intent1.putExtra("courseName", ""+extra2);
                        // The caller receives result code 1000 with the same id and course name it
                        // passed in.
                        setResult(1000, intent1);
                        ActivityStack.getInstance().finishActivitiesOf(AddGoodsActivity.class);
                    } else {
                        loadAddresses();
                    }
                    break;
            }
        }
    };
    //获取收货地址列表
    private void loadAddresses() {
        // Hides the empty/error view before the request; it is shown again only if the server
        // returns an empty list.
        llc.setVisibility(View.GONE);
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String responseBody) {
                addressList = JSON.parseArray(responseBody, Address.class);
                // An empty list switches the view to its error state, which showEmptyState
                // configured as the add-address prompt.
                if (addressList.size() == 0) {
                    llc.setVisibility(View.VISIBLE);
                    llc.setState(LoadingState.STATE_ERROR);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.ADDRESS_LIST;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    //删除收货地址信息
    private void deleteAddress(int id) {
        // 先更新UI
        for (int i = 0; i < addressList.size(); i ++) {
            // The list is edited locally before the server request is sent, so the row disappears
            // without waiting for a reply.
            if (addressList.get(i).getAddressId() == id) {
                addressList.remove(addressList.get(i));
            }
            // Once the last address is removed, the error view with the add-address prompt
            // replaces the list.
            if (addressList.size() == 0) {
                llc.setVisibility(View.VISIBLE);
                llc.setState(LoadingState.STATE_ERROR);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        // 再发送到服务端进行删除
        new ApiRequest("delete") {
            @Override
            protected String getBody() {
                // The body wraps the id in an item object inside the request object before
                // fastjson serialises it.
                removeAddressRequest remove = new removeAddressRequest();
                removeAddressRequestItem addressRequestItem = new removeAddressRequestItem();
                addressRequestItem.setId(id);
                remove.setRemoveAddressRequest(addressRequestItem);
                return JSON.toJSONString(remove);
            }

            @Override
            protected void onSuccess(String responseBody) {
                Toast.makeText(AddGoodsActivity.this, "地址删除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public String getUrl() {
                // The id is appended to the path, e.g. id 7 gives DELETE_ADDRESS followed by "7".
                return ApiUrls.DELETE_ADDRESS + id;
            }
        }.setContext(this);
    }

    //提交所选的收货地址
    private void selectAddress(int id) {
        new FormPostClient(){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The id is sent as a form field string, e.g. 7 becomes "7".
                map.put("addressId", ""+id);
                return map;
            }

            @Override
            protected void onResult(String respone) {
                // The response text is not inspected; message 2 then decides between returning to
                // the caller and reloading.
                handler.sendEmptyMessage(2);
            }

            @Override
            public String getUrl() {
                return ApiUrls.SELECT_ADDRESS;
            }

            @Override
            protected Context getContext() {
                return AddGoodsActivity.this.getActivityContext();
            }
        };
    }

    // 绑定视图
    private void bindViews() {
        llc = (XHLoadingView) findViewById(R.id.lv_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvAddAddress = (TextView) findViewById(R.id.tv_text_add);
        tvAddAddress.setOnClickListener(this);
        rvList = findViewById(R.id.list_adds);
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        // 强制竖屏
        if (!DeviceUtils.isTablet(this)) {
            // Tablets keep free rotation; other devices are locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_add_goods);
        bindViews();
        context = this;
        // Registering with ActivityStack lets finishActivitiesOf close this page from the handler
        // and from the back handlers.
        ActivityStack.getInstance().push(this);
        Intent intent = getIntent();
        hasBack = intent.getBooleanExtra("backAct",false);
        adapter = new AddressListAdapter(context);
        adapter.setListener(new AddressListAdapter.OnGoodsClickListener() {
            @Override
            public void onItemClick(View v, int id) {
                switch (v.getId()) {
                    // Tapping the row or its select control both submit the address as the chosen
                    // one.
                    case R.id.rela_address:
                    case R.id.select_set:
                        selectAddress(id);
                        break;
                    case R.id.goods_change:
                        openChangeAddress(id);
                        break;
                    case R.id.goods_deleted:
                        deleteAddress(id);
                        break;
                }
            }

            @Override
            public void onLinearItem(int id, String name, String number, String add) {
                // With backAct set, the address fields go back to the caller as result 200 and the
                // page finishes; the course check below still runs afterwards.
                if (hasBack) {
                    Intent intent = new Intent(context, CardAddressActivity.class);
                    intent.putExtra("addressId", id);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", number);
                    intent.putExtra("detail", add);
                    setResult(200, intent);finish();
                }
                //判断是否需要重新设置课程的数据
                Intent intent1 = getIntent();
                String extra1 = intent1.getStringExtra("id");
                String extra2 = intent1.getStringExtra("courseName");
                // When course extras are present, tapping the row also submits the address, which
                // leads to the result-1000 path in the handler.
                if (extra1 != null && extra2 != null) selectAddress(id);
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onExtrasLoaded(Bundle extras) {

    }

    @Override
    protected void showEmptyState() {
        // Sets the texts, images and retry action of the loading view; its error state, used for
        // an empty list, invites the user to add an address.
        llc.setEmptyText("暂时没有数据").setEmptyImage(R.drawable.sxicon).setEmptyButtonVisible(false)
                .setErrorImage(R.drawable.sxicon).setErrorText("去添加地址吧~").setErrorButtonText("去添加地址").setNoNetworkText("")
                .setNoNetworkImage(R.drawable.sxicon).setNoNetworkButtonText("网弄好了，重试").setLoadingImage(R.drawable.sxicon).setLoadingText("").setOnRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry opens the same screen as the add button and carries backAct along.
                Intent intent = new Intent(AddGoodsActivity.this, ChangeGoodsActivity.class);
                intent.putExtra("backAct", hasBack);
                startActivity(intent);
            }
        }).build();
        // Loading runs after configuration, so an empty result already has the prompt texts in
        // place.
        loadAddresses();
    }

    //跳转到修改地址页面
    private void openChangeAddress(int id) {
        for (int i = 0; i < addressList.size(); i ++) {
            // Sends the matching Address object plus its id and user id; request code 10 ties the
            // reply to onActivityResult.
            if (id == addressList.get(i).getAddressId()) {
                Intent intent = new Intent(this, ChangeGoodsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", addressList.get(i));
                bundle.putInt("id", id);
                bundle.putInt("UserId", addressList.get(i).getUserId());
                //判断从哪个页面跳转过来：是卡片界面true ，还是收货界面false
                bundle.putBoolean("backAct", hasBack);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        }
    }

    //修改地址返回后刷新列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // Only result code 100 from the editor triggers a reload; any other result leaves the
            // list as it is.
            if (resultCode == 100) loadAddresses();
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishes every tracked instance of this page and of the editor, not just the top
                // one.
                ActivityStack.getInstance().finishActivitiesOf(AddGoodsActivity.class);
                ActivityStack.getInstance().finishActivitiesOf(ChangeGoodsActivity.class);
                break;
            case R.id.tv_text_add:
                // Started without a request code, so no result arrives; onRestart refreshes the
                // list when this page returns to the front.
                Intent intent = new Intent(this, ChangeGoodsActivity.class);
                intent.putExtra("backAct", hasBack);
                startActivity(intent);
                break;
        }
    }

    //按返回键时关闭地址相关界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().finishActivitiesOf(AddGoodsActivity.class);
            ActivityStack.getInstance().finishActivitiesOf(ChangeGoodsActivity.class);
        }
        // The back key still reaches the default handling after the stack cleanup.
        return super.onKeyDown(keyCode, event);
    }

    //页面重启
    @Override
    protected void onRestart() {
        super.onRestart();
        llc.setVisibility(View.GONE);
        // 读取信息列表
        new NetRequest("get") {
            @Override
            protected void onSuccess(String responseBody) {
                addressList = JSON.parseArray(responseBody, Address.class);
                if (addressList.size() == 0) {
                    llc.setVisibility(View.VISIBLE);
                    llc.setState(LoadingState.STATE_ERROR);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.ADDRESS_LIST;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }
    /**
     * Reached through handler message 1.
     */
    public void closeActivity() {
        ActivityStack.getInstance().finishActivitiesOf(AddGoodsActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop so it no longer invalidates the list after the page is gone.
        if (refreshThread != null) refreshThread.interrupt();
        super.onDestroy();
    }

    /**
     * Redraws the list about every 100 ms from a background thread, which is why postInvalidate is
     * used instead of invalidate.
     */
    class RefreshLoop implements Runnable {
        public void run() {
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag makes the check at the top of the loop exit on
                    // the next pass, after one more invalidate.
                    Thread.currentThread().interrupt();
                }
                rvList.postInvalidate();
            }

        }
    }
}
