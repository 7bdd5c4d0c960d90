package com.apps.songqin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apps.songqin.R;

/** Shows a text lesson: its title in the title bar and its content below. */
public class CustomizedTextActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_text);
        setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
    }
}
