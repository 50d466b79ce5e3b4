/*
 * Wraps a single int size, set at construction and read or replaced through getInt and setInt. The
 * field is also public.
 */
package com.example.zonghenggongkao.Bean.interViewBean;

public class InterViewTextSize {
    public int size;
    public InterViewTextSize(int size){
        this.size=size;
    }
    public int getInt(){
        return size;
    }
    public void setInt(int size){
        this.size=size;
    }
}
