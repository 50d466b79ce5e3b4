/*
 * Lists knowledge points with wrong answers, passed in as JSON under the "wrong" extra, and turns
 * a chosen set of them into a PDF. initData parses the JSON into a tree, flattens its first three
 * levels into one list and sets that list's adapter on the ListView. The two action buttons each
 * build a bracketed id string, one from the adapter's selection and one from every top-level
 * knowledge id. Both pass that string to exportPdf, which posts it and, on success, opens
 * PDFActivity with the returned location.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.study.KnowledgeTree;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.ExportWrongTreeAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出错题页面
 */
public class ExportTopicActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private ImageView iv_icon_title;
    private TextView tv_title;
    private ImageView iv_msg;
    private ListView listView;
    private LinearLayout linear_out;
    private LinearLayout linear_checkall;

    private Context context = this;
    private ExportWrongTreeAdapter adapter;
    /**
     * Holds the flattened tree; each flatten call rebuilds it from scratch.
     */
    private List<KnowledgeTree> flatList;
    /**
     * Accumulates the all-topics id list and is emptied after each export, so repeated taps do not
     * pile up ids.
     */
    private String exportTopic ="";

    private String wrongData;
    private List<KnowledgeTree> data;

    @Override
    protected void initParams(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        if (DeviceUtils.isPad(context)){
        }else{//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        setContentView(R.layout.activity_export_topic);
        initViews();
        wrongData = getIntent().getStringExtra("wrong");
        ib_back.setVisibility(View.VISIBLE);
        iv_icon_title.setVisibility(View.GONE);
        tv_title.setText("导出错题");
        iv_msg.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Without the extra, no adapter is set and the list stays empty.
        if (wrongData == null) {
            return;
        }
        data = JSON.parseArray(wrongData, KnowledgeTree.class);

        // If the adapter constructor throws IllegalAccessException, adapter stays null and null is
        // passed to setAdapter.
        try {
            adapter = new ExportWrongTreeAdapter<>(listView, this, flatten(data), 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        listView.setAdapter(adapter);
    }


    // 扁平化树状结构数据，以便 ListView 显示
    private List<KnowledgeTree> flatten(List<KnowledgeTree> treeData) {
        // Walks the tree in pre-order down to grandchildren: each root, then each child followed
        // by that child's own children. For roots A (child B, with children C and D) and E, the
        // result is A, B, C, D, E, and nodes below the third level are left out. getChildren must
        // not return null on any of these levels, because size() is called on it. The children
        // come back as a raw list, hence the casts.
        flatList = new ArrayList<>();
        for (int i = 0; i < treeData.size(); i++) {
            flatList.add(treeData.get(i));
            if (treeData.get(i).getChildren().size() > 0) {
                for (int j = 0; j < treeData.get(i).getChildren().size(); j++) {
                    flatList.add((KnowledgeTree) treeData.get(i).getChildren().get(j));
                    if (((KnowledgeTree) treeData.get(i).getChildren().get(j)).getChildren().size() > 0) {
                        for (int m = 0; m < ((KnowledgeTree) treeData.get(i).getChildren().get(j)).getChildren().size(); m++) {
                            flatList.add((KnowledgeTree) ((KnowledgeTree) treeData.get(i).getChildren().get(j)).getChildren().get(m));
                        }
                    }
                }
            }
        }
        return flatList;
    }

    /**
     * 生成PDF
     */
    private void exportPdf(final String id) {
        // POSTs the id string as the body to the PDF export address.
        new ApiRequest("post") {
            @Override
            protected String getBody() {
                return id;
            }

            @Override
            protected void onSuccess(String s) {
                if (s == null) {
                    return;
                }
                // When "success" is true, the reply's "message" is passed to PDFActivity as "Uri",
                // with a fixed file name and type "error". A false flag opens nothing.
                JSONObject json = JSON.parseObject(s);
                boolean issuccess = json.getBoolean("success");
                if (issuccess){
                    String result = json.getString("message");
                    Intent intent = new Intent(ExportTopicActivity.this, PDFActivity.class);
                    intent.putExtra("Uri", result);
                    intent.putExtra("Name", "分享的错题PDF.pdf");
                    intent.putExtra("type", "error");
                    startActivity(intent);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.EXPORT_WRONG_PDF_URL;
            }
        }.execute(this);
    }

    private void initViews(){
        ib_back = (ImageButton) findViewById(R.id.iv_back);
        ib_back.setOnClickListener(this);
        iv_icon_title = (ImageView) findViewById(R.id.iv_title_icon);
        tv_title = (TextView) findViewById(R.id.tv_title_text);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);
        listView = (ListView) findViewById(R.id.listview);
        linear_checkall = (LinearLayout) findViewById(R.id.lin_checkall);
        linear_checkall.setOnClickListener(this);
        linear_out = (LinearLayout) findViewById(R.id.lin_export);
        linear_out.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_checkall:
                // Exports only the ticked items. Spaces are stripped from the adapter's id string,
                // and a remaining length of 2, as for an empty "[]", is taken to mean nothing is
                // selected.
                String all = adapter.getSelectedIds();
                all = all.replaceAll(" ","");
                if (all.length()==2){
                    ToastUtils.show(context, "您还未选中题目~");
                }else {
                    exportPdf(all);
                }
                break;
            case R.id.lin_export:
                // Builds the string from every top-level knowledge id. For example, ids 3, 7 and 9
                // give "3 7 9 ", then "3 7 9" after trim, then "[3,7,9]"; an empty data list
                // yields "[]".
                for (int i = 0; i < data.size(); i++) {
                    exportTopic = exportTopic + data.get(i).getKnowledgeId() + " ";
                }
                exportTopic = exportTopic.trim();
                exportTopic = "[" + exportTopic.replaceAll(" ", ",") + "]";
                exportPdf(exportTopic);
                exportTopic = "";
                break;
        }
    }
}
