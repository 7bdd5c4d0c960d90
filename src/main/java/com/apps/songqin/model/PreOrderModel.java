package com.apps.songqin.model;

/** The course/buy reply. */
public class PreOrderModel {
    private String success, error;

    public String getSuccess() { return success; }
    public String getError() { return error; }
}
