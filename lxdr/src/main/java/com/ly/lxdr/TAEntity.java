/*
 * Response holder with a numeric code, a description and a data payload of activity, image and
 * report URLs, texts and an id.
 */
package com.ly.lxdr;

/**
 * @ClassName: TAEntity
 * @PackageName: com.ly.lxdr
 */
public class TAEntity {

    public int code;
    public String desc;
    public TAData data;

    /**
     * A non-static inner class, so creating a TAData needs an enclosing TAEntity instance.
     */
    public class TAData {

        public String activityUrl;
        public String extDesc;
        public String extTitle;
        public String imageUrl;
        public String reportClickUrl;
        public String reportExposureUrl;
        public String sckId;
    }
}
