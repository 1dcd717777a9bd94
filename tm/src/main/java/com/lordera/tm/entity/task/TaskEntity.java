package com.lordera.tm.entity.task;

/**
 * One task of the task center. type 1 daily, 2 newbie; status 0 not started, 1 in progress,
 * 2 reward to claim, 3 done; times is how often it was done, time (seconds) the last rewarded
 * video. data_detail describes the task.
 */
public class TaskEntity {
    private int task_id;
    private int type;
    private int status;
    private int times;
    private long time;
    private DataDetail data_detail;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DataDetail getData_detail() {
        return data_detail;
    }

    public void setData_detail(DataDetail data_detail) {
        this.data_detail = data_detail;
    }

    /**
     * to_type 1 page, 2 game, 3 rewarded video; channel 2 game list, 3 app trial, 4 game trial;
     * id 3 story, 4 news, 5 video reading; task_condition in seconds; finish_times is how often the
     * task must be done.
     */
    public static class DataDetail {
        private int id;
        private String title;
        private String description;
        private int to_type;
        private int channel;
        private String url;
        private int task_condition;
        private int finish_times;
        private int coin_max;
        private String button_name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getTo_type() {
            return to_type;
        }

        public int getChannel() {
            return channel;
        }

        public String getUrl() {
            return url;
        }

        public int getTask_condition() {
            return task_condition;
        }

        public int getFinish_times() {
            return finish_times;
        }

        public int getCoin_max() {
            return coin_max;
        }

        public String getButton_name() {
            return button_name;
        }
    }
}
