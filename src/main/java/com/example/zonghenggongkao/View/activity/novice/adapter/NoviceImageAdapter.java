/*
 * A BaseAdapter over a list of image entries. Each row inflates or reuses one layout, and Glide
 * loads the entry's URI into its ImageView. The list reference is kept as given, not copied.
 */
package com.example.zonghenggongkao.View.activity.novice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.NoviceImageListEntity;
import com.example.zonghenggongkao.R;

import java.util.List;

/**
 * 新手训练营（任务页、总结页）的图片列表，每行一张图。
 */
public class NoviceImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<NoviceImageListEntity> images;
    private final LayoutInflater inflater;

    public NoviceImageAdapter(Context context, List<NoviceImageListEntity> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks this adapter for a row.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.novice_image_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.iv_image);
        // Loading into the same ImageView on every bind lets Glide cancel the earlier request of a
        // recycled row before starting the new one.
        Glide.with(context).load(images.get(position).getImageUri()).into(image);
        return convertView;
    }
}
