/*
 * Shows a dialog holding a single image chosen by the type string, and reports a tap on that image
 * through DialogHomeAdClickListener. The constructor stores the type, and onCreate passes it to
 * loadImage, which inflates the layout, loads the matching drawable with Glide and wires the
 * image's click. It calls super(context) without a style resource, so it uses the platform's
 * default dialog theme.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;

public class DialogWelfare extends Dialog implements View.OnClickListener {

    public interface DialogHomeAdClickListener {
        void doIt();

    }
    private DialogHomeAdClickListener clickListener;
    public void setClickListener(DialogHomeAdClickListener dialogHomeAdClickListener) {
        this.clickListener=dialogHomeAdClickListener;
    }
    // 上下文对象
    private Context context;
    /**
     * Expected to be "new" or "month"; it must not be null, since loadImage calls equals on it.
     */
    private String type;
    public DialogWelfare(@NonNull Context context,String type) {
        super(context);
        this.type=type;
        this.context = context;
    }

    private void loadImage(String type){
        View viewHeader = LayoutInflater.from(context).inflate(R.layout.layout_show_dialog_welfare, null);
        setContentView(viewHeader);

        RelativeLayout contain=(RelativeLayout) viewHeader.findViewById(R.id.rela_all);
        ImageView mImageView = (ImageView) viewHeader.findViewById(R.id.image_advertising);
        // Glide is bound to the application context, so the request follows the app's lifetime
        // rather than this dialog's host; any type other than the two handled leaves the view
        // without a loaded image.
        if (type.equals("new")) {
            Glide.with(MyApplication.getAppContext())
                    .load(R.drawable.new_welfare)
                    .placeholder(R.drawable.ic_default_image)
                    .transform(new RoundedCornersTransformation(5))
                    .into(mImageView);
          }else if (type.equals("month")) {
            Glide.with(MyApplication.getAppContext())
                    .load(R.drawable.month_welfare)
                    .placeholder(R.drawable.ic_default_image)
                    .transform(new RoundedCornersTransformation(5))
                    .into(mImageView);
        }
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_advertising:
                clickListener.doIt();
                break;
        }
    }

    /*初始化布局及控件*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImage(type);
    }
}
