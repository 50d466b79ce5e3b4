/*
 * Bottom-anchored dialog that lists study reports by student name, highlights the current one, and
 * reports a different choice through ReportItemClickListener. The owner sets the window size with
 * setLayout, and before each show passes the current report and the full list through
 * setCurrReportItem and setAllReport. show then refreshes the adapter so the highlight matches.
 * The adapter's public list and currentStudyReport fields are the state shared by the setters, the
 * click handler and binding.
 */
package com.baijiayun.groupclassui.studyreport;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport;

import java.util.List;

public class StudyReportListDialog extends Dialog {

    private ReportStudnetListAdapter adapter;
    private ImageView closeDialogIv;
    private RecyclerView reportStudentListRv;
    private ReportItemClickListener listener;
    private Context context;

    /**
     * Defaults are full width and wrap-content height; setLayout replaces them and onCreate
     * applies them again.
     */
    private int mWidth = WindowManager.LayoutParams.MATCH_PARENT;
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private View view;


    public StudyReportListDialog(@NonNull Context context, ReportItemClickListener listener) {
        super(context);
        this.context = context;
        // The adapter is created in the constructor, so setAllReport and setCurrReportItem work
        // before onCreate has run.
        adapter = new ReportStudnetListAdapter();
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which comes a
        // few lines later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BJYGroupShareAnimation);

        // The cast requires the dialog's context to be a StudyReportActivity; any other context
        // throws ClassCastException here.
        view = ((StudyReportActivity) context).getLayoutInflater().inflate(R.layout.dialog_share_user_list_group_class, null);
        setContentView(view);
        // Applies the stored size again once the content is set, so a size from an earlier
        // setLayout call still holds.
        getWindow().setLayout(mWidth, mHeight);

        initView();
    }

    private void initView() {
        closeDialogIv = findViewById(R.id.iv_gc_user_list_cancle);
        reportStudentListRv = findViewById(R.id.rl_gc_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        reportStudentListRv.setLayoutManager(layoutManager);
        reportStudentListRv.setAdapter(adapter);
        LPRecyclerItemClickSupport.addTo(reportStudentListRv).setOnItemClickListener((recyclerView, position, v) -> {
            // With no items or no listener, a tap only closes the dialog.
            if (adapter == null || adapter.getItemCount() <= 0 || listener == null) {
                dismiss();
                return;
            }
            LPStudyReportModel model = adapter.list.get(position);
            // Compares against currentStudyReport, which setCurrReportItem must have set. Picking
            // the student already shown skips the callback and only dismisses.
            if (!model.userNumber.equals(adapter.currentStudyReport.userNumber)) {
                adapter.currentStudyReport = model;
                listener.onLoad(model);
            }
            dismiss();
        });
        closeDialogIv.setOnClickListener(v -> dismiss());
    }

    public StudyReportListDialog setAllReport(List<LPStudyReportModel> models) {
        // An empty list is replaced by null, so getItemCount returns 0. A non-empty list is held
        // by reference.
        if (models.isEmpty()){
            adapter.list=null;
            return this;
        }
        adapter.list = models;
        return this;
    }

    public StudyReportListDialog setCurrReportItem(LPStudyReportModel currReportItem) {
        adapter.currentStudyReport = currReportItem;
        return this;
    }

    public void setLayout(int w, int h) {
        this.mWidth = w;
        this.mHeight = h;
        // The window exists from construction, so the size applies at once, and the stored values
        // let onCreate reapply it.
        getWindow().setLayout(w, h);
    }

    @Override
    public void show() {
        super.show();
        // The refresh runs after super.show, so rows bind with the list and current report set
        // just before.
        adapter.notifyDataSetChanged();
    }

    public interface ReportItemClickListener {
        /**
         * Called only when the chosen report's userNumber differs from the current one.
         */
        void onLoad(LPStudyReportModel model);
    }

    public class ReportStudnetListAdapter extends RecyclerView.Adapter<ReportStudentViewHolder> {

        public List<LPStudyReportModel> list;
        public LPStudyReportModel currentStudyReport;

        @Override
        public int getItemCount() {
            // A null list and an empty list both count as 0 items.
            return list == null || list.isEmpty() ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ReportStudentViewHolder viewHolder, int i) {
            LPStudyReportModel model = list.get(i);
            // The row whose userNumber matches the current report gets the tinted background and a
            // visible state icon. Other rows use INVISIBLE, not GONE, which keeps the icon's space
            // reserved.
            if (model.userNumber.equals(currentStudyReport.userNumber)) {
                viewHolder.reportStudentRl.setBackgroundColor(Color.parseColor("#FFF6FBFF"));
                viewHolder.reportStateIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.reportStudentRl.setBackgroundColor(Color.WHITE);
                viewHolder.reportStateIv.setVisibility(View.INVISIBLE);
            }
            viewHolder.reportStudentNameTv.setText(model.userName);
        }

        @NonNull
        @Override
        public ReportStudentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate
                    (R.layout.item_gc_share_user_list, viewGroup, false);
            return new ReportStudentViewHolder(view);
        }
    }

    /**
     * Looks up the three row views once, when the row is created, so binding does not search
     * again.
     */
    public static class ReportStudentViewHolder extends RecyclerView.ViewHolder {
        private TextView reportStudentNameTv;
        private ImageView reportStateIv;
        private RelativeLayout reportStudentRl;

        public ReportStudentViewHolder(@NonNull View itemView) {
            super(itemView);
            reportStudentRl = itemView.findViewById(R.id.rl_gc_item_user_list);
            reportStateIv = itemView.findViewById(R.id.iv_gc_item_user_list_state);
            reportStudentNameTv = itemView.findViewById(R.id.tv_gc_item_user_list_title);
        }
    }
}
