// Stand-in for the RateLibrary (not served here): a dialog that asks the user to rate the app.
package com.fatherFolder.RateLibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateClass {

    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please rate it on the store.")
                .setPositiveButton("Rate", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))))
                .setNegativeButton("Later", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
