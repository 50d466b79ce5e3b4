/*
 * Shows StudyTarget items as text buttons in a RecyclerView, with checked items drawn white on a
 * highlight colour and the rest black on a plain colour. It can hold two sources, an ArrayList set
 * by one constructor and a List set by another constructor or by setData; whenever the List is
 * non-null it takes precedence in both binding and counting. Each button carries its position as a
 * tag, and onClick hands that position to the registered listener.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.StudyTarget;
import com.example.zonghenggongkao.R;

import java.util.ArrayList;
import java.util.List;

public class MyProvinceAdapter extends RecyclerView.Adapter<MyProvinceAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Read only while studyTargets is null.
     */
    private ArrayList<StudyTarget> provinces;
    private List<StudyTarget> studyTargets;

    private LayoutInflater inflater;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener = null;

    /**
     * Leaves both lists null, so getItemCount reports zero until setData supplies a list.
     */
    public MyProvinceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Java chooses the overload from the static type of the argument: a reference typed as
     * ArrayList selects this constructor and fills provinces, while one typed as List selects the
     * next and fills studyTargets.
     */
    public MyProvinceAdapter(ArrayList<StudyTarget> provinces, Context context) {
        this.context = context;
        this.provinces = provinces;
        inflater = LayoutInflater.from(context);
    }

    public MyProvinceAdapter(List<StudyTarget> provinces, Context context) {
        this.studyTargets = provinces;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.combo_fragment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (studyTargets != null) {
            holder.provinceText.setText(studyTargets.get(position).getName());
            // Text colour is reset to black before the check because a recycled view may still
            // carry the white text of a row that was checked.
            holder.provinceText.setTextColor(Color.BLACK);
            if (studyTargets.get(position).getIsChceked()) {

                holder.provinceText.setBackgroundResource(R.color.colorTextChecked);
                holder.provinceText.setTextColor(Color.WHITE);
            } else {
                holder.provinceText.setBackgroundResource(R.color.colorTitle1);

            }

        } else {
            // Reached only when studyTargets is null, which requires provinces to be set for any
            // row to exist.
            holder.provinceText.setText(provinces.get(position).getName());
            holder.provinceText.setTextColor(Color.BLACK);
            if (provinces.get(position).getIsChceked()) {
                holder.provinceText.setBackgroundResource(R.color.colorTextChecked);
                holder.provinceText.setTextColor(Color.WHITE);
            } else {
                holder.provinceText.setBackgroundResource(R.color.colorTitle1);
            }

        }
        // The tag holds the position at bind time, which onClick later casts back to an Integer.
        holder.provinceText.setTag(position);
        holder.provinceText.setOnClickListener(this);


    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

        this.itemClickListener = listener;

    }

    @Override
    public int getItemCount() {
        // Uses the same precedence as onBindViewHolder, so the count always matches the list being
        // bound.
        if (studyTargets != null) {
            return studyTargets.size();
        } else if (provinces != null) {
            return provinces.size();
        } else {

            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView provinceText;

        public ViewHolder(View itemView) {
            super(itemView);
            provinceText = (TextView) itemView.findViewById(R.id.btn_province);
        }
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {

            // Logs the tag before forwarding it to the listener as the clicked position.
            Log.e("TAG", "v" + v.getTag());
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Sets studyTargets, which from then on overrides any provinces list given to a constructor.
     */
    public void setData(List<StudyTarget> studyTargets) {
        this.studyTargets = studyTargets;
        notifyDataSetChanged();
    }
}
