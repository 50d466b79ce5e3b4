/*
 * Draws its drawable so that the drawable's middle sits at the middle of the font's
 * ascent-to-descent span, rather than resting on the baseline.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image span drawn centred on the text line (emoji and gift icons in chat). */
class CenterImageSpan extends ImageSpan {
    CenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // (y + descent + y + ascent) / 2 is the middle of the text, since ascent is negative; half
        // the drawable's bottom is then subtracted. Baseline 100, ascent -30, descent 8 and a
        // drawable 40 high give 89 - 20 = 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
