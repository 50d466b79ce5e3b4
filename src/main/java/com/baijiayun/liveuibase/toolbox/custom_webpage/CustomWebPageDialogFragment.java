/*
 * Web-page dialog whose window is sized and placed from float arguments, read as fractions of the
 * screen size. On a confirmed close it posts an empty string to the router's close-webpage action.
 * setRouter supplies the RouterViewModel that closeDialogFragment uses.
 */
package com.baijiayun.liveuibase.toolbox.custom_webpage;

import android.view.Gravity;
import android.view.WindowManager;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class CustomWebPageDialogFragment extends BaseWebViewDialogFragment {

    private RouterViewModel listener;

    public void setRouter(RouterViewModel routerViewModel) {
        listener = routerViewModel;
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        int x = 0;
        int y = 0;
        // A missing key reads as 0, which keeps the full-screen size. Width and height use their
        // fraction only when it is strictly between 0 and 1: for example, width 0.5 on a
        // 1080px-wide screen gives 540px, while 1 stays at MATCH_PARENT.
        if (getArguments() != null) {
            if (getArguments().getFloat("width") > 0 && getArguments().getFloat("width") < 1) {
                width = (int) (DisplayUtils.getScreenWidth(getContext()) * getArguments().getFloat("width"));
            }
            if (getArguments().getFloat("height") > 0 && getArguments().getFloat("height") < 1) {
                height = (int) (DisplayUtils.getScreenHeight(getContext()) * getArguments().getFloat("height"));
            }
            // x and y are not range-checked and are offsets from the top-left corner set by the
            // gravity below. For example, x 0.25 on a 1080px-wide screen gives 270px.
            x = (int) (DisplayUtils.getScreenWidth(getContext()) * getArguments().getFloat("x"));
            y = (int) (DisplayUtils.getScreenHeight(getContext()) * getArguments().getFloat("y"));
        }
        params.width = width;
        params.height = height;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        params.windowAnimations = R.style.BJYLiveBaseSendMsgDialogAnim;
    }

    @Override
    protected void closeDialogFragment(){
        super.closeDialogFragment();
        listener.getActionCloseWebpage().setValue("");
    }
}
