/*
 * loadData fills imagePaths from the device's image store, newest first, and the grid adapter
 * draws each path with a check mark that reflects selectedPaths. Item taps toggle membership in
 * selectedPaths under the nine-item cap, then refresh the grid and the counter in the finish
 * button. The back button returns RESULT_CANCELED, and the finish button returns the selected list
 * in EXTRA_IMAGE_URI_LIST. loadData calls the adapter created in setupView, so setupView must run
 * first.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出设备上的图片，最多选 9 张，以 extra
 * "gallery.example.gridview_extra_key_image_uri_list"（图片绝对路径的 ArrayList）返回 RESULT_OK。
 * 调用方可用 extra "iamge_list" 传入已选的图片路径。
 */
public class ActivityGallery extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_IMAGE_URI_LIST = "gallery.example.gridview_extra_key_image_uri_list";
    private static final int MAX_COUNT = 9;

    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Kept in tap order, so the result follows the order in which pictures were picked, after any
     * pre-selected ones.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private TextView finishText;
    private GalleryAdapter adapter;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        List<String> chosen = extras.getStringArrayList("iamge_list");
        if (chosen == null) {
            return;
        }
        // 列表里除了图片路径还有调用方自己的占位项，只保留存在的文件
        for (String path : chosen) {
            // Repeated paths are also dropped, so each path is selected at most once.
            if (path != null && new File(path).exists() && !selectedPaths.contains(path)) {
                selectedPaths.add(path);
            }
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gallery);
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        finishText = findViewById(R.id.tv_finish);
        finishText.setOnClickListener(this);
        GridView gridView = findViewById(R.id.gv_gallery);
        adapter = new GalleryAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                // A selected picture can always be deselected, even at the cap.
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else if (selectedPaths.size() >= MAX_COUNT) {
                    ToastUtils.showToast(ActivityGallery.this, "最多选择9张图片！");
                    return;
                } else {
                    selectedPaths.add(path);
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        // Shows the count of pre-selected pictures, for example "完成(2/9)", before any tap.
        showCount();
    }

    @Override
    protected void loadData() {
        imagePaths.clear();
        // Only the DATA column, the file path, is read; DATE_ADDED DESC puts the newest pictures
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists are skipped, so every cell points at a file
                // that existed at load time.
                if (path != null && new File(path).exists()) {
                    imagePaths.add(path);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        finishText.setText("完成(" + selectedPaths.size() + "/" + MAX_COUNT + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_finish:
                Intent data = new Intent();
                // The cast selects the Serializable overload of putExtra; ArrayList implements
                // Serializable.
                data.putExtra(EXTRA_IMAGE_URI_LIST, (Serializable) selectedPaths);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private class GalleryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        GalleryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gallery_grid_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.iv_image);
            ImageView check = convertView.findViewById(R.id.iv_checked);
            String path = imagePaths.get(position);
            Glide.with(ActivityGallery.this).load(new File(path)).centerCrop().into(image);
            // The check mark is recomputed from selectedPaths on each bind, so
            // notifyDataSetChanged is enough to refresh it after a tap.
            check.setImageResource(selectedPaths.contains(path) ? R.drawable.icon_check : R.drawable.icon_nocheck);
            return convertView;
        }
    }
}
