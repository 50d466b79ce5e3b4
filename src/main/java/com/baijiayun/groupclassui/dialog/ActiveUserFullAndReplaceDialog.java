/*
 * Lets a student on the full stage be swapped for a waiting one. The dialog shows the waiting
 * user's name over a list of the users on stage. A tap ends the tapped user's speaking, agrees the
 * waiting user's application and closes the dialog. A ReplacePresenter, made with this dialog as
 * its listener, is subscribed while the view exists and destroyed with it.
 */
package com.baijiayun.groupclassui.dialog;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseDialogFragment;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.ReplacePresenter;
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stage is full: lists the users on stage; the one picked leaves the stage and the waiting
 * user takes the seat. The list follows the room while the dialog is open.
 */
public class ActiveUserFullAndReplaceDialog extends BaseDialogFragment implements FullAndReplaceListener {
    private final IRouter router;
    private final ReplaceUserWithStatus userWithStatus;
    private final ReplacePresenter presenter;
    /**
     * Row i of the adapter holds the name of activeUsers[i]; the click handler relies on this to
     * map a position back to a user.
     */
    private final List<IMediaModel> activeUsers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The framework recreates a fragment through its no-argument constructor. Such a copy has no
     * router, so initView dismisses it at once.
     */
    public ActiveUserFullAndReplaceDialog() {
        this.router = null;
        this.userWithStatus = null;
        this.presenter = null;
    }

    public ActiveUserFullAndReplaceDialog(IRouter router, ReplaceUserWithStatus userWithStatus) {
        this.router = router;
        this.userWithStatus = userWithStatus;
        presenter = new ReplacePresenter(this, router);
    }

    @Override
    protected int getLayout() {
        return R.layout.bjy_group_dialog_active_user_replace;
    }

    @Override
    protected void initView(View view) {
        if (router == null) {
            dismissAllowingStateLoss();
            return;
        }
        ((TextView) view.findViewById(R.id.bjy_group_replace_title)).setText(userWithStatus.iUserModel.getName());
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = view.findViewById(R.id.bjy_group_replace_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The tapped user is taken off the stage before the waiting user's application is
            // agreed, so the seat is freed first.
            router.getLiveRoom().getSpeakQueueVM().closeOtherSpeak(activeUsers.get(position).getUser().getUserId());
            router.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(userWithStatus.iUserModel.getUserId());
            dismissAllowingStateLoss();
        });
        presenter.subscribe();
        notifyActiveUserDataChange();
    }

    @Override
    public void notifyUserDataChange() {
    }

    @Override
    public void notifyActiveUserDataChange() {
        // The adapter is null until initView builds the list, so an earlier call does nothing.
        // Each call rebuilds the list whole from the room's active users, keeping rows and
        // activeUsers aligned.
        if (adapter == null) return;
        activeUsers.clear();
        activeUsers.addAll(router.getLiveRoom().getOnlineUserVM().getActiveUserList());
        adapter.clear();
        for (IMediaModel media : activeUsers) adapter.add(media.getUser().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.destroy();
    }
}
