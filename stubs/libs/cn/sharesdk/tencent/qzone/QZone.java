package cn.sharesdk.tencent.qzone;

/** Stand-in for the share service's QZone platform: only its name. */
public class QZone {
    public static final String NAME = "QZone";
}
