// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import org.json.JSONException;
import org.json.JSONObject;

/** Renders frames into an EGL surface; here only its state report is kept. */
public class EglRenderer {
    /** What a renderer reports about itself: its resource names and the frames it has drawn. */
    public static class EglRenderState {
        private String[] resourceNames = new String[0];
        long framesReceived;
        int width;
        int height;

        public void setResourceNames(String[] names) {
            this.resourceNames = names;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("resourceNames", String.join("|", resourceNames));
                json.put("framesReceived", framesReceived);
                json.put("width", width);
                json.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
