/*
 * Holds a key and value string pair plus a checked flag that setChecked can flip.
 */
package com.example.zonghenggongkao.Bean;

public class QuestionTagBean {

    /**
     * The flag is a primitive boolean, so a new tag reads as unchecked.
     */
    private boolean checked;
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
