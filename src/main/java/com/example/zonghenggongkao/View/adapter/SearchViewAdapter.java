/*
 * Drives a RecyclerView of search results in one of two modes chosen by type. "tiny" binds
 * micro-course rows from a course list, and "special" binds exercise rows from a PageModel.
 * Exercise mode can grow through addPage and adds a footer row once twenty or more questions are
 * loaded. Course mode stops at twenty rows and treats position 19 as the footer. The adapter
 * itself is the click listener: row clicks pass the id stored in the row's tag to
 * OnItemClickListener, and footer clicks go to OnMoreListener.
 */
package com.example.zonghenggongkao.View.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.bean.MicroCourseSearch;
import com.example.zonghenggongkao.Bean.study.PageModel;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.HtmlLabelUtil;

import java.util.List;

public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.ViewHolder> implements View.OnClickListener {
    private String type;
    /**
     * Read only in special mode: 2 makes rows carry getQuestionId, and any other value makes them
     * carry getQuestionSimpleId.
     */
    private int way;
    private Context context;
    private FragmentTransaction fragmentTransaction;//碎片事务管理器
    private LayoutInflater inflater;
    private List<MicroCourseSearch> courses;  //type为tiny代表微课列表
    private List<PageModel.QuestionSearch> questions; //type为special代表习题

    /**
     * View-type code for the footer; getItemViewType returns it and onCreateViewHolder branches on
     * it.
     */
    private final int footViewType = 1111;     //底部加载更多
    private final int normalViewType = 0;
    private Boolean loading = false;
    private String placeholder = "";
    private String loadState = "111";
    private OnItemClickListener itemClickListener = null;//单击
    private OnMoreListener moreListener = null;          //更多


    /**
     * 构造函数
     */
    public SearchViewAdapter(String type, Context mContext, List<MicroCourseSearch> mMicroCourseList) {
        //初始化数据
        this.type = type;
        this.context = mContext;
        this.courses = mMicroCourseList;

        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Special-mode constructor. It keeps the PageModel's data list itself, and addPage later
     * appends to that list, so the list must support addAll.
     */
    public SearchViewAdapter(String type, Context mContext, PageModel specialPractic,int way) {
        this.way = way;
        this.type = type;
        this.context = mContext;
        Log.e("TAG","specialPractice"+specialPractic);
        this.questions = specialPractic.getDataList();
        inflater = LayoutInflater.from(mContext);
    }


    // 自己创建的ViewHolder，也可以不创建
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * type:tiny  微课搜索的viewHolder
     * type:special 习题搜索viewHolder
     */
    private class SpecialViewHolder extends ViewHolder {
        public TextView sourceText;      //来源
        public TextView choiceText;      //选项描述
        public TextView titleText;          //标题
        public RelativeLayout itemLayout;

        //初始化函数
        public SpecialViewHolder(View itemView) {
            super(itemView);
            sourceText = (TextView) itemView.findViewById(R.id.tv_source_special);       //来源
            choiceText = (TextView) itemView.findViewById(R.id.tv_choice_special);       //选项描述
            titleText = (TextView) itemView.findViewById(R.id.tv_title_special);            //标题
            itemLayout = itemView.findViewById(R.id.all_special);
        }
    }


    /**
     * 微课搜索结果的ViewHolder
     */
    private class TinySearchViewHolder extends ViewHolder {
        // 定义所需变量
        private TextView titleText, nameText, teacherText;
        private RelativeLayout itemLayout;

        //初始化函数
        public TinySearchViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_search_title);//标题
            nameText = (TextView) itemView.findViewById(R.id.tv_search_name);//分类
            teacherText = (TextView) itemView.findViewById(R.id.tv_search_teacher);//老师

            itemLayout = itemView.findViewById(R.id.rl_all_title);
        }
    }

    private class FootViewHolder extends ViewHolder {
        public TextView footText;

        /**
         * The root view of the footer layout is cast directly to TextView, so that layout's root
         * must be a TextView.
         */
        public FootViewHolder(View footView, int foot_type) {
            super(footView);
            footText = (TextView) itemView;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Footer rows get a load-more label and this adapter as their listener; onClick recognises
        // them by the id tv_foot.
        if (getItemViewType(position) == footViewType) {
            FootViewHolder vh = (FootViewHolder) holder;
            vh.footText.setText("继续加载");
            vh.footText.setOnClickListener(this);
        } else {
            //如果是微课
            if ("tiny".equals(type)) {   //设置显示的TextView内容为微课内容
                TinySearchViewHolder vh = (TinySearchViewHolder) holder;
                vh.titleText.setText(courses.get(position).getName());
                vh.nameText.setText(courses.get(position).getCategory());
                vh.teacherText.setText(courses.get(position).getTeacher());
                // The course id travels in the tag; onClick reads it back as an Integer and passes
                // it to the item listener in place of a position.
                vh.itemLayout.setTag(courses.get(position).getMicroCourseId());
                vh.itemLayout.setOnClickListener(this);
            }
            //如果是习题
            if ("special".equals(type)) {
                //专项
                SpecialViewHolder vh = (SpecialViewHolder) holder;
                // Option text and stem arrive as HTML; HtmlLabelUtil.formatHtml processes them
                // before Html.fromHtml renders them.
                vh.choiceText.setText(Html.fromHtml(HtmlLabelUtil.formatHtml(questions.get(position).getOptionDescribe())));
                vh.titleText.setText(Html.fromHtml(HtmlLabelUtil.formatHtml(questions.get(position).getStem())));
                vh.sourceText.setText("来源" + questions.get(position).getSource());
                // way 2 tags the row with the full question id, and any other value tags it with
                // the simple id.
                vh.itemLayout.setTag(way==2?questions.get(position).getQuestionId():questions.get(position).getQuestionSimpleId());
                vh.itemLayout.setOnClickListener(this);
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //两个item的viewHolder创建
        View view = inflater.inflate(R.layout.foot_view, parent, false);
        //如果是底部的item项
        if (viewType == footViewType) {
            loadState = "foot";
            return new FootViewHolder(view, footViewType);
        } else if (viewType == normalViewType) {
            if ("tiny".equals(type)) {
                //如果是微课
                View view1 = LayoutInflater.from(context).inflate(R.layout.search_tiny, parent, false);
                return new TinySearchViewHolder(view1);
            } else if ("special".equals(type)) {
                View view1 = LayoutInflater.from(context).inflate(R.layout.search_special, parent, false);
                //专项
                return new SpecialViewHolder(view1);
            }
        }
        // Returned when type is neither "tiny" nor "special", or when the view type is neither
        // code.
        return null;
    }

    //上拉加载更多，把多出来的item内容加到当前内容中去
    public void addPage(PageModel specialPractic) {
        // Appends the next page's questions to the shared list without calling any notify method,
        // so the caller must refresh the RecyclerView afterwards.
        questions.addAll(specialPractic.getDataList());
    }

    public interface OnItemClickListener {
        void onItem1Click(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnMoreListener {
        void onItem1Click(View view);
    }

    public void setOnMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override //获取item个数
    public int getItemCount() {
        // Course mode shows at most 20 rows: 35 courses give 20 rows and 7 courses give 7.
        if ("tiny".equals(type)) {
            if (courses.size()>20)  {
                return 20;
            }else return courses.size();

        } else if ("special".equals(type)) {
            // 19 questions give 19 rows and no footer; 20 questions give 21 rows, and the last of
            // them is the footer.
            return questions.size()<20?questions.size():questions.size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // When courses exist, position 19 is always the footer, and since getItemCount stops at 20
        // that is the last row of a full page. With fewer than 20 courses that position is never
        // reached.
        if (courses!=null && courses.size()!=0) {
            return position == 19 ? footViewType : normalViewType;
        }else {
            if (questions!=null && questions.size()!=0) {
                // With 20 questions, position 20 gives 20 + 1 = 21 > 20, so only the extra row
                // past the data becomes the footer; with fewer than 20 questions no position
                // qualifies.
                return questions.size()>=20 &&position+1>questions.size()?footViewType:normalViewType;
            }else return normalViewType;
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatch is by view id. Both result-row containers send their tag as an Integer, and the
        // footer sends only its view.
        switch (view.getId()) {
            case R.id.all_special:
            case R.id.rl_all_title:
                if (itemClickListener != null)
                    itemClickListener.onItem1Click(view, (Integer) view.getTag());
                break;
            case R.id.tv_foot:
                if (moreListener != null)
                    moreListener.onItem1Click(view);
                break;
        }
    }
}
