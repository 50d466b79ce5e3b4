// Stand-in for EasyPhotos (not served by Maven Central): entry points that hand the choice to the system camera or picker (see AlbumBuilder).
package com.huantansheng.easyphotos;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /** Album picker; the system picker shows its own camera entry and thumbnails, so the flags and engine are not used. */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment.requireActivity(), false);
    }

    public static AlbumBuilder createCamera(FragmentActivity activity, boolean useWidth) {
        return new AlbumBuilder(activity, true);
    }

    public static AlbumBuilder createCamera(Fragment fragment, boolean useWidth) {
        return new AlbumBuilder(fragment.requireActivity(), true);
    }

    /** Preloads the album; the system picker needs no preloading, so this does nothing. */
    public static void preLoad(Context context) {
    }
}
