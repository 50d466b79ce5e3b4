/*
 * Shows a knowledge-point tree for one of three content types, "wrong", "favorite" or "note",
 * given to the constructor and kept across re-creation through the saved state. When the content
 * becomes ready and again on every resume it sets the export bar (shown for "wrong", hidden for
 * the other two) and fetches the tree JSON from that type's URL. The raw response is kept in
 * responseContent so the export bar can pass it to ExportTopicActivity. The parsed tree is
 * flattened to at most three levels, parents before children, and given to a new TopicTreeAdapter;
 * an empty array shows the loading view's empty state instead.
 */
package com.example.zonghenggongkao.View.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.study.KnowledgeTree;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.ExportTopicActivity;
import com.example.zonghenggongkao.View.adapter.tree.TopicTreeAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ContentFragment extends BaseFragment {
    private ListView listView;
    private XHLoadingView loadingView;
    private TopicTreeAdapter adapter;
    /**
     * Picks the URL, the adapter type and the export bar; a value other than the three known
     * strings gives an empty URL and no new adapter.
     */
    private String contentType ;
    private List<KnowledgeTree> treeData;
    private List<KnowledgeTree> flatList;
    /**
     * Raw JSON of the last non-null response; it is null until one arrives, and that null is what
     * the export intent then carries.
     */
    private String responseContent;
    private RelativeLayout exportLayout;
    public ContentFragment() {
    }
    /**
     * The no-argument constructor leaves contentType null; setupViews then takes it from the saved
     * state when the fragment is re-created.
     */
    public ContentFragment(String contentType) {
        this.contentType=contentType;
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.error_content_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.lv_error_content);
        exportLayout=(RelativeLayout)view.findViewById(R.id.rela_export);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);
        loadingView
                .setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon)
                .setEmptyRetryEnabled(false)
                .setErrorImage(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorRetryText("重新加载")
                .setNoNetworkText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
                .setNoNetworkImage(R.drawable.sxicon)
                .setNoNetworkRetryText("网弄好了，重试")
                .setLoadingImage(R.drawable.sxicon)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                    }
                })
                .build();
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入导出页面
                Intent intent=new Intent(getActivity(), ExportTopicActivity.class);
                // The export screen gets the unparsed JSON string under the key "wrong", not the
                // flattened list.
                intent.putExtra("wrong",responseContent);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        if (savedInstanceState != null) {   // re-created by the system: the content type it was given
            contentType = savedInstanceState.getString("contentType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so setupViews can restore the type when the system re-creates the fragment with
        // the no-argument constructor.
        outState.putString("contentType", contentType);
    }

    @Override
    protected void onContentReady() {
        // Types other than these three leave the export bar at whatever visibility it already has.
        if("wrong".equals(contentType)){
            exportLayout.setVisibility(View.VISIBLE);
        }
        if("favorite".equals(contentType)||"note".equals(contentType)){
            exportLayout.setVisibility(View.GONE);
        }
       loadTree();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Repeating the setup and load here refreshes the tree each time the fragment comes back
        // to the foreground, for example after ExportTopicActivity closes.
        if("wrong".equals(contentType)){
            exportLayout.setVisibility(View.VISIBLE);
        }
        if("favorite".equals(contentType)||"note".equals(contentType)){
            exportLayout.setVisibility(View.GONE);
        }
        loadTree();
    }
    private void loadTree() {
        new ApiRequest("get") {
            @Override
            public String getUrl() {
                // Maps the content type to its tree endpoint; an unmatched type falls through to
                // an empty string.
                if(contentType.equals("wrong")){
                    return ApiUrls.WRONG_KNOWLEDGE_TREE_URL;
                }
                else if(contentType.equals("favorite")){
                    return ApiUrls.FAVORITE_KNOWLEDGE_TREE_URL;
                }
                else if((contentType.equals("note"))){
                    return ApiUrls.NOTE_KNOWLEDGE_TREE_URL;
                }
                return "";
            }
            @Override
            protected String getBody() {
                return null;
            }
            @Override
            protected void onSuccess(String content) {
                // A null body leaves the list, adapter and responseContent from the previous load
                // in place.
                if (content == null) {
                    return;
                } else {
                    // Stored before parsing, so the export screen gets the response even when the
                    // tree turns out to be empty.
                    responseContent=content;
                    treeData = JSON.parseArray(content, KnowledgeTree.class);
                    if(treeData.size()==0){
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                        listView.setVisibility(View.GONE);
                        return;
                    }
                    else{
                        loadingView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        try {
                            // The three cases differ only in the type string; the default case
                            // leaves adapter as it was, null on a first load, and that value is
                            // still set on the list.
                            switch (contentType){
                                case "wrong":
                                    adapter = new TopicTreeAdapter("wrong", listView, context, flattenTree(treeData), 0);
                                    break;
                                case "favorite":
                                    adapter = new TopicTreeAdapter("favorite", listView, context, flattenTree(treeData), 0);
                                    break;
                                case "note":
                                    adapter = new TopicTreeAdapter("note", listView, context, flattenTree(treeData), 0);
                                    break;
                                default:
                                    break;
                            }
                            listView.setAdapter(adapter);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.execute(getContext());
    }

    /**
     * Walks the tree depth-first to three levels: roots A and E, with A having child B and B
     * having children C and D, give A, B, C, D, E; anything below the third level is dropped.
     * getChildren must return a non-null list at the first two levels.
     */
    private List<KnowledgeTree> flattenTree(List<KnowledgeTree> responseItems) {
      // A new list each call means an adapter built earlier keeps its own list when the tree is
      // reloaded.
      flatList=new ArrayList<KnowledgeTree>();
        for (int i=0;i<responseItems.size();i++){
            flatList.add(responseItems.get(i));
            if(responseItems.get(i).getChildren().size()>0){
                for (int j=0;j<responseItems.get(i).getChildren().size();j++){
                    flatList.add(responseItems.get(i).getChildren().get(j));
                    if(responseItems.get(i).getChildren().get(j).getChildren().size()>0){
                        for(int k=0;k<responseItems.get(i).getChildren().get(j).getChildren().size();k++){
                            flatList.add(responseItems.get(i).getChildren().get(j).getChildren().get(k));
                        }
                    }
                }
            }
        }
        Log.e("TAG","List.size()+++"+flatList.size());

        return flatList;
    }

}
