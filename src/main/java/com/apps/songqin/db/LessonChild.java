package com.apps.songqin.db;

import org.litepal.crud.DataSupport;

/** A lesson video cached on the device: lessonid is the course, childId the lesson. */
public class LessonChild extends DataSupport {
    private String lessonid, childId;

    public String getChildId() { return childId; }
}
