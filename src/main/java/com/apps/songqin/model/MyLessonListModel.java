/*
 * Gson target for the my/lessonlist reply: a success flag and the course's lessons.
 */
package com.apps.songqin.model;

import java.util.List;

/** The lessons of one bought course. */
public class MyLessonListModel {
    /**
     * Kept as a String. MyLessonListActivity counts the reply as good only when Tools.isIntNull
     * gives 1.
     */
    private String success;
    private List<DataBean> data;

    public String getSuccess() { return success; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * MyLessonListActivity posts id as lid to my/lessionstatus, asks a play auth for videoid,
         * and uses title to name the text lesson screen.
         */
        private String id, title, startTime, endTime, tbutton, ifkj, videoid;
        private TextBean text;
        private List<TeachersBean> teachers;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public String getTbutton() { return tbutton; }
        public String getIfkj() { return ifkj; }
        public String getVideoid() { return videoid; }
        public TextBean getText() { return text; }
        public List<TeachersBean> getTeachers() { return teachers; }

        public static class TextBean {
            private String text;

            public String getText() { return text; }
        }

        public static class TeachersBean {
            private String nickname;

            public String getNickname() { return nickname; }
        }
    }
}
