// Stand-in for the DialogSheet library (not served here): one plain android Dialog holds the view,
// laid out across the screen's width as the library's sheet is.
package com.marcoscg.dialogsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogSheet {
    private final Dialog dialog;
    private View inflatedView;

    public DialogSheet(Context context) {
        dialog = new Dialog(context);
    }

    public void setView(int layoutRes) {
        inflatedView = LayoutInflater.from(dialog.getContext()).inflate(layoutRes, null);
        dialog.setContentView(inflatedView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getInflatedView() {
        return inflatedView;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
