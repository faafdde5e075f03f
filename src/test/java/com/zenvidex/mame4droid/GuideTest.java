/*
 * Robolectric tests for the six guide screens: their Next, Back, Home and back-key moves, their
 * menu items and number check, and how a move waits for an interstitial. Each test opens a guide
 * through open(), which sets it up and then uses up any ready interstitial, so a click moves at
 * once unless the test loads one again. IronSource keeps its ready flag and listener in static
 * fields and posts every callback to the main looper, so tests call idle() to deliver them before
 * asserting. Started screens are read one at a time from the activity's queue, so assertions
 * follow the order of clicks.
 */
package com.zenvidex.mame4droid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.zenvidex.mame4droid.guide.Guide1;
import com.zenvidex.mame4droid.guide.Guide2;
import com.zenvidex.mame4droid.guide.Guide3;
import com.zenvidex.mame4droid.guide.Guide4;
import com.zenvidex.mame4droid.guide.Guide5;
import com.zenvidex.mame4droid.guide.Guide6;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void noAdReady() {
        // The ready flag is static, so this clears any interstitial left ready before the test
        // starts.
        useUpReadyAd();
    }

    /** Uses up a ready interstitial with no listener set, so none is ready. */
    private static void useUpReadyAd() {
        // With no listener, the callbacks that showInterstitial posts are dropped when they run,
        // so no screen reacts to this show.
        IronSource.setInterstitialListener(null);
        // If an ad is ready, this clears the flag; if not, it only posts a failure, which is
        // dropped as well.
        IronSource.showInterstitial();
        // Running the posted callbacks now keeps them from reaching a listener that is set later
        // in the test.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a guide with no interstitial ready. */
    private static <T extends Activity> T open(Class<T> guide) {
        // setup() takes the activity through create, start and resume, and Guide1's test shows
        // this can leave an interstitial ready.
        T activity = Robolectric.buildActivity(guide).setup().get();
        useUpReadyAd();
        return activity;
    }

    private static void pressBackKey(Activity activity) {
        // A down and an up event together make a full press, whichever of the two the screen
        // handles.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void assertStarted(Activity from, Class<?> to) {
        // Each call takes the next queued start, so repeated calls check the starts in the order
        // they happened.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), started.getComponent().getClassName());
    }

    private static SharedPreferences myPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Opens the check from a menu item, reads the number it shows and types it back, or a wrong
     * answer when right is false.
     */
    private static void answerNumberCheck(Activity guide, int menuItem, boolean right) {
        shadowOf(guide).clickMenuItem(menuItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String number = ((TextView) dialog.findViewById(R.id.tvNumber)).getText().toString();
        // Because the shown value is all digits, appending "1" always gives a different answer;
        // for example, "42" becomes "421".
        assertTrue(number.matches("\\d+"));
        ((EditText) dialog.findViewById(R.id.customEditText)).setText(right ? number : number + "1");
        dialog.findViewById(R.id.customButton).performClick();
    }

    @Test
    public void startOpensGuide1AndLoadsAnInterstitial() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The launcher intent must resolve to Guide1.
        assertEquals(Guide1.class.getName(), context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

        Robolectric.buildActivity(Guide1.class).setup();
        // The @Before step cleared the flag, so only Guide1's own setup can have loaded this ad.
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void nextMovesAtOnceWithoutAdAndAfterTheAdClosesWithOne() {
        Guide1 guide = open(Guide1.class);
        guide.findViewById(R.id.btnNext).performClick();
        assertStarted(guide, Guide2.class);
        assertFalse(guide.isFinishing());

        IronSource.loadInterstitial();
        guide.findViewById(R.id.btnNext).performClick();
        // With an ad ready, nothing is started until the looper runs the callbacks posted by
        // showInterstitial.
        assertNull(shadowOf(guide).getNextStartedActivity());
        idle();
        assertStarted(guide, Guide2.class);
        // Unlike the move without an ad, the move after the ad also finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void homeButtonOpensHomeChoose() {
        Guide4 guide = open(Guide4.class);
        guide.findViewById(R.id.btnHome).performClick();
        assertStarted(guide, HomeChoose.class);
    }

    @Test
    public void backKeyOpensThePreviousPage() {
        Guide3 guide3 = open(Guide3.class);
        pressBackKey(guide3);
        assertStarted(guide3, Guide2.class);

        Guide1 guide1 = open(Guide1.class);
        pressBackKey(guide1);
        // On the first guide, the back key goes home instead of to an earlier guide.
        assertStarted(guide1, HomeChoose.class);
    }

    @Test
    public void shareOffersTheStoreLink() {
        Guide2 guide = open(Guide2.class);
        shadowOf(guide).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("TKF 2002 EMU !", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvidex.mame4droid", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        Guide5 guide = open(Guide5.class);
        shadowOf(guide).clickMenuItem(R.id.menu_rate_app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's click listener is delivered through a handler message, so idle
        // lets it start the store intent.
        idle();
        Intent view = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The rate dialog builds this link from the app's package name.
        assertEquals("market://details?id=com.zenvidex.mame4droid", view.getDataString());
    }

    @Test
    public void numberCheckPassesOnTheRightNumberAndSendsBackOnAWrongOne() {
        Guide2 guide = open(Guide2.class);
        answerNumberCheck(guide, R.id.play, true);
        // A right answer stores HUMAIN as true in MyPref before the emulator is opened.
        assertTrue(myPref().getBoolean("HUMAIN", false));
        assertStarted(guide, MAME4droid.class);
        assertTrue(guide.isFinishing());

        // commit() writes synchronously, so Guide6 finds no stored answer and asks again.
        myPref().edit().clear().commit();
        Guide6 other = open(Guide6.class);
        answerNumberCheck(other, R.id.gameList, false);
        assertEquals("Wrong ! please try again .. ", ShadowToast.getTextOfLatestToast());
        // Here a wrong answer on Guide6 sends the user back to Guide5.
        assertStarted(other, Guide5.class);
    }

    @Test
    public void oncePassedPlayOpensTheEmulatorWithoutDialog() {
        // With HUMAIN already true, Play skips the check.
        myPref().edit().putBoolean("HUMAIN", true).commit();
        Guide3 guide = open(Guide3.class);
        shadowOf(guide).clickMenuItem(R.id.play);
        assertNull(ShadowDialog.getLatestDialog());
        assertStarted(guide, MAME4droid.class);
    }

    @Test
    public void everyGuideLeadsToItsOwnTargets() {
        // Columns: the guide, its Next target, its Back button target (null skips that check), and
        // its back-key target; Guide6's Next wraps round to Guide1.
        Object[][] table = {
                {Guide1.class, Guide2.class, null, HomeChoose.class},
                {Guide2.class, Guide3.class, Guide1.class, Guide1.class},
                {Guide3.class, Guide4.class, Guide2.class, Guide2.class},
                {Guide4.class, Guide5.class, Guide3.class, Guide3.class},
                {Guide5.class, Guide6.class, Guide4.class, Guide4.class},
                {Guide6.class, Guide1.class, Guide5.class, Guide5.class},
        };
        for (Object[] row : table) {
            // The cast is unchecked; the first column holds only guide classes.
            Activity guide = open((Class<? extends Activity>) row[0]);
            guide.findViewById(R.id.btnNext).performClick();
            assertStarted(guide, (Class<?>) row[1]);
            if (row[2] != null) {
                guide.findViewById(R.id.btnBack).performClick();
                assertStarted(guide, (Class<?>) row[2]);
            }
            // Every guide's Home button goes to HomeChoose, checked before the back key so the
            // starts are taken in order.
            guide.findViewById(R.id.btnHome).performClick();
            assertStarted(guide, HomeChoose.class);
            pressBackKey(guide);
            assertStarted(guide, (Class<?>) row[3]);
        }
    }

    @Test
    public void emptyAnswerTakesTheWrongPathAndStoresNothing() {
        Guide4 guide = open(Guide4.class);
        shadowOf(guide).clickMenuItem(R.id.play);
        // Pressing the button with the field left empty counts as a wrong answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.customButton).performClick();
        // A wrong answer writes nothing, not even false.
        assertFalse(myPref().contains("HUMAIN"));
        // Unlike Guide6, Guide4 answers a wrong entry by starting itself again.
        assertStarted(guide, Guide4.class);
    }

    @Test
    public void menuMoveWaitsForTheAdToClose() {
        // HUMAIN is preset, so the Game List item is expected to move without the number check.
        myPref().edit().putBoolean("HUMAIN", true).commit();
        Guide5 guide = open(Guide5.class);
        // Loading an ad after open() makes the menu move wait for the ad callbacks, as the Next
        // button does.
        IronSource.loadInterstitial();
        shadowOf(guide).clickMenuItem(R.id.gameList);
        assertNull(shadowOf(guide).getNextStartedActivity());
        idle();
        assertStarted(guide, MainAct.class);
        assertTrue(guide.isFinishing());
    }
}
