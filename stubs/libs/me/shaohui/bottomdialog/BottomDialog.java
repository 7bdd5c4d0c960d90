package me.shaohui.bottomdialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Stand-in for the BottomDialog library: a bottom dialog that inflates a layout and hands the view
 * to its ViewListener.
 */
public class BottomDialog extends BaseBottomDialog {
    /**
     * The library saves layoutRes, height, dim and outside-tap settings in the fragment's saved
     * state; this stub keeps them only in fields, so a re-created dialog starts from defaults.
     */
    private int layoutRes;
    private ViewListener viewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public interface ViewListener {
        void bindView(View v);
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View v) {
        if (viewListener != null) {
            viewListener.bindView(v);
        }
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    public BottomDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
