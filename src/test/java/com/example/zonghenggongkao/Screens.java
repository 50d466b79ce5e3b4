/*
 * Test helpers that draw a laid-out view into an ARGB bitmap saved as a PNG, and that print a view
 * tree one view per line, indented by depth.
 */
package com.example.zonghenggongkao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: screenshot of an activity window and a text dump of its view tree. */
public final class Screens {
    private Screens() {}

    public static File screenshot(Activity activity, String name) throws IOException {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /**
     * The view must already have a size; at zero width or height this throws instead of making an
     * empty bitmap. The file is name.png in the screenshot.dir property's folder, by default
     * target/screenshots, and an existing file is overwritten.
     */
    public static File screenshot(View decor, String name) throws IOException {
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) throw new IllegalStateException("decor view not laid out: " + w + "x" + h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    public static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, 0, sb);
        return sb.toString();
    }

    /**
     * Each line holds the indent (two spaces per depth), the simple class name, #entry name or the
     * hex id, the quoted text for a TextView, [width x height], and (hidden) unless VISIBLE.
     * Children follow at depth + 1. For example, a laid-out TextView with id title at depth 2
     * gives four spaces then TextView #title "Hi" [100x40].
     */
    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        int id = v.getId();
        if (id != View.NO_ID) {
            String name = null;
            if ((id >>> 24) != 0) {   // generated ids (View.generateViewId) have no package byte and no name
                // If the lookup fails, the exception is swallowed, name stays null and the hex id
                // is printed instead.
                try { name = v.getResources().getResourceEntryName(id); } catch (RuntimeException ignored) { }
            }
            sb.append(" #").append(name != null ? name : "0x" + Integer.toHexString(id));
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
