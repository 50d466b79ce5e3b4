// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** An EGL context holder. There is no GPU here: the stand-in keeps an empty context object. */
public class EglBase {
    public static final int[] CONFIG_PLAIN = new int[0];

    /** The shareable EGL context of an EglBase. */
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase createEgl14(int[] configAttributes) {
        return new EglBase();
    }

    public static EglBase createEgl10(int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
