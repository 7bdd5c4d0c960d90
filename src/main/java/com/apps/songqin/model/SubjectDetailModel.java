/*
 * Gson target for the course/info reply. The top object holds a success flag, the course and its
 * lessons under data, the trial lessons under shixue, and four flag objects of the FlagBean shape.
 * Gson maps each JSON key to the field of the same name. Renaming a field therefore breaks its
 * mapping unless the field gets a SerializedName.
 */
package com.apps.songqin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The course/info reply: the course, its lessons, the trial lessons and the buy-button flags. */
public class SubjectDetailModel {
    private String success;
    private DataBean data;
    private ShixueBean shixue;
    private FlagBean yimai;
    private FlagBean tingshou;
    private FlagBean baoman;
    private FlagBean mianfei;

    public String getSuccess() { return success; }
    public DataBean getData() { return data; }
    public ShixueBean getShixue() { return shixue; }
    public FlagBean getYimai() { return yimai; }
    public FlagBean getTingshou() { return tingshou; }
    public FlagBean getBaoman() { return baoman; }
    public FlagBean getMianfei() { return mianfei; }

    /** One of the bought, stopped, full and free flags, with the button text it gives. */
    public static class FlagBean {
        /**
         * if is a Java keyword, so the JSON key if is mapped to the field ifX instead.
         */
        @SerializedName("if")
        private String ifX;
        private String button;

        public String getIfX() { return ifX; }
        public String getButton() { return button; }
    }

    public static class DataBean {
        private CourseBean course;
        private List<LessonBean> lesson;

        public CourseBean getCourse() { return course; }
        public List<LessonBean> getLesson() { return lesson; }

        public static class CourseBean {
            private String id, title, type, price, about, question, largePicture;
            private String new_startTime, new_endTime, new_endShopTime, share_icon, share_desc;
            /**
             * The only int fields in the reply. Gson fills them from JSON numbers, and they stay 0
             * when the keys are absent.
             */
            private int studentNum, maxStudentNum;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getType() { return type; }
            public String getPrice() { return price; }
            public String getAbout() { return about; }
            public String getQuestion() { return question; }
            public String getLargePicture() { return largePicture; }
            public String getNew_startTime() { return new_startTime; }
            public String getNew_endTime() { return new_endTime; }
            public String getNew_endShopTime() { return new_endShopTime; }
            public String getShare_icon() { return share_icon; }
            public String getShare_desc() { return share_desc; }
            public int getStudentNum() { return studentNum; }
            public int getMaxStudentNum() { return maxStudentNum; }
        }

        public static class LessonBean {
            private String id, title, type, roomId, videoid, free_view, new_startTime, new_endTime;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getType() { return type; }
            public String getRoomId() { return roomId; }
            public String getVideoid() { return videoid; }
            public String getFree_view() { return free_view; }
            public String getNew_startTime() { return new_startTime; }
            public String getNew_endTime() { return new_endTime; }
        }
    }

    public static class ShixueBean {
        /**
         * The same if-to-ifX key mapping as in FlagBean.
         */
        @SerializedName("if")
        private String ifX;
        private List<LessonBeanX> lesson;

        public String getIfX() { return ifX; }
        public List<LessonBeanX> getLesson() { return lesson; }

        /**
         * Adds nothing to LessonBean, so a trial lesson has exactly the fields of a course lesson.
         */
        public static class LessonBeanX extends DataBean.LessonBean {
        }
    }
}
