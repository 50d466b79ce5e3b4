// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the message passed to web pages over their JS bridge.
package com.baijiayun.livecore.models.animppt;

import com.google.gson.JsonObject;

public class LPAnimPPTBaseModel {
    public String name;
    public JsonObject data;
    public String url;
    public String getUrl() { return url; }
}
