/*
 * Opens whichever activity the launcher entry resolves to, then prints its class, title, every
 * button in its window and its options menu titles; it asserts nothing. The launcher intent is
 * resolved through the package manager and reused to build the activity, and printButtons walks
 * the view tree from the window's decor view.
 */
package com.zenvidex.mame4droid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The start: opens the MAIN/LAUNCHER activity under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Passing the launcher intent gives the activity the same intent that a real launch would.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        // The decor view is the root of the whole window, so buttons outside the content layout
        // are printed as well.
        printButtons(activity.getWindow().getDecorView());
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }

    /**
     * Depth-first walk in child order; Button subclasses such as CheckBox also print, and views
     * that are neither a Button nor a group print nothing.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
