/*
 * Binds the online-user row. When the user is set or the binding is invalidated, it loads the
 * avatar into the round image and writes the masked name, both read from the IUserModel. An avatar
 * beginning with two slashes gets an "https:" prefix before loading; other values pass unchanged.
 * setUser ORs a bit into mDirtyFlags and requests a rebind, and executeBindings consumes the bits
 * under the object lock.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

public class BjyPadLayoutItemOnlineUserBindingImpl extends BjyPadLayoutItemOnlineUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no binding expression, so mapBindings places them by id
        // into slots 3 to 6.
        sViewsWithIds.put(R.id.item_award_container, 3);
        sViewsWithIds.put(R.id.item_award_icon, 4);
        sViewsWithIds.put(R.id.item_award_count, 5);
        sViewsWithIds.put(R.id.item_online_user_role, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BjyPadLayoutItemOnlineUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 and 2 are the bound avatar and name, and 3 to 6 are the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BjyPadLayoutItemOnlineUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.baijiayun.liveuibase.widgets.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.itemOnlineUserAvatar.setTag(null);
        this.itemOnlineUserName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so earlier bits are dropped; 0x2 passes the 0x3 mask,
            // so the first pass fills the avatar and the name.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.baijiayun.livecore.models.imodels.IUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.baijiayun.livecore.models.imodels.IUserModel User) {
        this.mUser = User;
        synchronized(this) {
            // 0x1 lies inside the 0x3 mask, so every user change, including one to null, redraws
            // both views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setUser racing with this pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // userPrintEncodePhoneNumberUserName
        java.lang.String userPrintEncodePhoneNumberUserName = null;
        // user
        com.baijiayun.livecore.models.imodels.IUserModel user = mUser;
        // userAvatar
        java.lang.String userAvatar = null;
        // user.avatar.startsWith("//")
        boolean userAvatarStartsWithSlashes = false;
        // "https:" + user.avatar
        java.lang.String userAvatarJavaLangStringHttpsUserAvatar = null;
        // userName
        java.lang.String userName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.avatar
                    userAvatar = user.getAvatar();
                }


                // read CommonUtils.getEncodePhoneNumber(user.name)
                userPrintEncodePhoneNumberUserName = com.baijiayun.livecore.utils.CommonUtils.getEncodePhoneNumber(userName);
   // startsWith is called only on a non-null avatar; a null avatar keeps the flag false.
   if (null != userAvatar){
                    // read user.avatar.startsWith("//")
                    userAvatarStartsWithSlashes = userAvatar.startsWith("//");
                }

            // Records the branch as 0x8 for the prefixed form or 0x4 for the raw value; only the
            // local copy changes, never mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(userAvatarStartsWithSlashes) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // The concatenation is built only on the 0x8 branch, adding "https:" in front of a
                // value that begins with two slashes.
                if ((dirtyFlags & 0x8L) != 0) {

                        // read ("https:") + (user.avatar)
                        userAvatarJavaLangStringHttpsUserAvatar = ("https:") + (userAvatar);
                }
        }

        java.lang.String userAvatarUserAvatarJavaLangStringHttpsUserAvatarJavaLangStringNull = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Example: a null user gives a null avatar, so the flag is false, 0x4 is set and
                // loadImg receives null. An avatar starting with two slashes takes the prefixed
                // string instead.
                if (userAvatarStartsWithSlashes) {
                    userAvatarUserAvatarJavaLangStringHttpsUserAvatarJavaLangStringNull = userAvatarJavaLangStringHttpsUserAvatar;
                } else {
                    userAvatarUserAvatarJavaLangStringHttpsUserAvatarJavaLangStringNull = userAvatar;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The name passes through CommonUtils.getEncodePhoneNumber before display, as in the
            // hand-raise item.
            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.itemOnlineUserAvatar, userAvatarUserAvatarJavaLangStringHttpsUserAvatarJavaLangStringNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOnlineUserName, userPrintEncodePhoneNumberUserName);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): user
//   flag 1 (0x2L): null
//   flag 2 (0x4L): user.avatar.startsWith("//") ? ("https:") + (user.avatar) : user.avatar
//   flag 3 (0x8L): user.avatar.startsWith("//") ? ("https:") + (user.avatar) : user.avatar
// flag mapping end
