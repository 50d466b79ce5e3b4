/*
 * Question variant whose getType returns "shortAnswer"; describeContents returns 0, declaring no
 * special objects in its parcel form.
 */
package com.example.zonghenggongkao.Bean.question;

import android.os.Parcel;

public class ShortAnswerQuestion extends AbstractSimpleQuestion{
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getType() {
        return "shortAnswer";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
