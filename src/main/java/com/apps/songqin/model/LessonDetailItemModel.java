/*
 * Holds one schedule row as plain Strings filled through its setters. LessonDetailAdapter reads
 * only title, startTime and endTime.
 */
package com.apps.songqin.model;

/** One row of the course schedule, with the course-wide bought and trial flags. */
public class LessonDetailItemModel {
    /**
     * yimai, roomId and shixue can be set but have no getter here. The other fields are read
     * through the getters below.
     */
    private String id, title, startTime, endTime, yimai, type, roomId, videoid, free_view, shixue;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getType() { return type; }
    public String getVideoid() { return videoid; }
    public String getFree_view() { return free_view; }

    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setYimai(String yimai) { this.yimai = yimai; }
    public void setType(String type) { this.type = type; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public void setVideoid(String videoid) { this.videoid = videoid; }
    public void setFree_view(String free_view) { this.free_view = free_view; }
    public void setShixue(String shixue) { this.shixue = shixue; }
}
