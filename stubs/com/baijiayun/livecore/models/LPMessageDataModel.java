// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the data of a reward (gift/cash) chat message.
package com.baijiayun.livecore.models;

public class LPMessageDataModel {
    public String giftName = "";
    public String giftImg = "";
    public String price = "";
    public String getGiftName() { return giftName; }
    public String getGiftImg() { return giftImg; }
    public String getPrice() { return price; }
}
