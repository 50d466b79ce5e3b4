/*
 * Shows one page of the welcome sequence. The image resource comes from the "ImageResouse"
 * argument. Only the page whose "Position" argument is 1 shows the go-to button. Tapping that
 * button writes two preference flags and then opens LoginActivity.
 */
package com.example.zonghenggongkao.View.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.View.activity.LoginActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

@SuppressLint("ValidFragment")
public class WelcomFragment extends BaseFragment implements View.OnClickListener {


    String authKey ="auth";
    private ImageView welcomeImage,gotoImage;
    private Integer pageIndex;
    private int position;
    private SharedPreferences prefs;
    private String loginKey = "isLogin";


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.welcome_fragment, container, false);
        welcomeImage = (ImageView) view.findViewById(R.id.image_welcome);
        gotoImage = (ImageView) view.findViewById(R.id.iv_goto);
        return view;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

        // Arguments must be set before setupViews runs. A missing key makes getInt return 0, so
        // the image resource would be 0 and the button would stay hidden.
        welcomeImage.setImageResource(getArguments().getInt("ImageResouse"));
        // The button is hidden on every page first; only position 1 makes it visible and
        // clickable.
        gotoImage.setVisibility(View.GONE);
        if (getArguments().getInt("Position") == 1) {
            gotoImage.setVisibility(View.VISIBLE);
            gotoImage.setOnClickListener(this);
        }
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    public void onClick(View v) {
        SharedPreferences preferences2 = MyApplication.getAppContext().getSharedPreferences("true", Context.MODE_PRIVATE);
        // commit() writes synchronously, so both flags are saved before LoginActivity is opened.
        preferences2.edit().putString("target", "true").commit();
        prefs = MyApplication.getAppContext().getSharedPreferences("isfrist", Context.MODE_PRIVATE);
        prefs.edit().putString("isfrist", "frist").commit();
        // ActivityJumper builds a jump from this fragment's activity to LoginActivity.
        ActivityJumper.of(getActivity(),LoginActivity.class).jump();
        onDestroy();


    }

    @Override
    protected void initArgs(Bundle bundle) {

    }


}
