/*
 * Lists the current user's punch cards page by page, filtered by "all" or "relate", with
 * pull-to-refresh and load-more. Two fields drive every fetch: getUrl reads filterType and
 * pageIndex when loadCards runs, so callers set them first and then call loadCards. A response for
 * page 1 replaces dataList, later pages append to it, and the adapter is given that same list and
 * redrawn. The list header carries the filter radio group and an avatar image that each non-empty
 * response refreshes.
 */
package com.example.zonghenggongkao.View.PunchCard;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.zonghenggongkao.Bean.card.MyCard;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.RoundedCornersTransformation;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.RoundImageView;
import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class CardForMyselfActivity extends BaseActivity {

    /**
     * Sent as the type query parameter. Only the header radio group changes it.
     */
    private String filterType = "all";
    private Context context;
    private ImageButton backButton;
    private View headerView;
    private SwipeRefreshView refreshView;
    private ListView listView;
    private CardListAdapter adapter;
    /**
     * One-based page number. The filter switch and refresh reset it to 1, and load-more increases
     * it by one.
     */
    private int pageIndex = 1;

    private TextView emptyView;
    /**
     * Accumulated list that the adapter holds by reference. loadCards is the only place that
     * clears or extends it.
     */
    private List<MyCard.ItemListBean.DataListBean> dataList = new ArrayList<>();

    /**
     * Fires a GET built from the current filterType and pageIndex. The response is merged
     * according to the value pageIndex has when onSuccess runs.
     */
    private void loadCards() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String s) {
                // The avatar lives in the list header, so headerView must already be inflated in
                // setupView before any response is handled.
                RoundImageView iv = (RoundImageView) headerView.findViewById(R.id.tv_all_content);
                MyCard myCard = JSON.parseObject(s, MyCard.class);
                // An empty first page clears the list and shows the empty view. An empty later
                // page is treated as the end of the list: pageIndex steps back, the toast is
                // shown, and dataList, the adapter and the avatar stay as they were.
                if (myCard.getItemList().getDataList().size() > 0) {
                    Glide.with(MyApplication.getAppContext())
                            .load(myCard.getHeadImageUri())
                            .placeholder(R.mipmap.icon_logon_logon1)
                            .transition(DrawableTransitionOptions.withCrossFade(100))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv);
                    if (myCard.getItemList().getDataList().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);

                        // Page 1 discards earlier items, so a refresh or filter switch starts
                        // clean. Later pages add to what is shown, e.g. 10 items on screen plus 10
                        // returned for page 2 gives 20.
                        if (pageIndex == 1) {
                            dataList.clear();
                            dataList.addAll(myCard.getItemList().getDataList());
                            adapter.setItems(dataList);
                        } else {
                            dataList.addAll(myCard.getItemList().getDataList());
                            adapter.setItems(dataList);
                        }
                    }
                } else if (pageIndex == 1) {
                    dataList.clear();
                    adapter.setItems(dataList);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    pageIndex = pageIndex - 1;
                    ToastUtils.show(context, "没有更多数据啦！");
                }

            }

            @Override
            public String getUrl() {
                // For example, filterType "relate" and pageIndex 2 produce cardListUrl +
                // "?type=relate&pageIndex=2".
                return ApiUrls.cardListUrl + "?type=" + filterType + "&pageIndex=" + pageIndex;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (!DeviceUtils.isPad(this)) {
            // 设置该Activity为竖屏，只在手机端使用
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_card1);
        // context is assigned here, before CardListAdapter is built below, because the adapter
        // constructor takes its LayoutInflater from it.
        context = this;
        // Registers this activity with the shared ActivityStack.
        ActivityStack.getInstance().push(this);
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.my_card_list);
        emptyView = (TextView) findViewById(R.id.tv_listisnull);
        refreshView = (SwipeRefreshView) findViewById(R.id.srv);
        refreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        refreshView.setItemCount(20);
        refreshView.measure(0, 0);
        refreshView.setRefreshing(false);
        adapter = new CardListAdapter();
        listView.setAdapter(adapter);

        // The header is inflated without a parent and added after setAdapter. loadCards looks up
        // the avatar view inside it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_header, null);
        RadioGroup rg = (RadioGroup) headerView.findViewById(R.id.rg);
        RadioButton allButton = (RadioButton) headerView.findViewById(R.id.rb_all);
        RadioButton relateButton = (RadioButton) headerView.findViewById(R.id.rb_relate);
        listView.addHeaderView(headerView);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the filter resets to page 1, so the next response replaces the list
                // instead of appending to the other filter's items.
                if (allButton.getId() == checkedId) {
                    filterType = "all";
                    pageIndex = 1;
                    loadCards();
                } else if (relateButton.getId() == checkedId) {
                    filterType = "relate";
                    pageIndex = 1;
                    loadCards();
                }
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after a 1000 ms delay. The spinner is cleared right after
                // loadCards returns, not when its response is handled.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadCards();
                        if (refreshView.isRefreshing()) {
                            refreshView.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });


        refreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page before loading so the response is appended. If that
                        // page comes back empty, loadCards steps pageIndex back by one.
                        pageIndex = pageIndex + 1;
                        loadCards();
                        refreshView.setRefreshing(false);
                        refreshView.setLoading(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onStart both refetch page 1 using whatever filterType is current at that
        // point.
        pageIndex = 1;
        loadCards();
    }

    @Override
    protected void onStart() {
        super.onStart();
        pageIndex = 1;
        loadCards();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    class CardListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<MyCard.ItemListBean.DataListBean> items;

        public CardListAdapter() {
            inflater = LayoutInflater.from(context);
        }

        public void setItems(List<MyCard.ItemListBean.DataListBean> index) {
            this.items = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, as before the first response, counts as empty.
            if (items == null || items.size() == 0) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values, so getView reads rows from items directly
            // rather than through these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardItemHolder holder;
            // Standard row recycling: the holder is stored as the tag of a new row and read back
            // from a recycled one, so the findViewById lookups run only once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_card1_item, parent, false);
                holder = new CardItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CardItemHolder) convertView.getTag();
            }
            // The icons and every text are set again on each bind, because a recycled row still
            // shows the previous item's values.
            holder.likeButton.setBackgroundResource(R.drawable.good);
            holder.commentButton.setBackgroundResource(R.drawable.comment);
            MyCard.ItemListBean.DataListBean item = items.get(position);
            holder.commentCountView.setText("" + item.getCommentCount());
            holder.likeCountView.setText("" + item.getLikeCount());
            holder.contentView.setText(item.getContent());

            // The avatar URI is loaded as given, https kept.
            Glide.with(MyApplication.getAppContext())
                    .load(item.getHeadImageUri())
                    .placeholder(R.drawable.ic_default_image)
                    .transform(new RoundedCornersTransformation(10))
                    .into(holder.imageView);
            holder.timeView.setText("" + (item.getShowTime()));
            holder.nameView.setText("" + item.getShowName());
            holder.itemLayout.setTag("" + item.getTaskId());
            // Listeners are created again on each bind and capture this item, so a recycled row
            // opens the task it currently shows. The row and the detail text both open
            // PunchCardDetailItemActivity with the task id as the "taskUserId" extra.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PunchCardDetailItemActivity.class);
                    intent.putExtra("taskUserId", "" + item.getTaskId());
                    context.startActivity(intent);
                }
            });
            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PunchCardDetailItemActivity.class);
                    intent.putExtra("taskUserId", "" + item.getTaskId());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views, each looked up once by id in the constructor.
         */
        private class CardItemHolder {
            public TextView timeView;
            public TextView nameView;
            public RelativeLayout itemLayout;
            public ImageView imageView;
            public TextView likeButton;
            public TextView commentButton;
            public TextView likeCountView;
            public TextView commentCountView;
            public TextView detailButton;
            public TextView contentView;

            public CardItemHolder(View v) {
                timeView = (TextView) v.findViewById(R.id.tv_time);
                nameView = (TextView) v.findViewById(R.id.tv_name);
                likeButton = (TextView) v.findViewById(R.id.good);
                commentButton = (TextView) v.findViewById(R.id.comment);
                likeCountView = (TextView) v.findViewById(R.id.tv_good_count);
                commentCountView = (TextView) v.findViewById(R.id.tv_comment_count);
                detailButton = (TextView) v.findViewById(R.id.tv_look_detail);
                contentView = (TextView) v.findViewById(R.id.tv_card_title);
                imageView = (ImageView) v.findViewById(R.id.iv_card_image);
                itemLayout = (RelativeLayout) v.findViewById(R.id.ll_all_for_my);
            }
        }
    }
}
