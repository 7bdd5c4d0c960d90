package com.apps.songqin.activity;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.songqin.R;

/**
 * The screens' base: each screen's layout sits under a title bar that shows the screen title and
 * holds the share button, hidden unless the screen shows it.
 */
public class BaseActivity extends FragmentActivity {
    protected TextView shareBtn;
    private TextView titleText;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        titleText = findViewById(R.id.title_text);
        shareBtn = findViewById(R.id.shareBtn);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content));
        titleText.setText(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
