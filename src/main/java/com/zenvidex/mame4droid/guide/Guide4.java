/*
 * Shows one page of a multi-page guide and sends the user to the previous page (Guide3), the next
 * page (Guide5), the home screen (HomeChoose), the game list (MainAct) or the emulator
 * (MAME4droid), trying an IronSource interstitial first each time. showInterstitialIfReady is the
 * shared gate: when it returns false the destination starts at once, and when it returns true a
 * listener is installed whose onInterstitialAdClosed starts the destination and finishes this
 * activity. The game list and play menu items also need a "HUMAIN" entry in the "MyPref"
 * preferences. Without it, humainVerfi shows a dialog that asks the user to retype a random
 * number, and a correct answer stores the entry before continuing.
 */
package com.zenvidex.mame4droid.guide;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.marcoscg.dialogsheet.DialogSheet;
import com.zenvidex.mame4droid.HomeChoose;
import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.MainAct;
import com.zenvidex.mame4droid.R;

import java.util.Random;

public class Guide4 extends AppCompatActivity {


    private SharedPreferences opt;
    SharedPreferences.Editor editor;
    /**
     * Holds the "HUMAIN" entry that the gameList and play menu items check, and that humainVerfi
     * writes through editor after a correct answer.
     */
    SharedPreferences pref;
    AdView adView;
    InterstitialAd mInterstitialAd;
    DialogSheet dlgHumainVerif;
    Button btnNext, btnHome, btnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        opt = getSharedPreferences("app_setting", MODE_PRIVATE);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // One editor is created per activity instance and reused by humainVerfi, so the flag is
        // written without opening the preferences again.
        editor = pref.edit();
        setContentView(R.layout.guide4);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        // Next leads to Guide5. The paths through the ad and around it differ in whether this
        // activity is finished.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no ad ready, Guide5 starts and this activity is not finished, so pressing
                // back on Guide5 returns here. The ad path instead finishes this activity once the
                // ad closes or fails to show.
                if (!showInterstitialIfReady()) {
                    startActivity(new Intent(getApplicationContext(), Guide5.class));
                } else {
                    // This listener is installed after showInterstitialIfReady() has already shown
                    // the ad. Navigation happens in onInterstitialAdClosed, so the listener must
                    // be in place before the user dismisses the ad.
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                            // A failed load shows the error as a toast and asks for a new ad at
                            // once, so each failure seen by this listener triggers another load
                            // request.
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            // The next ad is requested before leaving, so a later page can find
                            // one ready through showInterstitialIfReady.
                            IronSource.loadInterstitial();
                            startActivity(new Intent(getApplicationContext(), Guide5.class));
                            finish();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            // A failed show is handled as a close, so the user still reaches
                            // Guide5 instead of being left on this page with no navigation.
                            onInterstitialAdClosed();

                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });

                    // This runs after showInterstitialIfReady() has returned true. It calls
                    // showInterstitial() again only if the SDK reports ready at this moment.
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }
                }


            }
        });
        // Home follows the same gate-then-listener pattern as Next, with HomeChoose as the
        // destination on both paths.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!showInterstitialIfReady()) {
                    startActivity(new Intent(getApplicationContext(), HomeChoose.class));
                } else {
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            IronSource.loadInterstitial();
                            startActivity(new Intent(getApplicationContext(), HomeChoose.class));
                            finish();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            onInterstitialAdClosed();

                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });

                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }
                }


            }
        });
        // The Back button repeats onBackPressed: Guide3 on both paths, with this activity finished
        // only after an ad.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showInterstitialIfReady()) {

                    startActivity(new Intent(getApplicationContext(), Guide3.class));
                } else {
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            IronSource.loadInterstitial();
                            startActivity(new Intent(getApplicationContext(), Guide3.class));
                            finish();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            onInterstitialAdClosed();

                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });

                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }
                }


            }
        });
        // The sheet is built once with this activity as its context and reused by humainVerfi,
        // which sets its layout and button handler again on each call.
        dlgHumainVerif = new DialogSheet(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu mi) {
        super.onCreateOptionsMenu(mi);
        MenuInflater inflater = this.getMenuInflater();
        // Inflates the main_guide menu, which holds the rate, share, gameList and play items
        // handled below. Returning true makes the menu show.
        inflater.inflate(R.menu.main_guide, mi);
        return(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection consumed. Unknown ids fall through
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_rate_app:
                // Passes this activity to RateClass.showRateDialog and stays on the page.
                RateClass.showRateDialog(Guide4.this);
                return true;
            case R.id.share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                // The shared text is a store link built from this app's package name, so it
                // follows the installed package without any hard-coded id.
                String shareBody = "https://play.google.com/store/apps/details?id=" + this.getPackageName();

                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "TKF 2002 EMU !");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // A chooser is shown so the user picks the target app each time, even if a default
                // app for plain-text sharing is set.
                startActivity(Intent.createChooser(intent, "Share via"));
                return true;
            case R.id.gameList:

                // Only the key's presence decides. If "HUMAIN" exists, the branch runs whatever
                // value it holds. If it is absent, getBoolean returns its false default.
                if (pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)) {


                    if (!showInterstitialIfReady()) {

                        // Once verified, gameList opens MainAct and play opens MAME4droid, as
                        // the dialog does.
                        startActivity(new Intent(Guide4.this, MainAct.class));
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                startActivity(new Intent(Guide4.this, MainAct.class));
                                finish();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                onInterstitialAdClosed();

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });

                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }
                } else {
                    // Passing false marks a game-list request: a correct answer leads to MainAct,
                    // a wrong answer to Guide5.
                    humainVerfi(false);

                }
                return true;
            case R.id.play:

                // Same verification check as gameList, so one correct answer in either flow
                // unlocks both items.
                if (pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)) {

                    if (!showInterstitialIfReady()) {

                        startActivity(new Intent(Guide4.this, MAME4droid.class));
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                startActivity(new Intent(Guide4.this, MAME4droid.class));
                                finish();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                onInterstitialAdClosed();

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });

                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }
                } else {
                    // Passing true marks a play request: a correct answer leads to MAME4droid, a
                    // wrong answer reopens this guide page.
                    humainVerfi(true);
                }
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the shared dialog sheet with the hum_ver_dlg layout, shows a random number and waits
     * for the button. The play argument is captured by the click handler and by its ad listener to
     * choose the destination after the answer is checked.
     */
    private void humainVerfi(boolean play) {


        dlgHumainVerif.setView(R.layout.hum_ver_dlg);
        // With cancel turned off, the custom button is the only way out of the sheet, so each
        // visit ends in one of the navigation branches below.
        dlgHumainVerif.setCancelable(false);
        // The inflated view exists only after setView, so the button, input and label lookups must
        // come after that call.
        View dialogView = dlgHumainVerif.getInflatedView();
        Button customButton = dialogView.findViewById(R.id.customButton);
        EditText et = dialogView.findViewById(R.id.customEditText);
        TextView tv = dialogView.findViewById(R.id.tvNumber);
        Random rand = new Random();
        // nextInt(20000) yields 0 to 19999, and the number is kept as a decimal string so the
        // check below is a plain string comparison. For example, 4821 is shown as "4821".
        String numerRandString = String.valueOf(rand.nextInt(20000));

        tv.setText(numerRandString);

        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the answer is checked, so the sheet is closed on both the
                // correct and the wrong path.
                dlgHumainVerif.dismiss();


                // An exact match is required: for "4821", the input "4821" passes, while " 4821",
                // "04821" or an empty field fails.
                if (numerRandString.equals(et.getText().toString())) {
                    // apply writes the flag in the background. Later gameList and play selections
                    // then skip this dialog, even in a new session.
                    editor.putBoolean("HUMAIN", true).apply();


                        // Unlike the button handlers, the path without an ad also finishes this
                        // activity after starting the destination.
                        if (!showInterstitialIfReady()) {
                            if (play) {
                                startActivity(new Intent(getApplicationContext(), MAME4droid.class));
                                finish();
                            } else {
                                startActivity(new Intent(getApplicationContext(), MainAct.class));
                                finish();
                            }
                        } else {
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {
                                    Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    // Reloads first, then uses the captured play flag to pick the
                                    // same destination the path without an ad would choose.
                                    IronSource.loadInterstitial();
                                    if (play) {

                                        startActivity(new Intent(getApplicationContext(), MAME4droid.class));
                                        finish();
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), MainAct.class));
                                        finish();
                                    }

                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    onInterstitialAdClosed();

                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });

                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();
                            }
                        }


                } else {
                    // A wrong answer never retries inside the sheet. It queues two identical short
                    // toasts, then leaves: play reopens a new Guide4 instance, and the game list
                    // moves on to Guide5. A later attempt draws a new number.
                    if (play) {

                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();

                        startActivity(new Intent(getApplicationContext(), Guide4.class));
                        finish();

                    } else {

                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();

                        startActivity(new Intent(getApplicationContext(), Guide5.class));
                        finish();
                    }

                }


            }
        });

        dlgHumainVerif.show();

    }
    /**
     * Shows an ad only when the SDK reports one loaded, and tells the caller whether navigation
     * must wait for the listener. Each caller sets its own listener with
     * IronSource.setInterstitialListener, so the last one set decides where the user goes when the
     * ad closes.
     */
    public boolean showInterstitialIfReady() {

        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        }
        return false;
    }

    /**
     * Handle back
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling never runs. Back always
        // goes to Guide3, directly or after an ad.
        if (!showInterstitialIfReady()) {
            startActivity(new Intent(getApplicationContext(), Guide3.class));
        } else {
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();

                }

                // Unlike the button listeners, a load failure here shows no toast and only asks
                // for another ad.
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    IronSource.loadInterstitial();
                    startActivity(new Intent(getApplicationContext(), Guide3.class));
                    finish();
                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    // Routed through onInterstitialAdClosed, so a failed show still reloads an ad,
                    // starts Guide3 and finishes this activity.
                    onInterstitialAdClosed();

                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });

            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            }
        }


    }


}
