package com.zenvidex.mame4droid.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fatherFolder.RateLibrary.RateClass;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.marcoscg.dialogsheet.DialogSheet;
import com.zenvidex.mame4droid.HomeChoose;
import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.MainAct;
import com.zenvidex.mame4droid.R;

import java.util.Random;

/**
 * First guide screen. Every way out of it (Next, Home, menu items, back) shows a loaded IronSource
 * interstitial if one is ready and navigates when the ad closes; otherwise it navigates at once.
 */
public class Guide1 extends AppCompatActivity {

    Button btnNext,btnHome;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private SharedPreferences opt;
    private SharedPreferences pol;

    DialogSheet dlgHumainVerif;


    public static String appKey = "YOUR_IRONSOURCE_APP_KEY";
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        opt =getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        // "MyPref" holds the "HUMAIN" verification flag read in onOptionsItemSelected and written
        // from the dialog. editor is the shared writer for it.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();


        setContentView(R.layout.guide1);
        // init must run before loadInterstitial. Loading starts when the screen is created, so an
        // ad may be ready by the first click.
        IronSource.init(Guide1.this, appKey);
        IronSource.loadInterstitial();




            btnNext = findViewById(R.id.btnNext);
            btnHome = findViewById(R.id.btnHome);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!showInterstitialIfReady()) {
                        startActivity(new Intent(getApplicationContext(), Guide2.class));
                    } else {
                        // The listener set here replaces any earlier one on the SDK. Only the
                        // callbacks of the most recently clicked action take effect.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial load failure.
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                // After a failed load, another load is requested at once, so a
                                // later click may find an ad ready. This screen does not navigate
                                // on this path.
                                IronSource.loadInterstitial();

                            }

                            /**
                             * Invoked when the Interstitial Ad closes and the user goes back to the application screen.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                // Requests the next ad before leaving, so a later screen can find
                                // one ready when it calls isInterstitialReady.
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Guide2.class));
                                finish();

                            }

                            /**
                             * Invoked when the Interstitial could not be shown.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                // When the ad can't be shown, the screen moves on as if the ad
                                // had closed, so the press is not lost.
                                onInterstitialAdClosed();
                            }

                            /**
                             * Invoked when end user clicked on the Interstitial Ad
                             */
                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            /**
                             * Invoked when the ad is opened and is on top of the application screen.
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /**
                             * Invoked right before the Interstitial screen is about to open.
                             */
                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        // Shows a second ad only if one is still reported ready after the call in
                        // showInterstitialIfReady.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }




                }
            });


            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!showInterstitialIfReady()) {
                        // Like Next, the no-ad path keeps this screen on the back stack. Only the
                        // ad-close path finishes it.
                        startActivity(new Intent(getApplicationContext(), HomeChoose.class));
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial load failure.
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();

                            }

                            /**
                             * Invoked when the Interstitial Ad closes and the user goes back to the application screen.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                // The same target as the no-ad path, so Home leads to HomeChoose
                                // either way.
                                startActivity(new Intent(getApplicationContext(), HomeChoose.class));
                                finish();

                            }

                            /**
                             * Invoked when the Interstitial could not be shown.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                onInterstitialAdClosed();
                            }

                            /**
                             * Invoked when end user clicked on the Interstitial Ad
                             */
                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            /**
                             * Invoked when the ad is opened and is on top of the application screen.
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /**
                             * Invoked right before the Interstitial screen is about to open.
                             */
                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }



                }
            });


        // One DialogSheet is created per activity instance and reused by every humainVerfi call.
        dlgHumainVerif = new DialogSheet(Guide1.this);

    }

    //menu barre 3 points  ................
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_guide, menu);
        // Returning true makes the inflated main_guide menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection consumed. Unknown ids fall through
        // to the default case.
        switch (item.getItemId()) {

            case R.id.menu_rate_app :
                RateClass.showRateDialog(this);
                return true;


            case R.id.gameList:
                if (!pref.contains("HUMAIN") && !pref.getBoolean("HUMAIN", false)) {
                    // false makes the dialog lead to MainAct on success and to Guide5 on a wrong
                    // answer.
                    humainVerfi(false);
                }else {

                    if (!showInterstitialIfReady()) {
                        // A direct jump to MainAct when no ad was shown. This activity is not
                        // finished on this path.
                        Intent intent = new Intent(this, MainAct.class);
                        startActivity(intent);
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial load failure.
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();

                            }

                            /**
                             * Invoked when the Interstitial Ad closes and the user goes back to the application screen.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                // Guide1.this is used as the context here because a bare this
                                // refers to the listener.
                                startActivity(new Intent(Guide1.this, MainAct.class));
                                finish();

                            }

                            /**
                             * Invoked when the Interstitial could not be shown.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                onInterstitialAdClosed();
                            }

                            /**
                             * Invoked when end user clicked on the Interstitial Ad
                             */
                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            /**
                             * Invoked when the ad is opened and is on top of the application screen.
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /**
                             * Invoked right before the Interstitial screen is about to open.
                             */
                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        // Same pattern as the buttons: a second show only if an ad is still ready
                        // after the first call.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }
                }

                // Returned whether the dialog was shown, an ad was shown, or MainAct was started.
                return true;

            case R.id.play:
                // Same check as the game list item. After the user has been verified, Play opens
                // MAME4droid here, as the dialog path with toGame set does.
                if (!pref.contains("HUMAIN") && !pref.getBoolean("HUMAIN", false)) {
                    // true makes the dialog lead to MAME4droid on success and to Guide4 on a wrong
                    // answer.
                    humainVerfi(true);
                }else {


                    if (!showInterstitialIfReady()) {
                        Intent intent = new Intent(this, MAME4droid.class);
                        startActivity(intent);
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial load failure.
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();

                            }

                            /**
                             * Invoked when the Interstitial Ad closes and the user goes back to the application screen.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                startActivity(new Intent(Guide1.this, MAME4droid.class));
                                finish();

                            }

                            /**
                             * Invoked when the Interstitial could not be shown.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                onInterstitialAdClosed();
                            }

                            /**
                             * Invoked when end user clicked on the Interstitial Ad
                             */
                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            /**
                             * Invoked when the ad is opened and is on top of the application screen.
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /**
                             * Invoked right before the Interstitial screen is about to open.
                             */
                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }
                }


                return true;

            case R.id.share:

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The link is built from getPackageName(), so it follows whatever application id
                // the app is installed under.
                String shareBody = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the system show the app picker on every share, even if the
                // user set a default.
                startActivity(Intent.createChooser(shareIntent, "Share via"));

                return true;

            default:
                // Anything not handled here goes to the framework handler.
                return super.onOptionsItemSelected(item);
        }
    }



    //Verification humain  Dialog ::
    private void humainVerfi(boolean toGame){

        //creating random number
        Random random = new Random();
        // nextInt(20000) yields 0..19999, written without leading zeros. For example, 742 shows as
        // "742", and typing "0742" does not match.
        String numerRandString = String.valueOf(random.nextInt(20000));


        // The layout is set again on every call, so each call gets fresh views and a fresh random
        // number on the one reused DialogSheet.
        dlgHumainVerif.setView(R.layout.hum_ver_dlg);
        // The dialog can't be dismissed by back or an outside tap. The user must press the button,
        // which always navigates away, whether the answer is right or wrong.
        dlgHumainVerif.setCancelable(false);
        View inflatedView = dlgHumainVerif.getInflatedView();
        Button button = inflatedView.findViewById(R.id.customButton);
        final EditText et = inflatedView.findViewById(R.id.customEditText);
        final TextView tv = inflatedView.findViewById(R.id.tvNumber);

        // The displayed number and the compared string are the same object, so what the user sees
        // is exactly what must be typed.
        tv.setText(numerRandString);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgHumainVerif.dismiss();
                // Exact string comparison with no trimming or number parsing, so "742 " or "0742"
                // counts as wrong for the number 742.
                if (numerRandString.equals(et.getText().toString())) {
                    //remember that the user passed the check
                    editor.putBoolean("HUMAIN",true).apply();

                    // If an ad was shown, navigation waits for onInterstitialAdClosed. If not, it
                    // happens here and this activity finishes.
                    if (!showInterstitialIfReady()) {
                        if (toGame){
                            //Go to game afret veryfi
                            startActivity(new Intent(getApplicationContext(), MAME4droid.class));
                            finish();


                        }else{
                            //Go to Home afret veryfi
                            startActivity(new Intent(getApplicationContext(), MainAct.class));
                            finish();

                        }



                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial load failure.
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();

                            }

                            /**
                             * Invoked when the Interstitial Ad closes and the user goes back to the application screen.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                // Loading the next ad first keeps one available for the next
                                // screen, whichever target is opened.
                                IronSource.loadInterstitial();
                                // toGame is captured from the enclosing call, so the ad-close path
                                // goes to the same screen the no-ad path would have used.
                                if (toGame){
                                    //Go to game afret veryfi
                                    startActivity(new Intent(getApplicationContext(), MAME4droid.class));
                                    finish();


                                }else{
                                    //Go to Home afret veryfi
                                    startActivity(new Intent(getApplicationContext(), MainAct.class));
                                    finish();

                                }

                            }

                            /**
                             * Invoked when the Interstitial could not be shown.
                             *
                             * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                onInterstitialAdClosed();
                            }

                            /**
                             * Invoked when end user clicked on the Interstitial Ad
                             */
                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            /**
                             * Invoked when the ad is opened and is on top of the application screen.
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /**
                             * Invoked right before the Interstitial screen is about to open.
                             */
                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }


                } else {
                    // A wrong answer does not let the user retry in place. This activity finishes
                    // and a different guide screen opens, and the next dialog shows a new number.
                    if (toGame){
                        //can not veryfi
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();

                        // Guide4 is the target for a failed check started from Play.
                        startActivity(new Intent(getApplicationContext(), Guide4.class));
                        finish();
                    }else {
                        //can not veryfi
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();

                        // Guide5 is the target for a failed check started from the game list.
                        startActivity(new Intent(getApplicationContext(), Guide5.class));
                        finish();
                    }




                }

            }
        });
        // The dialog is shown only after the views and click handler are set up, so the number is
        // visible and the button works from the start.
        dlgHumainVerif.show();

    }

    /**
     * Shows an IronSource interstitial only if one is already loaded, and returns true when it
     * did. A false return means no ad was shown, and each caller then starts the next screen
     * itself.
     */
    public boolean showInterstitialIfReady() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so back always leads to HomeChoose instead of
        // simply closing. On the no-ad path this screen is not finished.
        if (!showInterstitialIfReady()) {
            startActivity(new Intent(getApplicationContext(), HomeChoose.class));
        } else {
            // Replaces any listener set by an earlier button or menu action, so closing the ad now
            // goes to HomeChoose.
            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when Interstitial Ad is ready to be shown after load function was called.
                 */
                @Override
                public void onInterstitialAdReady() {
                    Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                }

                /**
                 * invoked when there is no Interstitial Ad available after calling load function.
                 *
                 * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial load failure.
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                    IronSource.loadInterstitial();

                }

                /**
                 * Invoked when the Interstitial Ad closes and the user goes back to the application screen.
                 */
                @Override
                public void onInterstitialAdClosed() {
                    // The next ad is loaded before HomeChoose starts. That screen is outside this
                    // class and may call isInterstitialReady.
                    IronSource.loadInterstitial();
                    startActivity(new Intent(getApplicationContext(), HomeChoose.class));
                    // finish() runs only on the ad-close path, so that back from HomeChoose does
                    // not return here.
                    finish();

                }

                /**
                 * Invoked when the Interstitial could not be shown.
                 *
                 * @param ironSourceError - IronSourceError Object which represents the reason of Interstitial show failure.
                 */
                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                    onInterstitialAdClosed();
                }

                /**
                 * Invoked when end user clicked on the Interstitial Ad
                 */
                @Override
                public void onInterstitialAdClicked() {

                }

                /**
                 * Invoked when the ad is opened and is on top of the application screen.
                 */
                @Override
                public void onInterstitialAdOpened() {

                }

                /**
                 * Invoked right before the Interstitial screen is about to open.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            }
        }
    }

}
