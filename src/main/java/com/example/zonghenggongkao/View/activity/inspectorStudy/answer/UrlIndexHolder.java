/*
 * Plain mutable pair of a link and its index, with no checks; index starts at 0 and url at null
 * until set.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.answer;

//链接及其序号
public class UrlIndexHolder{
    //序号
    private  int index;
    //链接
    private String url;

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
