/*
 * Lists lesson task items, and each row shows the item's name. Unless the item's type is "text",
 * the row also shows a view button. The button opens PDFActivity with the link and name when "pdf"
 * appears in the link after its first character, and otherwise hands the link to an app that
 * handles ACTION_VIEW.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.zonghenggongkao.Bean.bean.LessonTask;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.PDFActivity;

import java.util.List;

public class LessonTaskAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount dereferences it, so the constructor must receive a non-null
     * list.
     */
    private List<LessonTask.Item> items;
    private Context context;


    public LessonTaskAdapter(Context mContext, List<LessonTask.Item> afterClass) {
        this.context = mContext;
        items = afterClass;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return constants rather than per-position values, so they cannot
        // be used to tell rows apart.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LessonViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the root of course_live_item are
            // not applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_live_item, null);
            holder = new LessonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LessonViewHolder) convertView.getTag();
        }

        holder.nameText.setText(items.get(position).getName());
        // The link is stored on the button so onClick can test it; the intents themselves read the
        // item again by position.
        holder.lookButton.setTag(items.get(position).getLinkUri());
        if ("text".equals(items.get(position).getType())) {  //隐藏按钮
            holder.lookButton.setVisibility(View.GONE);
        } else {
            // Non-text rows share their width with the button, so the name is held to one line of
            // about fourteen characters and cut off with an ellipsis.
            holder.nameText.setMaxEms(14);//最长显示十四个汉字
            holder.nameText.setSingleLine(true);//为整个textview设置文本在单行显示
            holder.nameText.setEllipsize(TextUtils.TruncateAt.END);//在末尾显示省略号字符串
            holder.lookButton.setVisibility(View.VISIBLE);   //显示按钮
            holder.lookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String data = view.getTag().toString();
                    // indexOf > 0 needs "pdf" to appear after the first character: "a/file.pdf"
                    // opens the PDF screen, while a link that starts with "pdf" or lacks it goes
                    // to the ACTION_VIEW branch.
                    if (data.indexOf("pdf") > 0) {
                        Intent intent = new Intent(context, PDFActivity.class);
                        intent.putExtra("Uri", items.get(position).getLinkUri());
                        intent.putExtra("Name", items.get(position).getName());
                        context.startActivity(intent);
                    } else {
                        // Any other link is parsed as a URI and passed to ACTION_VIEW;
                        // startActivity throws ActivityNotFoundException if no app can handle it.
                        Uri uri = Uri.parse(items.get(position).getLinkUri());

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        context.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    class LessonViewHolder {
        public TextView nameText;
        public Button lookButton;

        LessonViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.courseware);
            lookButton = (Button) view.findViewById(R.id.course_ware_look);
        }
    }
}
