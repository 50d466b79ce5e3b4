// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a chat emoji.
package com.baijiayun.livecore.models;

public class LPExpressionModel {
    public String name = "";
    public String key = "";
    public String url = "";
    public String getName() { return name; }
    public String getKey() { return key; }
    public String getUrl() { return url; }
}
