/*
 * Fills one NineGridImageView per list entry with a single string, loading only the first of any
 * ";"-joined addresses through Glide with a placeholder. A tap on an image collects each grid
 * child's screen bounds and first address into the adapter-wide thumbInfos list, then starts
 * GPreviewActivity at the tapped index.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.R;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class UserImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<String> imageUrls;
	//大图预览list
	public ArrayList<ThumbViewInfo> thumbInfos = new ArrayList<>();


	public UserImageAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	public int getItemCount() {
		return imageUrls.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		UserImageViewHolder holder1 = (UserImageViewHolder) holder;
		// A one-element list, so each grid always gets exactly one image.
		List imagList = new ArrayList<String>();
		imagList.add(imageUrls.get(position));
		holder1.gridView.setImagesData(imagList);

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = View.inflate(this.context, R.layout.user_image_item, null);
		UserImageViewHolder holder = new UserImageViewHolder(view);
		return holder;
	}

	class UserImageViewHolder extends RecyclerView.ViewHolder {

		private final NineGridImageView<String> gridView;

		public NineGridImageViewAdapter<String> adapter = new NineGridImageViewAdapter<String>() {

			@Override
			protected void onDisplayImage(Context context, ImageView imageView, String s) {
				//多张图的地址以;作为分隔符拼接，只显示第一张
				String[] urls = s.split(";");
				if (urls.length>0){
					Glide.with(context).load(urls[0]).placeholder(R.drawable.ic_default_image).into(imageView);
				}
				else {
					Glide.with(context).load(s).placeholder(R.drawable.ic_default_image).into(imageView);
				}

			}

			@Override
			protected ImageView generateImageView(Context context) {
				return super.generateImageView(context);
			}


			@Override
			protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

				//计算ImageView在窗口的坐标，然后存入ThumbViewInfo(imageUrl, bounds)放入thumbInfos，最后再调用GPreviewActivity.startActivity(context, thumbInfos, index)启动GPreviewActivity
				fillThumbInfos(list);
				// The cast requires the context to be an Activity.
				GPreviewActivity.startActivity((Activity) context, thumbInfos, index);

			}

		};


		public UserImageViewHolder(View view) {
			super(view);
			gridView = (NineGridImageView<String>) view.findViewById(R.id.iv_item);
			// The adapter is set once per holder. Each bind then only swaps the data through
			// setImagesData.
			gridView.setAdapter(adapter);
		}

		/**
		 * For each grid child i, reads its visible screen rectangle (left empty if the child is
		 * null) and entry i of list, so list needs an entry for every child.
		 */
		private void fillThumbInfos(List<String> list) {
			thumbInfos.clear();
			for (int i = 0; i < gridView.getChildCount(); i++) {
				View view = gridView.getChildAt(i);
				Rect bounds = new Rect();
				if (view != null) {
					ImageView thumbView = (ImageView) view;
					thumbView.getGlobalVisibleRect(bounds);
				}
				Log.e("TAG", "url>>>>>Images" + list.get(i));
				String[] urls = list.get(i).split(";");
				ThumbViewInfo info;
				// Uses the first address, matching the image that onDisplayImage loaded.
				if (urls.length>0){
					info = new ThumbViewInfo(urls[0]);
				}
				else {
					info = new ThumbViewInfo(list.get(i));
				}
				info.setBounds(bounds);
				thumbInfos.add(info);
			}
		}
	}

}
