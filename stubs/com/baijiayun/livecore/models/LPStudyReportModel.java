// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a study report entry.
package com.baijiayun.livecore.models;

public class LPStudyReportModel {
    public String reportUrl = "";
    public String userName = "";
    public String userNumber = "";
}
