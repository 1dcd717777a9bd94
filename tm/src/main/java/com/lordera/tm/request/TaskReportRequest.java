package com.lordera.tm.request;

/**
 * Reports progress of a routine task; type is the task's detail id (9: played games for 5 minutes).
 */
public class TaskReportRequest {
    private int type;

    public TaskReportRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
