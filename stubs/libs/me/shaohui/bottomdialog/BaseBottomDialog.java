package me.shaohui.bottomdialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the BottomDialog library's base: a dialog fragment shown along the bottom of the
 * screen, full width, with the dim, height and outside-tap rules its subclass gives.
 */
public abstract class BaseBottomDialog extends DialogFragment {
    protected FragmentManager fragmentManager;
    protected String tag = "base_bottom_dialog";
    protected float dimAmount = 0.2f;
    protected boolean cancelOutside = true;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // This stub uses height as given, so 0 gives a window of no height, while the library
        // falls back to wrap_content for any height not above 0.
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public BaseBottomDialog show() {
        show(fragmentManager, tag);
        return this;
    }
}
