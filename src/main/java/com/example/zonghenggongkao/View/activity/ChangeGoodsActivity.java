/*
 * Lets the user create or edit a shipping address made of name, phone, QQ, a
 * province/city/district region and a detail line. On setup it fetches the region tree with a GET
 * request and flattens it into three index-aligned lists that feed a three-level picker. Only
 * after that tree arrives does it fill the form from an Address passed in the Intent extras,
 * because the region label is looked up by id in the tree. The region ids picked in this session
 * take priority over those of the passed address. Saving validates the fields and posts JSON to
 * the update endpoint when an address id was passed, otherwise to the add endpoint.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Address;
import com.example.zonghenggongkao.Bean.AreaTree;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.pickerview.view.OptionsPickerView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class ChangeGoodsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView saveTv;
    private EditText name;
    private EditText phoneNum;
    private EditText qq;
    private TextView address;
    private EditText detail;

    private ImageView iv_name_delete;
    private ImageView iv_qq_delete;
    private ImageView iv_phone_delete;
    private ImageView iv_address_delete;
    private ImageView iv_detail_delete;
    /**
     * Address received through the "user" extra; it supplies prefill values, the fallback region
     * ids and, for updates, the existing default flag.
     */
    private Address addrs;
    /**
     * Province nodes parsed from the area-tree response; each node's children are cities, and each
     * city's children are districts.
     */
    private List<AreaTree> provinces;
    /**
     * cityLists.get(i) holds the cities of provinces.get(i), so picker index options1 selects both
     * a province and its city list.
     */
    private ArrayList<ArrayList<AreaTree>> cityLists;
    /**
     * districtLists.get(i).get(j) holds the districts of city j in province i; it is an empty list
     * rather than missing when a city has none.
     */
    private ArrayList<ArrayList<ArrayList<AreaTree>>> districtLists;

    /**
     * Region ids chosen in the picker during this session; 0 means nothing was chosen or the
     * region was cleared, and submit then falls back to the passed address.
     */
    private Integer provinceId = 0;
    private Integer cityId = 0;
    private Integer districtId = 0;

    private ArrayList<AreaTree> allAreas;

    /**
     * Read from the "userName" preferences in initView; it is 0 when no user id was stored.
     */
    private int userId;
    private int addrId; // 非 0 时为修改已有地址，否则为新增

    /**
     * Rebuilt on every tap of the region label, so each picker shows the lists as they are at that
     * moment.
     */
    private OptionsPickerView pvOptions;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only from the area-tree response handler, so provinces has already been parsed when the
     * region text is built here.
     */
    private void loadAddress() {
        Bundle data = getIntent().getExtras();
        if (null == data) {
            return;
        } else {
            addrs = (Address) data.getSerializable("user");
            // addrId is read whenever extras exist, even if no "user" address is present; a
            // nonzero value later selects update instead of add.
            addrId = getIntent().getIntExtra("id", 0);
        }

        if (null == addrs) {
            return;
        }

        if (addrs.getRealName() != null) {
            name.setText(addrs.getRealName());
        }

        if (addrs.getQqNumber() != null) {
            qq.setText(addrs.getQqNumber());
        }

        if (addrs.getLinkPhone() != null) {
            phoneNum.setText(addrs.getLinkPhone());
        }


        // The region label is rebuilt only when all three ids are nonzero; an address without a
        // district id keeps the label empty.
        if (addrs.getProvinceId() != 0 && addrs.getCityId() != 0 && addrs.getDistrictId() != 0) {
            String txt = "";
            // Walks province, city and district by area id; for ids matching province "A", city
            // "B" and district "C" the label becomes "ABC".
            for (int i = 0; i < provinces.size(); i++) {
                if (addrs.getProvinceId() == provinces.get(i).getAreaId()) {
                    for (int j = 0; j < provinces.get(i).getChildren().size(); j++) {
                        if (addrs.getCityId() == ((AreaTree) provinces.get(i).getChildren().get(j)).getAreaId()) {
                            for (int k = 0; k < ((AreaTree) provinces.get(i).getChildren().get(j)).getChildren().size(); k++) {
                                if (addrs.getDistrictId() == ((AreaTree) ((AreaTree) provinces.get(i).getChildren().get(j)).getChildren().get(k)).getAreaId()) {
                                    txt = provinces.get(i).getName() + ((AreaTree) provinces.get(i).getChildren().get(j)).getName() + ((AreaTree) ((AreaTree) provinces.get(i).getChildren().get(j)).getChildren().get(k)).getName();
                                }
                            }
                        }
                    }
                }
            }
            // When no path in the tree matches the ids, txt stays empty, and the label and its
            // clear icon are left unchanged.
            if (!txt.equals("")) {
                iv_address_delete.setVisibility(View.VISIBLE);
                address.setText(txt);
            }

        }
        if (addrs.getDetail() != null) {
            detail.setText(addrs.getDetail());
        }

    }

    /**
     * Used only for updates. The server's JSON reply is logged, and any reply reaching onResult is
     * treated as success: a toast is shown and the screen closes.
     */
    private void saveAddress(final Address address) {
        new ApiRequest("post") {
            @Override
            protected String getParams() {

                LogUtils.log("address", JSON.toJSONString(address));
                return JSON.toJSONString(address);
            }

            @Override
            protected void onResult(String result) {
                LogUtils.log("address", result);
                Toast.makeText(ChangeGoodsActivity.this, "修改地址设置成功", Toast.LENGTH_SHORT).show();
                ChangeGoodsActivity.this.finish();
            }

            @Override
            public String getUrl() {

                Log.e("TAG", " NetConfigUtils.SAVEADDRESS" + ApiUrls.SAVE_ADDRESS);
                return ApiUrls.SAVE_ADDRESS;
            }
        }.execute(this);
        // Result code 100 is set as soon as the request is started, not inside onResult, so it
        // does not depend on the server's reply.
        setResult(100, getIntent());

    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: name, phone,
     * detail, QQ, then region.
     */
    private void submit() {
        String n = name.getText().toString().trim();
        String phone = phoneNum.getText().toString().trim();
        String des = detail.getText().toString().trim();
        String qqNum = qq.getText().toString().trim();
        if ("".equals(n)) {
            Toast.makeText(this, "您还没有填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the trimmed length is checked; "1380013800" with 10 characters is rejected, and any
        // 11 characters pass.
        if (phone.length() != 11) {
            Toast.makeText(this, "请填写正确的电话", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("".equals(des)) {
            Toast.makeText(this, "您还没有填写地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(qqNum)) {
            Toast.makeText(this, "您还没有填写qq", Toast.LENGTH_SHORT).show();
            return;
        }
        final Address address = new Address();
        address.setRealName(n);
        address.setLinkPhone(phone);
        address.setDetail(des);
        address.setQqNumber(qqNum);
        address.setUserId(userId);
        // A zero province or city id means the picker was not used this session, or was cleared,
        // so the region has to come from the passed address.
        if (provinceId == 0 || cityId == 0) {
            // Clearing the region empties the label, and that blocks the fallback even when an
            // address was passed; the user must then pick again.
            if (addrs == null || "".equals(this.address.getText().toString())) {
                ToastUtils.show(this, "您还没有选择省市地址");
                return;
            } else {
                address.setProvinceId(addrs.getProvinceId());
                address.setCityId(addrs.getCityId());
                address.setDistrictId(addrs.getDistrictId());
            }
        } else {
            // A district id of 0 can come from the picker when the chosen city has no districts;
            // it is sent as is.
            address.setProvinceId(provinceId);
            address.setCityId(cityId);
            address.setDistrictId(districtId);
        }


        // An update keeps the passed address's default flag and id, while a new address is always
        // sent as non-default.
        if (addrId != 0) {
            address.setDefault(addrs.isDefault());
            address.setAddressId(addrId);
            saveAddress(address);
        } else {
            address.setDefault(false);
            // The add path posts the same JSON to a separate endpoint. On any reply it toasts and
            // finishes, without setting a result code.
            new ApiRequest("post") {
                @Override
                protected String getParams() {
                    return JSON.toJSONString(address);
                }

                @Override
                protected void onResult(String result) {
                    Toast.makeText(ChangeGoodsActivity.this, "添加成功", Toast.LENGTH_SHORT)
                            .show();
                    ChangeGoodsActivity.this.finish();
                }

                @Override
                public String getUrl() {
                    return ApiUrls.ADD_ADDRESS;
                }
            }.execute(this);
        }

    }

    /**
     * Each editable field gets a watcher that shows its clear icon while the text is non-empty.
     * The region label has no watcher, so its icon is toggled by hand wherever the label changes.
     */
    private void initListener() {
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(this);
        title.setText("编辑收货地址");
        saveTv.setOnClickListener(this);
        address.setOnClickListener(this);
        iv_name_delete.setOnClickListener(this);
        iv_qq_delete.setOnClickListener(this);
        iv_phone_delete.setOnClickListener(this);
        iv_address_delete.setOnClickListener(this);
        iv_detail_delete.setOnClickListener(this);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    iv_name_delete.setVisibility(View.GONE);

                } else {
                    iv_name_delete.setVisibility(View.VISIBLE);

                }
            }
        });

        qq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    iv_qq_delete.setVisibility(View.GONE);

                } else {
                    iv_qq_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    iv_phone_delete.setVisibility(View.GONE);

                } else {
                    iv_phone_delete.setVisibility(View.VISIBLE);

                }
            }
        });

        detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    iv_detail_delete.setVisibility(View.GONE);

                } else {
                    iv_detail_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back_my);
        title = (TextView) findViewById(R.id.title_my);
        saveTv = (TextView) findViewById(R.id.tv_save_my);
        name = (EditText) findViewById(R.id.tv_my_name);
        phoneNum = (EditText) findViewById(R.id.ev_my_number);
        qq = (EditText) findViewById(R.id.et_my_qq);
        address = (TextView) findViewById(R.id.btn_my_ads);
        detail = (EditText) findViewById(R.id.ev_my_ads_details);

        iv_name_delete = (ImageView) findViewById(R.id.iv_name_delete);
        iv_qq_delete = (ImageView) findViewById(R.id.iv_qq_delete);
        iv_phone_delete = (ImageView) findViewById(R.id.iv_phone_delete);
        iv_address_delete = (ImageView) findViewById(R.id.iv_address_delete);
        iv_detail_delete = (ImageView) findViewById(R.id.iv_detail_delete);

        // The user id comes from the app-wide preferences file rather than from the Intent.
        SharedPreferences userPrefs = MyApplication.getAppContext().getSharedPreferences(
                "userName", Context.MODE_PRIVATE);
        userId = userPrefs.getInt("userId", 0);
    }


    /**
     * Asynchronous: setup returns before this completes, so the picker lists and the prefilled
     * address appear only after the response.
     */
    private void loadAreas() {
        new ApiRequest("get") {

            @Override
            protected String getParams() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.AREA_TREE;
            }

            @Override
            protected void onResult(String result) {
                // fastjson maps the response array into AreaTree nodes; the children are cast to
                // AreaTree wherever they are read below.
                provinces = JSON.parseArray(result, AreaTree.class);

                cityLists = new ArrayList<>();

                allAreas = new ArrayList<>();

                districtLists = new ArrayList<ArrayList<ArrayList<AreaTree>>>();

                // Builds the lists by position, so index i in provinces, cityLists and
                // districtLists always refers to the same province.
                for (int i = 0; i < provinces.size(); i++) {

                    ArrayList<AreaTree> cityList = new ArrayList<>();
                    ArrayList<ArrayList<AreaTree>> districtList = new ArrayList<>();

                    for (int j = 0; j < provinces.get(i).getChildren().size(); j++) {
                        cityList.add((AreaTree) provinces.get(i).getChildren().get(j));

                        ArrayList<AreaTree> districts = new ArrayList<>();
                        if (((AreaTree) provinces.get(i).getChildren().get(j)).getChildren().size() != 0) {
                            for (int k = 0; k < ((AreaTree) provinces.get(i).getChildren().get(j)).getChildren().size(); k++) {
                                districts.add((AreaTree) ((AreaTree) provinces.get(i).getChildren().get(j)).getChildren().get(k));
                            }

                        }
                        // An empty district list is still added for a city with no children, which
                        // keeps districtLists.get(i).get(j) valid for every city.
                        districtList.add(districts);
                    }

                    cityLists.add(cityList);
                    districtLists.add(districtList);
                }

                // The prefill is chained here so that loadAddress can resolve the region label
                // from the tree that was just parsed.
                if (null != getIntent()) {
                    loadAddress();
                }
            }
        }.execute(this);
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep their default orientation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_change_goods);
        ActivityStack.getInstance().add(this);
        // Views must be bound before loadAreas and initListener, because both touch the view
        // fields.
        initView();
        loadAreas();
        initListener();
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_my:
                // Back goes through the activity stack that setup registered this screen with,
                // instead of calling finish directly.
                ActivityStack.getInstance().finishActivity(ChangeGoodsActivity.class);
                break;

            case R.id.tv_save_my:
                submit();
                break;
            case R.id.iv_name_delete:
                name.setText("");

                break;
            case R.id.iv_qq_delete:
                qq.setText("");

                break;
            case R.id.iv_phone_delete:
                phoneNum.setText("");

                break;
            // Clearing the region resets all three picked ids and empties the label, so submit can
            // use neither the picker values nor the fallback.
            case R.id.iv_address_delete:
                address.setText("");
                provinceId = 0;
                cityId = 0;
                districtId = 0;

                iv_address_delete.setVisibility(View.GONE);

                break;
            case R.id.iv_detail_delete:
                detail.setText("");

                break;
            case R.id.btn_my_ads:
                // The callback gets the positions in the three wheels. For example, (0, 1, 2)
                // selects provinces[0], cityLists[0][1] and districtLists[0][1][2].
                pvOptions = new OptionsPickerView.Builder(ChangeGoodsActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        ArrayList<AreaTree> districts = districtLists.get(options1).get(option2);
                        // The label joins the three names directly; when the city has no districts
                        // the district part is "" and districtId is set to 0.
                        String tx = provinces.get(options1).getName()
                                + cityLists.get(options1).get(option2).getName()
                                + (districts.isEmpty() ? "" : districts.get(options3).getName());

                        Log.e("TAG", "txxtxtxtxtt" + tx);
                        Toast.makeText(ChangeGoodsActivity.this, tx, Toast.LENGTH_SHORT).show();
                        provinceId = provinces.get(options1).getAreaId();
                        cityId = cityLists.get(options1).get(option2).getAreaId();
                        districtId = districts.isEmpty() ? 0 : districts.get(options3).getAreaId();
                        Log.e("TAG", "txxtxtxtxtt" + tx + "-" + provinceId + "-" + cityId + "-" + districtId);
                        address.setText(tx);
                        if (tx.equals("")) {
                            iv_address_delete.setVisibility(View.GONE);
                        } else {
                            iv_address_delete.setVisibility(View.VISIBLE);
                        }

                    }
                })

                        .setTitleText("城市选择")//标题
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setButtonTextSize(20)//确定、取消按钮大小
                        .setCyclic(false)//是否循环滚动
                        .build();
                // The three lists are passed as the wheel data; their matching index structure is
                // what makes the callback lookups line up.
                pvOptions.setPicker(provinces, cityLists, districtLists);
                pvOptions.show();
                break;
            default:
                break;
        }
    }
}
