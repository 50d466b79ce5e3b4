/*
 * Question variant whose getType returns "single"; describeContents returns 0, declaring no
 * special objects in its parcel form.
 */
package com.example.zonghenggongkao.Bean.question;

import android.os.Parcel;

public class SingleQuestion extends AbstractSingleMultipleQuestion{
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getType() {
        return "single";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
