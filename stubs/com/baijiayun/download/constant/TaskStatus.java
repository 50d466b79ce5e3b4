// Stand-in for the closed download SDK enum com.baijiayun.download.constant.TaskStatus.
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Finish, Error, Cancel
}
