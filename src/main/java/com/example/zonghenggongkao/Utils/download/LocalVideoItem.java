/*
 * Plain record for one saved video download: an id derived from url and path, a lesson id, a
 * display name, a local path and a url. The key constants are the column names DownloadDatabase
 * reads, and toContentValues builds a row that holds all five.
 */
package com.example.zonghenggongkao.Utils.download;

import android.content.ContentValues;

/**
 * There is no equals or hashCode override, so lists compare these objects by identity.
 */
public class LocalVideoItem {

    private int id;
    private int lessonId;
    private String name;
    private String path;
    private String url;

    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "name";
    public static final String URL_KEY = "url";
    public static final String PATH_KEY = "path";
    public static final String LESSON_ID_KEY = "lessonId";

    public int getId() {
        return id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // Unlike insertTask, these keys are unquoted; both forms address the same columns.
        values.put(ID_KEY, id);
        values.put(NAME_KEY, name);
        values.put(URL_KEY, url);
        values.put(PATH_KEY, path);
        values.put(LESSON_ID_KEY, lessonId);

        return values;
    }
}
