package com.apps.songqin.model;

/** The my/lessionstatus reply: empty content for a video lesson, else the lesson's text. */
public class CustomizedTextModel {
    private String content;

    public String getContent() { return content; }
}
