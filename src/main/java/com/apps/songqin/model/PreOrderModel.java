package com.apps.songqin.model;

/** A reply of success or an error: course/buy, my/coursedel, my/coursefllow. */
public class PreOrderModel {
    private String success, error;

    public String getSuccess() { return success; }
    public String getError() { return error; }
}
