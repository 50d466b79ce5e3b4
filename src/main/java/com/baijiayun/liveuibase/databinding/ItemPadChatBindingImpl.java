/*
 * Turns the stored message and chat fragment into view content for the chat item. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock, then rewrites only the views those bits affect. Bit 0x1
 * marks the message, 0x2 the fragment and 0x4 a full refresh, so 0x7 covers all three. Text, role,
 * time and client icon come from fragment helpers given the message; the avatar image and its
 * circle background come from the message's sender.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

public class ItemPadChatBindingImpl extends ItemPadChatBinding  {

    /**
     * With no included sub-layouts, mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the id-only views fixed slots 7 to 9 in the bindings array. The remaining slots, 0
        // to 6, are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_user_name_container, 7);
        sViewsWithIds.put(R.id.chat_group_name, 8);
        sViewsWithIds.put(R.id.chat_container, 9);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemPadChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemPadChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.baijiayun.liveuibase.widgets.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Clears the tags these views carried into mapping, so later getTag calls on them return
        // null.
        this.chatClientIv.setTag(null);
        this.chatRoleType.setTag(null);
        this.chatRoleTypeCopy.setTag(null);
        this.chatTimeTv.setTag(null);
        this.chatUserAvatar.setTag(null);
        this.chatUserName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same view can find it.
        setRootTag(root);
        // Forces a first full binding pass, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x4 alone passes both 0x7 checks
                // and the 0x5 check, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id. Unknown ids return false and change nothing; a value of the wrong type
     * throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((com.baijiayun.livecore.models.imodels.IMessageModel) variable);
        }
        else if (BR.chatFragment == variableId) {
            setChatFragment((com.baijiayun.liveuibase.chat.ChatPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.baijiayun.livecore.models.imodels.IMessageModel Message) {
        this.mMessage = Message;
        synchronized(this) {
            // OR keeps bits that other setters set and that have not been bound yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        // Schedules a binding pass instead of running one now; views change only when
        // executeBindings runs.
        super.requestRebind();
    }
    public void setChatFragment(@Nullable com.baijiayun.liveuibase.chat.ChatPadFragment ChatFragment) {
        this.mChatFragment = ChatFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chatFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there are no field changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs during this pass
            // sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageNameFromMessage = null;
        com.baijiayun.livecore.models.imodels.IMessageModel message = mMessage;
        com.baijiayun.liveuibase.chat.ChatPadFragment chatFragment = mChatFragment;
        android.graphics.drawable.Drawable chatFragmentGetClientTypeResMessage = null;
        java.lang.String userName = null;
        java.lang.String chatFragmentGetRoleFromMessageMessage = null;
        com.baijiayun.livecore.models.imodels.IUserModel messageTo = null;
        java.lang.String messageTimeChatFragmentGetMessageTimeMessage = null;
        java.lang.String userNumber = null;

        // 0x7 matches any bit, so every pass recomputes the fragment values, even when only the
        // message changed.
        if ((dirtyFlags & 0x7L) != 0) {
            // Sender data depends only on the message (0x1) or a full refresh (0x4). A
            // fragment-only change skips it: 0x2 & 0x5 = 0.
            if ((dirtyFlags & 0x5L) != 0) {

                    // read message.from
                    messageTo = ((message != null) ? message.getFrom() : null);
                    // userName receives the sender's avatar, which goes to loadImg; userNumber
                    // goes to the circle background.
                    if (messageTo != null) {
                        // read message.from.avatar
                        userName = messageTo.getAvatar();
                        // read message.from.number
                        userNumber = messageTo.getNumber();
                    }
            }


                // With no fragment, all four values stay null, so the views below are cleared
                // rather than keeping old content.
                if (chatFragment != null) {
                    // read chatFragment.getClientTypeRes(message)
                    chatFragmentGetClientTypeResMessage = chatFragment.getClientTypeRes(message);
                    // read chatFragment.getRoleFromMessage(message)
                    chatFragmentGetRoleFromMessageMessage = chatFragment.getRoleFromMessage(message);
                    // read chatFragment.getNameFromMessage(message)
                    messageNameFromMessage = chatFragment.getNameFromMessage(message);
                    // read chatFragment.getMessageTime(message)
                    messageTimeChatFragmentGetMessageTimeMessage = chatFragment.getMessageTime(message);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass with any dirty bit, rewriting all five of these views each time.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatClientIv, chatFragmentGetClientTypeResMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatRoleType, chatFragmentGetRoleFromMessageMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatRoleTypeCopy, chatFragmentGetRoleFromMessageMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatTimeTv, messageTimeChatFragmentGetMessageTimeMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatUserName, messageNameFromMessage);
        }
        // Runs only on a message change or full refresh. For flags 0x2 the avatar keeps its
        // previous image and background.
        if ((dirtyFlags & 0x5L) != 0) {

            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.chatUserAvatar, userName);
            com.baijiayun.liveuibase.utils.DatabindingUtils.setCircleBackgroundByUserNumber(this.chatUserAvatar, userNumber);
        }
    }
}
