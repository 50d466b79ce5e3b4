// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): its remote error log (kept in memory here).
package com.baijiayun.livecore.alilog;

import java.util.ArrayList;
import java.util.List;

public class AliYunLogHelper {
    private static final AliYunLogHelper INSTANCE = new AliYunLogHelper();
    private final List<String> errors = new ArrayList<>();
    public static AliYunLogHelper getInstance() { return INSTANCE; }
    public void addErrorLog(String log) { errors.add(log); }
}
