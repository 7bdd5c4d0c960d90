/*
 * Gson target for the my/course reply: a success flag and the user's courses.
 */
package com.apps.songqin.model;

import java.util.List;

/** The user's courses, as the my-courses list shows them. */
public class MyLessonModel {
    /**
     * A String that MyLessonActivity counts as success only when Tools.isIntNull gives 1.
     */
    private String success;
    private List<CourseBean> course;

    public String getSuccess() { return success; }
    public List<CourseBean> getCourse() { return course; }

    public static class CourseBean {
        /**
         * id, title and type are passed on to the lesson list screen. id alone is posted to delete
         * or follow a course.
         */
        private String id, type, title, new_startTime, new_endTime, qqqunhao, qqun_andid, classstatus, memberfllow;
        private List<TeacherIdsBean> teacherIds;

        public String getId() { return id; }
        public String getType() { return type; }
        public String getTitle() { return title; }
        public String getNew_startTime() { return new_startTime; }
        public String getNew_endTime() { return new_endTime; }
        public String getQqqunhao() { return qqqunhao; }
        public String getQqun_andid() { return qqun_andid; }
        public String getClassstatus() { return classstatus; }
        public String getMemberfllow() { return memberfllow; }
        public List<TeacherIdsBean> getTeacherIds() { return teacherIds; }

        public static class TeacherIdsBean {
            private String nickname;

            public String getNickname() { return nickname; }
        }
    }
}
