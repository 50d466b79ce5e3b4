/*
 * Shows the full-and-replace dialog for one user, first dismissing any copy of it that is already
 * shown, so at most one stays open under its class-name tag.
 */
package com.baijiayun.groupclassui.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.groupclassui.base.BaseDialogFragment;
import com.baijiayun.groupclassui.dialog.ActiveUserFullAndReplaceDialog;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus;

public class ReplaceWindowGenerateUtil {

    public static void generateWindow(FragmentActivity activity, IRouter router, ReplaceUserWithStatus userWithStatus) {
        BaseDialogFragment fragment = new ActiveUserFullAndReplaceDialog(router, userWithStatus);
        // A previous dialog under the same tag is dismissed allowing state loss, so it works even
        // after the activity's state has been saved.
        Fragment dialogFragment =activity.getSupportFragmentManager().findFragmentByTag(ActiveUserFullAndReplaceDialog.class.getSimpleName());
        if(dialogFragment instanceof DialogFragment){
            ((DialogFragment)dialogFragment).dismissAllowingStateLoss();
        }
        fragment.show(activity.getSupportFragmentManager(), ActiveUserFullAndReplaceDialog.class.getSimpleName());
        // Runs the show transaction at once, so a lookup by tag right after this call finds the
        // new dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
    }
}
