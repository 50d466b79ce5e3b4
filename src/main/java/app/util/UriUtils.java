/*
 * Gives code that needs a java.io.File a path for a picked Uri, either the provider's own readable
 * path or a private copy in the app cache.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * 选中文件的本地路径：file 直接取路径；content 先查 _data 列，
     * 查不到时把内容复制到缓存目录再返回副本路径；失败返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file and content, such as http, yields null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String path = cursor.getString(dataIndex);
                    // A listed _data path is used only if it can actually be read; otherwise the
                    // content is copied even though a path exists.
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            // A failing query is only logged; the copy below still runs, named by the current
            // timestamp.
            Logger.logError(e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // getName keeps only the last segment of the display name, so dir/report.pdf lands as
        // report.pdf. A later pick with the same name overwrites the earlier copy.
        File copy = new File(new File(context.getCacheDir(), "53KF_SDK/FileSend"), new File(name).getName());
        copy.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A null stream from the resolver gives null, with no file written.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return copy.getPath();
        } catch (IOException e) {
            Logger.logError(e.getLocalizedMessage());
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.logError(e.getLocalizedMessage());
            }
        }
    }
}
