// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a key/value broadcast model.
package com.baijiayun.livecore.models;

public class LPKVModel {
    public String key;
    public Object value;
}
