/*
 * Lists exam papers (PaperIndexModel) in a RecyclerView with title, practice counts, average score
 * and an optional PDF label, building every row from combo_itme when the item type is 1 or 2. Each
 * bind rereads a saved boolean from SharedPreferences into the isChecked field, which decides the
 * row icon and is passed along when a paper is opened. Taps on the main area start
 * NewTopicActivity for the paper, taps on the PDF label start PDFActivity with its URI and name,
 * and taps on the live area go to the listener from setOnItemClickListener with position, paper id
 * and isChecked.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.study.combo.PaperIndexModel;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;

import java.util.List;

public class MyProvinceItemAdapter extends RecyclerView.Adapter<MyProvinceItemAdapter.ViewHolder> {
    private List<PaperIndexModel> papers;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed at construction; the viewType RecyclerView passes is not consulted, so all rows use
     * the layout chosen by this value.
     */
    private int itemType;
    /**
     * Shared by all rows and overwritten on each bind; click handlers read the field when tapped,
     * so they see the value from the most recent bind rather than one stored per row.
     */
    private boolean isChecked;
    private OnProvinceItemClickListener itemClickListener = null;

    public MyProvinceItemAdapter(List<PaperIndexModel> itemLong, Context mContext, int type) {
        this.papers = itemLong;
        inflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.itemType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null when itemType is neither 1 nor 2.
        ViewHolder holder = null;
        switch (itemType) {
            case 1:
            case 2:
                holder = new PaperItemViewHolder(inflater.inflate(R.layout.combo_itme, viewGroup, false));
                break;

        }
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; the flag reads false when it was never saved, and it is
        // read again on every bind so a changed preference shows up as rows are redrawn.
        isChecked = context.getApplicationContext().getSharedPreferences("isChecked", 0).getBoolean("is_Checked", false);

        switch (itemType) {
            case 1:
            case 2:
                PaperItemViewHolder paperViewHolder = (PaperItemViewHolder) holder;
                paperViewHolder.titleText.setText(papers.get(position).getName());
                // Concatenating with an empty string turns each value into text, so setText never
                // takes a number as a resource id.
                paperViewHolder.completeText.setText("" + papers.get(position).getPracticeTotalCount());
                paperViewHolder.doCountText.setText("" + papers.get(position).getPersonPracticeCount());
                paperViewHolder.scoreText.setText("" + papers.get(position).getAverageScore());
                // Both layouts are made visible again first, because a recycled holder may have
                // hidden them for an essay or error paper.
                paperViewHolder.scoreLayout.setVisibility(View.VISIBLE);
                paperViewHolder.describeLayout.setVisibility(View.VISIBLE);
                // The PDF label appears only when the paper has a URI; TextUtils.isEmpty treats
                // null the same as an empty string.
                if (TextUtils.isEmpty(papers.get(position).getPdfUri())) {
                    paperViewHolder.pdfText.setVisibility(View.GONE);
                } else {
                    paperViewHolder.pdfText.setVisibility(View.VISIBLE);
                }
                // Essay and error papers hide the score with INVISIBLE, which keeps its space, and
                // remove the description with GONE, which collapses it.
                if (papers.get(position).getType().equals("essay") || papers.get(position).getType().equals("error")) {
                    paperViewHolder.eyeIcon.setImageResource(R.drawable.icon_eye_active);
                    paperViewHolder.scoreLayout.setVisibility(View.INVISIBLE);
                    paperViewHolder.describeLayout.setVisibility(View.GONE);
                }

                // The net icon rule: essay and error papers always end with the active eye,
                // because the type check below runs after this branch; other papers get the active
                // eye when isChecked is true and the dati icon otherwise.
                if (isChecked) {
                    paperViewHolder.eyeIcon.setImageResource(R.drawable.icon_eye_active);
                } else {
                    paperViewHolder.eyeIcon.setImageResource(R.drawable.icon_dati);
                }

                if ("essay".equals(papers.get(position).getType())||"error".equals(papers.get(position).getType())) {
                    paperViewHolder.eyeIcon.setImageResource(R.drawable.icon_eye_active);
                }


                // New listeners are attached on every bind, replacing those from the holder's
                // earlier binding and capturing this bind's position.
                paperViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns without opening anything whenever ClickUtils.isValidClick
                        // returns false.
                        if (!ClickUtils.isValidClick()) {
                            return;
                        }
                        Intent intent = new Intent(context, NewTopicActivity.class);
                        // Passes the preference value, the fixed "combo" type and the paper id as
                        // extras for NewTopicActivity.
                        intent.putExtra("is_Checked", isChecked);
                        intent.putExtra("type", "combo");
                        intent.putExtra("paperId", papers.get(position).getPaperId());
                        context.startActivity(intent);
                    }
                });

                paperViewHolder.liveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            // The adapter does nothing itself for this area; with no listener set,
                            // taps on it are ignored.
                            itemClickListener.onItemClick(v, position, papers.get(position).getPaperId(), isChecked);
                        }
                    }
                });



                paperViewHolder.pdfText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isValidClick()) {
                            return;
                        }

                        Intent intent = new Intent(context, PDFActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                        // context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Uri", papers.get(position).getPdfUri());
                        intent.putExtra("Name", papers.get(position).getName());
                        context.startActivity(intent);

                    }
                });


                break;


        }


    }

    public void setOnItemClickListener(OnProvinceItemClickListener listener) {

        this.itemClickListener = listener;

    }

    @Override
    public int getItemCount() {
        // The list from the constructor must be non-null, since size is called on it without a
        // check.
        return papers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    private class PaperItemViewHolder extends ViewHolder {

        private TextView titleText;
        private ImageView eyeIcon;
        private TextView pdfText;
        private TextView doCountText;
        private TextView completeText;
        private TextView scoreText;
        private LinearLayout scoreLayout;
        private LinearLayout itemLayout;
        private RelativeLayout liveLayout;
        private LinearLayout describeLayout;

        public PaperItemViewHolder(View view) {
            super(view);
            titleText = (TextView) itemView.findViewById(R.id.tv_province_titele);
            eyeIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            pdfText = (TextView) itemView.findViewById(R.id.tv_pdf);

            doCountText = (TextView) itemView.findViewById(R.id.tv_count_do);
            completeText = (TextView) itemView.findViewById(R.id.tv_complete);
            scoreText = (TextView) itemView.findViewById(R.id.tv_score);
            scoreLayout = (LinearLayout) itemView.findViewById(R.id.ll_score);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            liveLayout = (RelativeLayout) itemView.findViewById(R.id.rl_live);
            describeLayout = (LinearLayout) itemView.findViewById(R.id.ll_describe);

        }
    }

    public interface OnProvinceItemClickListener {
        /**
         * The live-area handler fills these in order: the tapped view, the bound position, that
         * paper's id and the current isChecked value.
         */
        void onItemClick(View view, int postion, int paperId, boolean isChecked);
    }

    public static String moviesPath = Environment.getExternalStorageDirectory().getPath() + "/Movies/";

}
