/*
 * Gson target for the share details: a success flag and, under sharedetail, the link, description,
 * picture and title.
 */
package com.apps.songqin.model;

/** The course/share/detail reply. */
public class SharejlModel {
    private String success;
    private SharedetailBean sharedetail;

    public String getSuccess() { return success; }
    public SharedetailBean getSharedetail() { return sharedetail; }

    public static class SharedetailBean {
        private String url, desc, largePicture, title;

        public String getUrl() { return url; }
        public String getDesc() { return desc; }
        public String getLargePicture() { return largePicture; }
        public String getTitle() { return title; }
    }
}
