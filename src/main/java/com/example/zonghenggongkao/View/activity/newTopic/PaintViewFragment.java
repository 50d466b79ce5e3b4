/*
 * Shows a drawing board with a toolbar for undo, redo, clear, picking a pen colour and closing.
 * One click handler picks the action from the tapped view's id and sends it to DrawView. A colour
 * pick updates both the round preview swatch and the paint colour. Closing removes whatever
 * fragment the manager holds under the tag "paper", so the panel closes itself only when it was
 * added with that tag.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.zonghenggongkao.R;

/**
 * @Description: 画板fragment
 */
public class PaintViewFragment extends Fragment implements View.OnClickListener {
    private DrawView drawView;
    /**
     * Set in onAttach and used to inflate the colour popup.
     */
    private Context context;
    private View colorPreview;
    private LinearLayout colorButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the root of the XML are not
        // applied here.
        View rootView = inflater.inflate(R.layout.newtopic_paintview, null);
        LinearLayout undoButton = (LinearLayout) rootView.findViewById(R.id.linear_undo);
        LinearLayout redoButton = (LinearLayout) rootView.findViewById(R.id.linear_redo);
        LinearLayout clearButton = (LinearLayout) rootView.findViewById(R.id.linear_clear);
        LinearLayout closeButton = (LinearLayout) rootView.findViewById(R.id.linear_close);
        colorButton = (LinearLayout) rootView.findViewById(R.id.linear_color);
        colorPreview = rootView.findViewById(R.id.view_color);
        drawView = (DrawView) rootView.findViewById(R.id.drawview);
        // Sets the board background to alpha 100 of 255, about 39% opaque.
        drawView.getBackground().setAlpha(100);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        return rootView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_undo:
                drawView.undo();
                break;
            case R.id.linear_redo:
                drawView.redo();
                break;
            case R.id.linear_clear:
                drawView.clear();
                break;
            case R.id.linear_color:
                // A new popup is built and shown below the colour button on each tap, and any tap
                // outside it closes it.
                View colorView = LayoutInflater.from(context).inflate(R.layout.newtopic_paint_color_popup, null);
                RelativeLayout blackColor = (RelativeLayout) colorView.findViewById(R.id.relative_black);
                RelativeLayout redColor = (RelativeLayout) colorView.findViewById(R.id.relative_red);
                RelativeLayout blueColor = (RelativeLayout) colorView.findViewById(R.id.relative_blue);
                RelativeLayout greenColor = (RelativeLayout) colorView.findViewById(R.id.relative_green);
                RelativeLayout yellowColor = (RelativeLayout) colorView.findViewById(R.id.relative_yellow);
                final PopupWindow popupWindow = new PopupWindow(colorView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(colorButton);
                // Each swatch sets both the preview drawable and the DrawView paint colour, then
                // closes the popup; the two must stay matched by hand.
                blackColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorPreview.setBackgroundResource(R.drawable.shape_cir_view_black);
                        drawView.setPaintColor(Color.BLACK);
                        popupWindow.dismiss();
                    }
                });
                redColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorPreview.setBackgroundResource(R.drawable.shape_cir_view_red);
                        drawView.setPaintColor(Color.RED);
                        popupWindow.dismiss();
                    }
                });
                blueColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorPreview.setBackgroundResource(R.drawable.shape_cir_view_blue);
                        drawView.setPaintColor(Color.BLUE);
                        popupWindow.dismiss();
                    }
                });
                greenColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorPreview.setBackgroundResource(R.drawable.shape_cir_view_green);
                        drawView.setPaintColor(Color.GREEN);
                        popupWindow.dismiss();
                    }
                });
                yellowColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorPreview.setBackgroundResource(R.drawable.shape_cir_view_yellow);
                        drawView.setPaintColor(Color.YELLOW);
                        popupWindow.dismiss();
                    }
                });
                break;

            case R.id.linear_close:
                FragmentManager fragmentManager = getFragmentManager();
                // The fragment is looked up by tag through the fragment manager, not through this,
                // so the tag must match the one used when the panel was added.
                Fragment paperFragment = fragmentManager.findFragmentByTag("paper");
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(paperFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }
}
