/*
 * Opens an agreement page with ACTION_VIEW when the span is clicked, and draws the span's text in
 * the app's checked-text colour.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.zonghenggongkao.R;

/** A link to one of the app's agreements: type 2 the privacy policy, 3 the user agreement. */
public class LinkSpan extends ClickableSpan {
    private static final String PRIVACY_URL = "https://www.exam-prep.example/#/applepage";
    private static final String USER_AGREEMENT_URL = "https://www.exam-prep.example/#/appuseragreement";

    private final Context context;
    private final int type;

    public LinkSpan(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        // Only type 2 selects the privacy page, and every other value, including 3, opens the user
        // agreement page.
        String url = type == 2 ? PRIVACY_URL : USER_AGREEMENT_URL;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies ClickableSpan's default link styling, such as the underline,
        // before the colour is replaced here.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.colorTextChecked));
    }
}
