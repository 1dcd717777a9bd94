/*
 * Gson maps a records response into a list of CashRecord, whose fields match the JSON keys by
 * name.
 */
package com.ly.gamecash.entity;

import java.util.List;

/**
 * One page of cash-out records.
 */
public class CashRecordEntity {
    /**
     * Null when the response has no list key, and CashRecordAdapter.setData throws on a null list.
     */
    private List<CashRecord> list;

    public List<CashRecord> getList() {
        return list;
    }

    /**
     * status doubles as the RecyclerView view type in CashRecordAdapter, so a new status code
     * needs a case there or it gets the default row.
     */
    public static class CashRecord {
        /**
         * 1 under review; 2, 3, 5 paid; 4, -2 rejected.
         */
        private int status;
        private String event_msg;
        private String status_msg;
        private String refuse_text;
        private String order_id;
        /**
         * Seconds since the epoch.
         */
        private long update_time;

        public int getStatus() {
            return status;
        }

        public String getEvent_msg() {
            return event_msg;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public String getRefuse_text() {
            return refuse_text;
        }

        public String getOrder_id() {
            return order_id;
        }

        public long getUpdate_time() {
            return update_time;
        }
    }
}
