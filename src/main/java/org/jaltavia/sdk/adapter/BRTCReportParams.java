package org.jaltavia.sdk.adapter;

/** One error report for {@link BRTCReport}. */
public class BRTCReportParams {
    public String appId;
    public String roomId;
    public String userId;
    public String sig;
    public int rtcType;
    public int errCode;
    public String errMsg;
}
