package com.apps.songqin.bean;

/** One lesson of a day in the calendar. */
public class Lesson {
    private String title, time, type, videoid;

    public String getTitle() { return title; }
    public String getTime() { return time; }
    public String getType() { return type; }
    public String getVideoid() { return videoid; }
}
