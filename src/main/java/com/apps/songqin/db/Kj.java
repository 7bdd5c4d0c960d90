package com.apps.songqin.db;

import org.litepal.crud.DataSupport;

/** Courseware cached on the device for the lesson lessonid. */
public class Kj extends DataSupport {
    private String lessonid;
}
