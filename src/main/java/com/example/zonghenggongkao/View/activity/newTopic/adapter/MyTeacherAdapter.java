/*
 * Binds one row per teacher evaluation, each with four star ratings (content, homework, manner,
 * on-time) and a free-text remark. A value already present in the evaluation is shown read-only. A
 * null value is left editable and reports user input, with the row position, through
 * OnTeacherClickListener or OnEditContentClick. Data arrives through setEvaluations, which rebinds
 * the list. The adapter never writes to the evaluations itself, so a value the user enters
 * survives a rebind only if a listener stores it.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.zonghenggongkao.Bean.bean.Evaluation;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.utilView.MyRelativeLayout;

import java.util.List;

public class MyTeacherAdapter extends BaseAdapter {
    private OnTeacherClickListener teacherClickListener = null;
    private OnEditContentClick editContentClickListener = null;

    /**
     * Null until setEvaluations is called; getCount treats null and empty the same way and returns
     * 0.
     */
    private List<Evaluation.EvaluationDetail> evaluations;
    private LayoutInflater inflater;
    private Context context;

    public MyTeacherAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference instead of copying it, then asks the view to rebind.
     */
    public void setEvaluations(List<Evaluation.EvaluationDetail> teacherEvaluations) {
        evaluations = teacherEvaluations;
        notifyDataSetChanged();
    }

    public void setOnEditContentClickListener(final OnEditContentClick listener) {
        editContentClickListener = listener;
    }

    public void setOnTeacherClickListener(final OnTeacherClickListener listener) {
        teacherClickListener = listener;
    }

    @Override
    public int getCount() {
        return (evaluations == null || evaluations.size() == 0) ? 0 : evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount, which stays 0 until a list is set.
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is built once per inflated row and taken from the tag on recycled rows, so
        // every binding step below must reset the state it touches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itme_teacher, parent, false);
            convertView.setTag(new TeacherViewHolder(convertView));
        }
        if (evaluations == null && evaluations.size() == 0) {
            return convertView;
        }

        final TeacherViewHolder holder = (TeacherViewHolder) convertView.getTag();
        String teacherName=evaluations.get(position).getTeacherName();
        holder.teacherNameView.setText("给"+teacherName+"老师一个评价吧");
        // Tapping the remark area focuses and enables the edit field, then asks the input method
        // service to show the soft keyboard for it.
        holder.remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager service = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                holder.remarkEdit.requestFocus();
                holder.remarkEdit.setEnabled(true);
                service.showSoftInput(holder.remarkEdit, 2);
            }
        });

        // All four rating blocks follow one pattern. A stored star value is displayed and locked;
        // otherwise the bar is reset to 0, enabled and given a listener, so a recycled row does
        // not show another teacher's stars.
        if (evaluations.get(position).getContentStar() != null) {
            holder.contentRating.setRating(evaluations.get(position).getContentStar());
            holder.contentRating.setEnabled(false);
        }else {
            holder.contentRating.setEnabled(true);
            holder.contentRating.setRating(0);
            holder.contentRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    holder.contentRating.getRating();
                    // Only changes made by the user are reported. The setRating call below fires
                    // this listener again with fromUser false, and this check filters that call
                    // out.
                    if (teacherClickListener != null && fromUser == true) {
                        // Rounds half up to whole stars: 3.5 becomes (int)4.0 = 4, and 3.4 becomes
                        // (int)3.9 = 3.
                        int rounding = (int)(rating + 0.5f);
                        ratingBar.setRating(rounding);
                        teacherClickListener.onContentClick(ratingBar, rounding, position);
                    }
                }
            });
        }

        // Same stored-or-editable pattern as the content rating, reporting through
        // onHomeWorkClick.
        if (evaluations.get(position).getHomeworkStar() != null) {
            holder.homeworkRating.setRating(evaluations.get(position).getHomeworkStar());
            holder.homeworkRating.setEnabled(false);
        }else {
            holder.homeworkRating.setEnabled(true);
            holder.homeworkRating.setRating(0);
            holder.homeworkRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    holder.homeworkRating.getRating();
                    if (teacherClickListener != null && fromUser == true) {
                        int rounding = (int)(rating + 0.5f);
                        ratingBar.setRating(rounding);
                        teacherClickListener.onHomeWorkClick(ratingBar, rounding, position);
                    }
                }
            });
        }

        // The attitude star drives the manner bar; user input goes to onMannerClick.
        if (evaluations.get(position).getAttitudeStar() != null) {
            holder.mannerRating.setRating(evaluations.get(position).getAttitudeStar());
            holder.mannerRating.setEnabled(false);
        }else {
            holder.mannerRating.setEnabled(true);
            holder.mannerRating.setRating(0);
            holder.mannerRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    holder.mannerRating.getRating();
                    if (teacherClickListener != null && fromUser == true) {
                        int rounding = (int)(rating + 0.5f);
                        ratingBar.setRating(rounding);
                        teacherClickListener.onMannerClick(ratingBar, rounding, position);
                    }
                }
            });
        }

        // The on-time star, reported through onTimeClick.
        if (evaluations.get(position).getOnTimeStar() != null) {
            holder.timeRating.setRating(evaluations.get(position).getOnTimeStar());
            holder.timeRating.setEnabled(false);
        }else {
            holder.timeRating.setEnabled(true);
            holder.timeRating.setRating(0);
            holder.timeRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        holder.timeRating.getRating();
                        if (teacherClickListener != null && fromUser == true) {
                        int rounding = (int)(rating + 0.5f);
                        ratingBar.setRating(rounding);
                        teacherClickListener.onTimeClick(ratingBar, rounding, position);
                    }
                }
            });
        }

        // The previous binding's watcher must be detached before setText; otherwise setting this
        // row's text would fire a watcher that reports input under the old row's position.
        if (holder.remarkWatcher != null) {
            holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
            holder.remarkWatcher = null;
        }
        // An existing remark is shown with its key listener removed, so it cannot be typed into.
        if (evaluations.get(position).getContent() != null) {
            holder.remarkLayout.setEnabled(true);
            holder.remarkEdit.setText(evaluations.get(position).getContent());
            holder.remarkEdit.setKeyListener(null);
        }else {
            // With no remark yet, the key listener saved when the holder was built is restored,
            // which undoes the read-only state a recycled row may carry.
            holder.remarkEdit.setKeyListener(holder.remarkKeyListener);
            // Cleared before the new watcher is attached, so the clearing is not reported as an
            // empty remark.
            holder.remarkEdit.setText("");
            holder.remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (editContentClickListener != null) {
                        // Fires on every edit with the full current text, not only when editing
                        // ends.
                        editContentClickListener.onEditInput(s.toString(), position);
                    }
                }
            };
            holder.remarkEdit.addTextChangedListener(holder.remarkWatcher);
        }

        //density为2.75的屏幕加右边距
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // At density 2.75 the right padding is (int)(25 × 2.75 + 0.5) = (int)69.25 = 69 pixels,
        // which is 25dp rounded.
        float density = dm.density;
        if (density == 2.75) {
            holder.timeLayout.setPadding(0, 0, (int) (25 * density + 0.5f), 0);
            holder.homeworkLayout.setPadding(0, 0, (int) (25 * density + 0.5f), 0);
            holder.contentLayout.setPadding(0, 0, (int) (25 * density + 0.5f), 0);
            holder.mannerLayout.setPadding(0, 0, (int) (25 * density + 0.5f), 0);
        }
        return convertView;
    }

    public interface OnEditContentClick {
        void onEditInput(String content, int position);
    }

    /**
     * Each callback receives the bar, the whole-number star value after rounding, and the row
     * position.
     */
    public interface OnTeacherClickListener {
        void onContentClick(RatingBar ratingBar, float rating, int position);
        void onHomeWorkClick(RatingBar ratingBar, float rating, int position);
        void onMannerClick(RatingBar ratingBar, float rating, int position);
        void onTimeClick(RatingBar ratingBar, float rating, int position);
    }

    /**
     * Looks up every view once per inflated row. It also holds the attached remark watcher so the
     * next binding can remove it.
     */
    class TeacherViewHolder {
        RatingBar mannerRating;
        LinearLayout mannerLayout;
        RatingBar contentRating;
        LinearLayout contentLayout;
        RatingBar homeworkRating;
        LinearLayout homeworkLayout;
        RatingBar timeRating;
        LinearLayout timeLayout;
        EditText remarkEdit;
        MyRelativeLayout remarkLayout;
        TextView teacherNameView;
        TextWatcher remarkWatcher;
        KeyListener remarkKeyListener;

        TeacherViewHolder(View convertView) {
            mannerRating = (RatingBar) convertView.findViewById(R.id.rating_manner);
            mannerLayout = (LinearLayout) convertView.findViewById(R.id.ll_manner);
            contentRating = (RatingBar) convertView.findViewById(R.id.rating_content);
            contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            homeworkRating = (RatingBar) convertView.findViewById(R.id.rating_home_work);
            homeworkLayout = (LinearLayout) convertView.findViewById(R.id.ll_home_work);
            timeRating = (RatingBar) convertView.findViewById(R.id.rating_time);
            timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_time);
            remarkEdit = (EditText) convertView.findViewById(R.id.remark_teacher);
            // Saved before any binding can clear it, so getView can restore typing on rows that
            // were read-only before.
            remarkKeyListener = remarkEdit.getKeyListener();
            remarkLayout = (MyRelativeLayout) convertView.findViewById(R.id.rl_remark_teacher);
            teacherNameView=(TextView)convertView.findViewById(R.id.tv_teacher_name);
        }
    }

}
