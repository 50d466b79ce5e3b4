/*
 * Parses a resolution stats string into width and height. Each field stays zero unless has()
 * reports its key; a JSONException is printed and swallowed.
 */
package org.jaltavia.webrtc.sdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

public class VldStatsResolution {

    public int width = 0;
    public int height = 0;

    public VldStatsResolution(String jsonStats) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStats);
            if (jsonObject.has("width")) {
                this.width = jsonObject.getInt("width");
            }
            if (jsonObject.has("height")) {
                this.height = jsonObject.getInt("height");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
