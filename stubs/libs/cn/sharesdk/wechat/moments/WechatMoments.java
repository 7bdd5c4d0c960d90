package cn.sharesdk.wechat.moments;

/** Stand-in for the share service's WechatMoments platform: only its name. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
