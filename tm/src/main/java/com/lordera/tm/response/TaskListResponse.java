package com.lordera.tm.response;

import com.lordera.tm.entity.task.CheckinEntity;
import com.lordera.tm.entity.task.TaskEntity;

import java.util.List;

/**
 * The task center: the 7 days of the sign-in strip and the tasks.
 */
public class TaskListResponse {
    private List<CheckinEntity> sign;
    private List<TaskEntity> task;

    public List<CheckinEntity> getSign() {
        return sign;
    }

    public void setSign(List<CheckinEntity> sign) {
        this.sign = sign;
    }

    public List<TaskEntity> getTask() {
        return task;
    }

    public void setTask(List<TaskEntity> task) {
        this.task = task;
    }
}
