package com.apps.songqin.model;

/** A plain reply: success, and the invite id where course/share/name hands one out. */
public class Queding {
    private String success, inviteId;

    public String getSuccess() { return success; }
    public String getInviteId() { return inviteId; }
}
