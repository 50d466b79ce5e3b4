// Stand-in for EasyPhotos (not served by Maven Central): starts the system camera or image picker from a headless fragment and reports local file copies to the SelectCallback.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumBuilder {
    private final FragmentActivity activity;
    private final boolean camera;
    private int count = 1;
    private String fileProviderAuthority;

    AlbumBuilder(FragmentActivity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** The system picker has no puzzle menu; accepted and ignored. */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    /** The system picker has no clean menu; accepted and ignored. */
    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public void start(SelectCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        fragment.camera = camera;
        fragment.count = count;
        fragment.authority = fileProviderAuthority;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "EasyPhotosResult").commitNow();
        fragment.launch();
    }

    public static class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4550;
        SelectCallback callback;
        boolean camera;
        int count;
        String authority;
        private File cameraFile;

        void launch() {
            Intent intent;
            try {
                if (camera) {
                    File dir = new File(requireContext().getExternalCacheDir() != null
                            ? requireContext().getExternalCacheDir() : requireContext().getCacheDir(), "easyphotos");
                    dir.mkdirs();
                    cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                    Uri uri = FileProvider.getUriForFile(requireContext(), authority, cameraFile);
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT)
                            .setType("image/*")
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
                }
                // This stub opens the system camera or image picker instead of the EasyPhotos
                // album screen, so the album options passed to the builder have no effect here.
                startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException | IllegalArgumentException e) {
                finish(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                if (camera) {
                    if (cameraFile.length() > 0) {
                        photos.add(new Photo(cameraFile.getName(), cameraFile.getAbsolutePath()));
                    }
                } else if (data != null) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    } else if (data.getData() != null) {
                        uris.add(data.getData());
                    }
                    for (int i = 0; i < uris.size() && photos.size() < count; i++) {
                        Photo photo = copyToCache(uris.get(i));
                        if (photo != null) {
                            photos.add(photo);
                        }
                    }
                }
            }
            finish(photos.isEmpty() ? null : photos);
        }

        /**
         * Picked images are returned as copies in the app cache, named by the source's display
         * name, whereas EasyPhotos reports each media file's own path.
         */
        private Photo copyToCache(Uri uri) {
            Context context = requireContext();
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = new File(cursor.getString(0)).getName();
                }
            }
            File dir = new File(context.getCacheDir(), "easyphotos");
            dir.mkdirs();
            File file = new File(dir, name);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                return null;
            }
            return new Photo(name, file.getAbsolutePath());
        }

        private void finish(ArrayList<Photo> photos) {
            if (photos == null) {
                callback.onCancel();
            } else {
                // The isOriginal flag is always false here, whereas EasyPhotos reports whether the
                // user ticked its original-image option.
                callback.onResult(photos, false);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
