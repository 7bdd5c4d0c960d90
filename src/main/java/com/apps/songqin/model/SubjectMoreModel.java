/*
 * Gson target for the course/category reply: a success flag and, under info, two lists of
 * subjects.
 */
package com.apps.songqin.model;

import java.util.List;

/** The course/category reply: the third-level subjects of each category. */
public class SubjectMoreModel {
    private String success;
    private InfoBean info;

    public String getSuccess() { return success; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private List<ZgzxuekeBean> zgzxueke;
        private List<ZpxuekeBean> zpxueke;

        public List<ZgzxuekeBean> getZgzxueke() { return zgzxueke; }
        public List<ZpxuekeBean> getZpxueke() { return zpxueke; }

        public static class ZgzxuekeBean {
            private String id, name;

            public String getId() { return id; }
            public String getName() { return name; }
        }

        /**
         * Adds no fields, so both lists hold id and name pairs and can be read the same way.
         */
        public static class ZpxuekeBean extends ZgzxuekeBean {
        }
    }
}
