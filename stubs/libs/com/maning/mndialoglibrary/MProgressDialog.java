package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/** Stand-in for the MNProgressHUD library's progress dialog: a dialog holding a progress ring. */
public class MProgressDialog {
    private final Dialog dialog;

    private MProgressDialog(final Builder builder) {
        dialog = new Dialog(builder.context);
        ProgressBar bar = new ProgressBar(builder.context);
        bar.setIndeterminateTintList(ColorStateList.valueOf(builder.rimColor));
        dialog.setContentView(bar);
        dialog.setCanceledOnTouchOutside(builder.cancelOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (builder.listener != null) {
                    builder.listener.dismiss();
                }
            }
        });
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean cancelOutside;
        private int rimColor;
        private int rimWidth;
        private OnDialogDismissListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isCanceledOnTouchOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setProgressRimColor(int rimColor) {
            this.rimColor = rimColor;
            return this;
        }

        public Builder setProgressRimWidth(int rimWidth) {
            // The rim width is kept but never applied in this stub, unlike the library, whose
            // progress wheel draws its rim at this width.
            this.rimWidth = rimWidth;
            return this;
        }

        public Builder setOnDialogDismissListener(OnDialogDismissListener listener) {
            this.listener = listener;
            return this;
        }

        public MProgressDialog build() {
            return new MProgressDialog(this);
        }
    }
}
