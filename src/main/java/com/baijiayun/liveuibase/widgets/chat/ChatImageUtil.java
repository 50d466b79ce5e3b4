package com.baijiayun.liveuibase.widgets.chat;

/** Sizes a chat image (in place) to fit between a minimum and a maximum edge, keeping its ratio. */
class ChatImageUtil {
    static void calculateImageSize(int[] size, int max, int min) {
        int w = size[0], h = size[1];
        if (w <= 0 || h <= 0) {
            size[0] = size[1] = min;
            return;
        }
        float scale = 1f;
        if (Math.max(w, h) > max) scale = max * 1f / Math.max(w, h);
        else if (Math.min(w, h) < min) scale = min * 1f / Math.min(w, h);
        size[0] = Math.max(1, (int) (w * scale));
        size[1] = Math.max(1, (int) (h * scale));
    }
}
