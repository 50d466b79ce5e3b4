/*
 * Holds one mutable dark-mode flag, set by the constructor and read or changed through the public
 * field or its getter and setter.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

public class DarkModeFlag {

    public boolean dark;

    public DarkModeFlag(boolean dark) {
        this.dark = dark;
    }

    public boolean getDark() {
        return dark;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }
}
