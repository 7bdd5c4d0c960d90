package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;

/** Stand-in for the video player screen: it shows which video it was asked to play, and how. */
public class AliyunPlayerSkinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("播放 " + GlobalPlayerConfig.mVid + " (" + GlobalPlayerConfig.mCurrentPlayType + " " + GlobalPlayerConfig.mPlayAuth + ")");
        setContentView(text);
    }
}
