/*
 * Shows a fixed list of image URLs, one ImageView per row, with each image loaded by Glide. The
 * list is set once in the constructor and must not be null, because getItemCount reads its size
 * directly.
 */
package com.example.zonghenggongkao.View.PunchCard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.R;

import java.util.List;

public class MyShowImages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> images;


    public MyShowImages(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only ImageViewHolder. Glide loads the URL
     * and shows the logo placeholder until it arrives.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //加载网络图片
        Glide.with(context).load(images.get(position).toString()).placeholder(R.drawable.aboutuslogo).into(((ImageViewHolder)holder).image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the root's XML layout params are dropped, and RecyclerView
        // supplies default params from its layout manager.
        View view = View.inflate(context, R.layout.recycler_show_images, null);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.images);
        }
    }
}
