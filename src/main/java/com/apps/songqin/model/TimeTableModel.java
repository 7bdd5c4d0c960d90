package com.apps.songqin.model;

import com.apps.songqin.bean.Lesson;

import java.util.List;

/** The my/daycronlist reply: the lessons of one day. */
public class TimeTableModel {
    private String success;
    private List<Lesson> lessons;

    public String getSuccess() { return success; }
    public List<Lesson> getLessons() { return lessons; }
}
