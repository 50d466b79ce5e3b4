/*
 * Lets the user pick an address for a card and save it. The chooser screen opens for a result, and
 * the returned address id replaces the one given at launch while the picked name, phone and detail
 * are shown. Saving passes the card id and current address id to saveAddress, which builds the
 * request; a success response shows the server message and closes the screen.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.AddGoodsActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CardAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView saveButton, detailText, addressText, chooseAddressButton;
    private Context context = this;
    /**
     * Both come from the int extras "CardId" and "addressId" and default to 0; addressId is later
     * replaced by the chooser's result.
     */
    private int cardId, addressId;
    /**
     * Launch-time address text, shown by loadData only when non-null and non-empty.
     */
    private String address;
    private ImageButton backButton;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        detailText = (TextView) findViewById(R.id.tv_detail);
        chooseAddressButton = (TextView) findViewById(R.id.tv_choice_address);
        chooseAddressButton.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.tv_address);
        saveButton = (TextView) findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
    }

    private void saveAddress() {
        new BaseRequest() {
            @Override
            protected Map<String, String> getParams() {
                // Both ids are sent as decimal strings, so an address that was never given or
                // picked goes as "0".
                Map map = new HashMap();
                map.put("cardId", cardId + "");
                map.put("addressId", addressId + "");
                return map;
            }

            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected void onResult(String response) {
                if (response == null) {
                    return;
                }
                // The server message is always shown; only success finishes the activity.
                Common common = JSON.parseObject(response, Common.class);
                ToastUtils.showToast(context, common.getMessage());
                if (common.isSuccess()) {
                    finish();
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.cardAddress;
            }
        };
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_address);
        initViews();
        cardId = getIntent().getIntExtra("CardId", 0);
        addressId = getIntent().getIntExtra("addressId", 0);
        address = getIntent().getStringExtra("Address");
    }

    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        if (null != address && !address.equals("")) {
            addressText.setText(address);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled, whatever the request code; any other result keeps the
        // current address id and text.
        if (resultCode == 200) {
            addressId = data.getIntExtra("addressId", 0);
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            String detail = data.getStringExtra("detail");
            // The shown text joins the returned fields with commas, e.g. name A, phone 123 and
            // detail X give "A,123,X".
            addressText.setText(name + "," + phone + "," + detail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choice_address:
                Intent intent = new Intent(context, AddGoodsActivity.class);
                // The chooser opens with backAct set to true and request code 100; its answer
                // comes back through onActivityResult.
                intent.putExtra("backAct", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_save:
                // saveAddress is called only when the shown address text does not equal an empty
                // string; otherwise a toast asks for an address.
                if (addressText.getText().equals("")) {
                    ToastUtils.showToast(context, "您还没有选择地址！");
                } else {
                    saveAddress();
                }
                break;
        }
    }
}
