/*
 * Shows a list of supervision items as a vertical timeline and sends a tap on each row's "look"
 * text to the matching detail, feedback or mock screen. onCreateViewHolder inflates one layout for
 * every row. onBindViewHolder first resets the styling it may change, then picks the icon,
 * background, text colour and button label from the item's type and, for type 2, its keywordType.
 * The click handler uses the same type codes to choose the target activity and its extras. One
 * case, an unanswered type 2 item with keywordType 2, is handed back to the host through the
 * setGradeList listener instead of starting an activity.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.MockActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorFeedBack6Activity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorFeedBackImageActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorFeedBackTextActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyDetailActivity;

import java.util.List;

public class InspectorPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference; item count, binding and clicks all read it by
     * position, so changes to it need the usual RecyclerView notify calls to stay in step.
     */
    private List<InspectorBean.DataBean.UserSupervisorsBean> plans;
    /**
     * Stays null until setListener is called, and is used only for unanswered type 2 / keywordType
     * 2 items, so it must be set before such a row can be tapped.
     */
    private InspectorPlanAdapter.setGradeList listener;

    public InspectorPlanAdapter(Context context, List<InspectorBean.DataBean.UserSupervisorsBean> userSupervisorsBeanList) {
        this.context = context;
        plans = userSupervisorsBeanList;
    }

    public void setListener(InspectorPlanAdapter.setGradeList listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is never null-checked, so the constructor must be given a non-null list.
        return plans.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so every row, whatever its type code, uses this one layout.
        View view = View.inflate(context, R.layout.inspector_planadapter_item2, null);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PlanViewHolder planHolder = (PlanViewHolder) holder;
        // The top and bottom connector lines join neighbouring rows, so the first row drops its
        // top line and the last row drops its bottom line; in a one-item list position 0 is also
        // size - 1, and both lines are hidden.
        if (position == 0) {
            planHolder.topLineView.setVisibility(View.GONE);
        } else {
            planHolder.topLineView.setVisibility(View.VISIBLE);
        }
        if (position == plans.size() - 1) {
            planHolder.bottomLineView.setVisibility(View.GONE);
        } else {
            planHolder.bottomLineView.setVisibility(View.VISIBLE);
        }

        // The read marker is shown only for items not yet read.
        if (!plans.get(position).isRead()) {
            planHolder.readView.setVisibility(View.VISIBLE);
        } else {
            planHolder.readView.setVisibility(View.GONE);
        }

        // Holders are recycled, so the background, colours and label that the greyed cases below
        // change are put back to the layout defaults first; without this reset a row could keep
        // the grey look of the item it showed before.
        planHolder.topIconLayout.setBackground(null);
        planHolder.titleView.setTextColor(planHolder.textColors);
        planHolder.lookView.setTextColor(planHolder.textColors);
        planHolder.lookView.setText(R.string.inspector_look);

        // Types 0, 1, 3, 4, 5 and 7, and type 2 with keywordType 1, get the grey background and
        // grey text; types -1, 6 and 8 and the other type 2 variants keep the default colours
        // restored above.
        switch (plans.get(position).getType()) {
            case -1:
                planHolder.titleView.setText(plans.get(position).getSummary());
                break;
            case 0:
                planHolder.icon.setImageResource(R.drawable.icon_plan);
                planHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
                planHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.lookView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.titleView.setText(plans.get(position).getSummary());
                break;

            case 1:
                planHolder.icon.setImageResource(R.drawable.icon_keqiantongzhi);
                planHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
                planHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.lookView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.titleView.setText(plans.get(position).getSummary());

                break;
            case 2:
                planHolder.icon.setImageResource(R.drawable.icon_kehoulianxi);
                // For type 2 the label depends on keywordType: 2 and 4 show the answer prompt
                // (inspector_look_dati) until isAnswer() is true and the plain look label after
                // that, while 3 and 5 always show the plain label.
                switch (plans.get(position).getKeywordType()) {
                    case 1:
                        planHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
                        planHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                        planHolder.lookView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                        planHolder.titleView.setText(plans.get(position).getSummary());
                        break;
                    case 2:
                        if (plans.get(position).isAnswer()) {
                            planHolder.lookView.setText(R.string.inspector_look);
                        } else {
                            planHolder.lookView.setText(R.string.inspector_look_dati);
                        }
                        planHolder.titleView.setText(plans.get(position).getSummary());
                        break;
                    case 3:
                        planHolder.titleView.setText(plans.get(position).getSummary());
                        planHolder.lookView.setText(R.string.inspector_look);
                        break;
                    case 4:
                        if (plans.get(position).isAnswer()) {
                            planHolder.lookView.setText(R.string.inspector_look);
                        } else {
                            planHolder.lookView.setText(R.string.inspector_look_dati);
                        }
                        planHolder.titleView.setText(plans.get(position).getSummary());
                        break;
                    case 5:
                        planHolder.titleView.setText(plans.get(position).getSummary());
                        planHolder.lookView.setText(R.string.inspector_look);
                        break;
                }

                break;
            case 3:
                planHolder.icon.setImageResource(R.drawable.icon_keqianyuxi);
                planHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
                planHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.lookView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.titleView.setText(plans.get(position).getSummary());

                break;
            case 4:
                planHolder.icon.setImageResource(R.drawable.icon_kehoufuqi);
                planHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
                planHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.lookView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.titleView.setText(plans.get(position).getSummary());
                break;
            case 5:
                planHolder.icon.setImageResource(R.drawable.icon_kaoqiantongzhi);
                planHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
                planHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.lookView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.titleView.setText(plans.get(position).getSummary());
                break;
            case 6:
                planHolder.icon.setImageResource(R.drawable.icon_kaohoulianxi);
                planHolder.titleView.setText(plans.get(position).getSummary());
                break;
            case 7:
                planHolder.icon.setImageResource(R.drawable.icon_kaohoutongzhi);
                planHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
                planHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.lookView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                planHolder.titleView.setText(plans.get(position).getSummary());
                break;
            case 8:
                planHolder.icon.setImageResource(R.drawable.icon_mock);
                planHolder.titleView.setText(plans.get(position).getSummary());
                break;
        }

        // A new listener is set on every bind and captures this bind's position; it reads the list
        // at that index when tapped.
        planHolder.lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types -1, 0, 1, 5 and 7 all open the study detail screen, with "superId" as the
                // key for the supervisor id.
                switch (plans.get(position).getType()) {
                    case -1:
                    case 0:
                    case 1:
                    case 5:
                    case 7:
                        Intent intent = new Intent(context, InspectorStudyDetailActivity.class);
                        intent.putExtra("isRead", plans.get(position).isRead());
                        intent.putExtra("superId", plans.get(position).getUserSupervisorId());
                        // The related info is preferred as the detail content; for example, a null
                        // or "" relateInfo with summary "Read chapter 2" sends "Read chapter 2".
                        if (plans.get(position).getRelateInfo() != null && !plans.get(position).getRelateInfo().equals("")) {
                            intent.putExtra("content", plans.get(position).getRelateInfo());
                        } else {
                            intent.putExtra("content", plans.get(position).getSummary());
                        }
                        context.startActivity(intent);
                        break;
                    case 2:
                        // keywordType 1 repeats the detail-screen route above, with the same
                        // choice between relateInfo and summary.
                        switch (plans.get(position).getKeywordType()) {
                            case 1:
                                if (plans.get(position).getRelateInfo() != null && !plans.get(position).getRelateInfo().equals("")) {
                                    Intent i1 = new Intent(context, InspectorStudyDetailActivity.class);
                                    i1.putExtra("isRead", plans.get(position).isRead());
                                    i1.putExtra("superId", plans.get(position).getUserSupervisorId());
                                    i1.putExtra("content", plans.get(position).getRelateInfo());
                                    context.startActivity(i1);
                                } else {
                                    Intent i2 = new Intent(context, InspectorStudyDetailActivity.class);
                                    i2.putExtra("isRead", plans.get(position).isRead());
                                    i2.putExtra("superId", plans.get(position).getUserSupervisorId());
                                    i2.putExtra("content", plans.get(position).getSummary());
                                    context.startActivity(i2);
                                }
                                break;
                            case 2:
                                // An answered item opens the text feedback screen; an unanswered
                                // one passes its id and summary to the host listener, which
                                // decides what comes next.
                                if (plans.get(position).isAnswer()) {
                                    Intent i3 = new Intent(context, InspectorFeedBackTextActivity.class);
                                    i3.putExtra("type", 2);
                                    i3.putExtra("isRead", plans.get(position).isRead());
                                    // The feedback screens read the id under "userSuperId", not
                                    // the "superId" key used by the detail screen.
                                    i3.putExtra("userSuperId", plans.get(position).getUserSupervisorId());
                                    context.startActivity(i3);

                                } else {
                                    listener.getList(plans.get(position).getUserSupervisorId(), plans.get(position).getSummary());
                                }
                                break;
                            case 3:
                                // keywordType 3 and 5 open the image feedback screen and 2 and 4
                                // the text one, each passing its own keywordType as "type".
                                Intent i4 = new Intent(context, InspectorFeedBackImageActivity.class);
                                i4.putExtra("type", 3);
                                i4.putExtra("isRead", plans.get(position).isRead());
                                i4.putExtra("userSuperId", plans.get(position).getUserSupervisorId());
                                context.startActivity(i4);
                                break;
                            case 4:
                                Intent i5 = new Intent(context, InspectorFeedBackTextActivity.class);
                                i5.putExtra("type", 4);
                                i5.putExtra("isRead", plans.get(position).isRead());
                                i5.putExtra("userSuperId", plans.get(position).getUserSupervisorId());
                                context.startActivity(i5);
                                break;
                            case 5:
                                Intent i6 = new Intent(context, InspectorFeedBackImageActivity.class);
                                i6.putExtra("type", 5);
                                i6.putExtra("isRead", plans.get(position).isRead());
                                i6.putExtra("userSuperId", plans.get(position).getUserSupervisorId());
                                context.startActivity(i6);
                                break;
                        }
                        break;
                    case 3:
                    case 4:
                        // Types 3 and 4 open the detail screen without a "content" extra.
                        Intent i7 = new Intent(context, InspectorStudyDetailActivity.class);
                        i7.putExtra("isRead", plans.get(position).isRead());
                        i7.putExtra("superId", plans.get(position).getUserSupervisorId());
                        context.startActivity(i7);
                        break;
                    case 6:
                        // For type 6, keywordType 1 sends type 1 and keywordTypes 3 and 4 both
                        // send type 3 to the same screen; any other keywordType does nothing on
                        // tap.
                        switch (plans.get(position).getKeywordType()) {
                            case 1:
                                Intent i8 = new Intent(context, InspectorFeedBack6Activity.class);
                                i8.putExtra("userSuperId", plans.get(position).getUserSupervisorId());
                                i8.putExtra("type", 1);
                                context.startActivity(i8);
                                break;
                            case 3:
                            case 4:
                                Intent i9 = new Intent(context, InspectorFeedBack6Activity.class);
                                i9.putExtra("userSuperId", plans.get(position).getUserSupervisorId());
                                i9.putExtra("type", 3);
                                context.startActivity(i9);
                                break;
                        }
                        break;
                    case 8:
                        Intent i10 = new Intent(context, MockActivity.class);
                        i10.putExtra("userSuperId", plans.get(position).getUserSupervisorId());
                        // The mock id is sent as a String by joining it with "", so 12 becomes
                        // "12".
                        i10.putExtra("mockId", plans.get(position).getMockId() + "");
                        context.startActivity(i10);
                        break;
                }
            }
        });
    }


    /**
     * Finds the row's child views once per holder so that binding does not look them up again.
     */
    class PlanViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView lookView;
        private final View readView;
        private final RelativeLayout topIconLayout;
        private final ImageView icon;
        private final View topLineView;
        private final View bottomLineView;
        private final ColorStateList textColors;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            lookView = (TextView) itemView.findViewById(R.id.tv_look);
            readView = itemView.findViewById(R.id.read_view);
            topIconLayout = itemView.findViewById(R.id.rela_top_icon);
            icon = itemView.findViewById(R.id.inspector_iv);
            topLineView = itemView.findViewById(R.id.view_line_top);
            bottomLineView = itemView.findViewById(R.id.view_line_bottom);
            // Taken from the freshly inflated layout before any bind changes the title colour, so
            // it keeps the layout's own colour state list for the reset in onBindViewHolder.
            textColors = titleView.getTextColors();
        }
    }

    /**
     * The host implements this callback to act on an unanswered type 2, keywordType 2 item; it
     * gets the item's supervisor id and summary.
     */
    public interface setGradeList {
        void getList(int userSuperId, String summary);
    }
}
