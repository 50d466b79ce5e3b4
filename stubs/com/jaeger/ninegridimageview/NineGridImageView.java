// Stand-in for NineGridImageView (not served by Maven Central): lays up to nine images out in a square grid of up to three columns.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private List<T> imagesData = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4dp and no XML attributes are read here, whereas NineGridImageView
        // takes its gap, maximum count and style from its imgGap, maxSize and showStyle
        // attributes.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        imagesData = new ArrayList<>();
        if (list != null) {
            imagesData.addAll(list.subList(0, Math.min(list.size(), MAX_SIZE)));
        }
        for (int i = 0; i < imagesData.size(); i++) {
            ImageView imageView = getImageView(i);
            addView(imageView);
            if (adapter != null) {
                adapter.onDisplayImage(getContext(), imageView, imagesData.get(i));
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        while (imageViews.size() <= position) {
            final int index = imageViews.size();
            final ImageView imageView = adapter != null ? adapter.generateImageView(getContext()) : new ImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.onItemImageClick(getContext(), imageView, index, imagesData);
                    }
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), imageView, index, imagesData);
                    }
                }
            });
            imageViews.add(imageView);
        }
        return imageViews.get(position);
    }

    private int columnCount() {
        int count = imagesData.size();
        return count == 4 ? 2 : Math.min(count, 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = imagesData.size();
        if (count > 0) {
            int columns = columnCount();
            int rows = (count + columns - 1) / columns;
            int cell = (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
            height = cell * rows + gap * (rows - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columnCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (cell + gap) * (i % columns);
            int top = getPaddingTop() + (cell + gap) * (i / columns);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
