// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

/** Loads the native media engine (here its stand-in, stubs/native/vloud_so.c); isLoaded() tells whether it loaded. */
public class NativeLibrary {
    private static boolean loaded = false;

    public interface Loader {
        boolean load(String name);
    }

    public static class DefaultLoader implements Loader {
        @Override
        public boolean load(String name) {
            try {
                System.loadLibrary(name);
                return true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
    }

    public static synchronized void initialize(Loader loader, String libraryName) {
        if (!loaded) {
            loaded = loader.load(libraryName);
        }
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }
}
