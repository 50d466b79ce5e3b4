/*
 * Stores one row per saved video download in a single SQLite table and maps rows to LocalVideoItem
 * objects. DownloadHelper creates one instance and calls insertTask, deleteByUrl and loadAllTasks.
 * Row ids come from the url and path, the same id DownloadHelper computes for its duplicate check.
 */
package com.example.zonghenggongkao.Utils.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.zonghenggongkao.MyApplication;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase {
    private SQLiteDatabase database;

    public static final String TABLE_NAME = "livemanger";

    public DownloadDatabase() {
        // Uses the application context rather than that of a screen.
        database = new DownloadDbOpenHelper(MyApplication.getAppContext()).getWritableDatabase();
    }

    public LocalVideoItem insertTask(final String name, final String url, final String path, int lessonId) {
        int id = FileDownloadUtils.generateId(url, path);
        ContentValues cv = new ContentValues();
        cv.put(LocalVideoItem.ID_KEY, id);
        // Square brackets are SQLite identifier quoting, so these columns are name, url, path and
        // lessonId, the same names LocalVideoItem reads back.
        cv.put("[name]", name);
        cv.put("[url]", url);
        cv.put("[path]", path);
        cv.put("[lessonId]", lessonId);

        // The insert result is not checked; the returned bean is built from the arguments either
        // way.
        database.insert(TABLE_NAME, null, cv);
        LocalVideoItem bean = new LocalVideoItem();
        bean.setId(id);
        bean.setName(name);
        bean.setUrl(url);
        bean.setPath(path);
        bean.setLessonId(lessonId);

        return bean;
    }

    public boolean deleteByUrl(final String url) {
        if (TextUtils.isEmpty(url)) return false;

        // Removes every row with this url, whatever its path, and reports true even when no row
        // matched.
        database.delete(TABLE_NAME, "url=?", new String[]{url});
        return true;
    }

    public List<LocalVideoItem> loadAllTasks() {
        Cursor c = database.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        List<LocalVideoItem> list = new ArrayList<>();

        try {
            c.getCount();

            // Walks from the last row back to the first, so the list holds the cursor order
            // reversed; an empty table yields an empty list.
            if (c.moveToLast()) {

                do {
                    LocalVideoItem item = new LocalVideoItem();
                    item.setId(c.getInt(c.getColumnIndex(LocalVideoItem.ID_KEY)));
                    item.setName(c.getString(c.getColumnIndex(LocalVideoItem.NAME_KEY)));
                    item.setUrl(c.getString(c.getColumnIndex(LocalVideoItem.URL_KEY)));
                    item.setPath(c.getString(c.getColumnIndex(LocalVideoItem.PATH_KEY)));
                    item.setLessonId(c.getInt(c.getColumnIndex(LocalVideoItem.LESSON_ID_KEY)));

                    list.add(item);
                } while (c.moveToPrevious());
            }
        } finally {
            if (c != null)
                c.close();
        }

        return list;
    }
}
