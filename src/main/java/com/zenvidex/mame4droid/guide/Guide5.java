/*
 * Runs one page of a step-by-step guide. Back, Next and Home, plus the system back key, move to
 * nearby screens, and the options menu shares the app, opens a rating dialog, or opens the
 * emulator or a game list. Each navigation first calls showInterstitialIfReady: with no IronSource
 * interstitial ready it starts the target at once; otherwise it registers a listener whose close
 * or show-failure callback starts the target and finishes this activity. Play and Game list are
 * gated by a HUMAIN flag in the MyPref preferences, which humainVerfi sets once the user retypes a
 * random number correctly.
 */
package com.zenvidex.mame4droid.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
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
 * Each tap calls the static IronSource.setInterstitialListener again, so the listener from the
 * latest tap is the one that decides where the user lands after an ad.
 */
public class Guide5 extends AppCompatActivity {

    Button btnNext, btnBack, btnHome;
    /**
     * Holds the HUMAIN flag that gates the Play and Game list menu items.
     */
    SharedPreferences pref;
    /**
     * Created once in onCreate and reused by the verification dialog's button to write the flag.
     */
    SharedPreferences.Editor editor;
    /**
     * Built once at the end of onCreate and reused by every humainVerfi call, which replaces its
     * view and wiring each time.
     */
    DialogSheet dlgHumainVerif;
    private SharedPreferences opt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opt = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        // Opened through the application context; the same named file is returned whichever
        // activity asks for it.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        setContentView(R.layout.guide5);

        // These lookups depend on the guide5 layout set just above; run before setContentView they
        // would find no views.
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);

        // Next leads to Guide6. With no ad, this activity stays on the back stack; after an ad,
        // the close handler finishes it.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is ready, showInterstitialIfReady has already shown it by now. The
                // listener below therefore only decides what happens once that ad closes.
                if (!showInterstitialIfReady()) {
                    startActivity(new Intent(getApplicationContext(), Guide6.class));
                } else {

                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            // Requests a new ad after a failed load, so a later tap may find one
                            // ready.
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            // Starts loading the next ad before leaving, so the next screen's
                            // readiness check has a chance to succeed.
                            IronSource.loadInterstitial();
                            startActivity(new Intent(getApplicationContext(), Guide6.class));
                            // Removes this page from the back stack, so pressing back on Guide6
                            // does not return here.
                            finish();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            // A failed show is routed through the close handler, so the user still
                            // reaches Guide6 when the ad cannot display.
                            onInterstitialAdClosed();
                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });

                    // Shows a second time only if the SDK still reports an ad ready after the
                    // earlier showInterstitialIfReady call.
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }

                }

            }
        });

        // Home follows the same ad-then-navigate pattern, with HomeChoose as the target.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!showInterstitialIfReady()) {
                    startActivity(new Intent(getApplicationContext(), HomeChoose.class));
                } else {

                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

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

        // Back mirrors onBackPressed and targets Guide4. Unlike that method, it also toasts load
        // errors.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!showInterstitialIfReady()) {
                    startActivity(new Intent(getApplicationContext(), Guide4.class));
                } else {

                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            // Shows the error object's string form to the user, then retries the
                            // load.
                            Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            IronSource.loadInterstitial();
                            startActivity(new Intent(getApplicationContext(), Guide4.class));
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

        // Must exist before any menu item that runs humainVerfi can be tapped, which creating it
        // in onCreate ensures.
        dlgHumainVerif = new DialogSheet(Guide5.this);
    }

    /**
     * Inflates the main_guide menu, which holds the IDs handled below. Returning true lets the
     * menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_guide, menu);
        return true;
    }

    /**
     * Each handled ID returns true to consume the tap; any other ID falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // Sends plain text through a chooser, so the user picks the receiving app.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Built from getPackageName(), so the shared store address follows the installed
                // package ID.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                return true;

            case R.id.menu_rate_app:
                RateClass.showRateDialog(Guide5.this);
                return true;


            // Play opens the emulator activity for a verified user, with an ad first if one is
            // ready. Otherwise it runs the number check with isPlay true.
            case R.id.play:


                // True as soon as the HUMAIN key exists, since contains decides first. getBoolean
                // is reached only when the key is absent, and then returns its default false.
                if (pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)) {


                    if (!showInterstitialIfReady()) {
                        // After verification, Play opens MAME4droid, as the first, successful
                        // check does.
                        startActivity(new Intent(Guide5.this, MAME4droid.class));
                    } else {

                        // Unlike the button listeners, this one also toasts when an ad becomes
                        // ready and when loading fails.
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
                                startActivity(new Intent(Guide5.this, MAME4droid.class));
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
                    // isPlay true makes a correct answer open MAME4droid and a wrong one go back
                    // to Guide4.
                    humainVerfi(true);
                }
                return true;
            // Game list has the same gate and ad flow as Play, but targets MainAct.
            case R.id.gameList:


                if (pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)) {


                    if (!showInterstitialIfReady()) {
                        startActivity(new Intent(Guide5.this, MainAct.class));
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
                                startActivity(new Intent(Guide5.this, MainAct.class));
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
                    // isPlay false makes a correct answer open MainAct and a wrong one restart
                    // this page.
                    humainVerfi(false);
                }


                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a number-check sheet: it displays a random number, and its button compares the typed
     * text with it. A match stores the HUMAIN flag and navigates, with an ad first when one is
     * ready. A mismatch leaves the flag unset, so the next gated tap asks again with a new number.
     */
    private void humainVerfi(boolean isPlay) {
        // setView must run before getInflatedView, so the view read below contains the custom
        // button, field and label.
        dlgHumainVerif.setView(R.layout.hum_ver_dlg);
        // The sheet cannot be cancelled, so its button is the only way to close it.
        dlgHumainVerif.setCancelable(false);
        View view = dlgHumainVerif.getInflatedView();

        Button button = view.findViewById(R.id.customButton);
        final EditText et = view.findViewById(R.id.customEditText);
        final TextView tv = view.findViewById(R.id.tvNumber);
        Random r = new Random();
        // nextInt(20000) yields 0 to 19999, shown with no padding; for example, 507 is displayed
        // as "507".
        final String numerRandString = String.valueOf(r.nextInt(20000));
        tv.setText(numerRandString);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the answer is checked, so the sheet closes whether the answer
                // is right or wrong.
                dlgHumainVerif.dismiss();

                // Plain string equality with no trimming or number parsing: for target "507", the
                // input "507" matches, but "0507" and "507 " do not.
                if (numerRandString.equals(et.getText().toString())) {

                    // apply() writes asynchronously, and the in-memory preferences see the key at
                    // once, so the next contains("HUMAIN") check passes.
                    editor.putBoolean("HUMAIN", true).apply();
                    // On success, this takes the same ad-or-navigate path as the menu items,
                    // except that even the no-ad path finishes this page.
                    if (!showInterstitialIfReady()) {

                        if (isPlay) {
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
                                IronSource.loadInterstitial();

                                // isPlay is the method parameter captured by this listener, so the
                                // choice made when the sheet opened still holds after the ad
                                // closes.
                                if (isPlay) {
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
                    // On a wrong answer, each branch posts the same short toast twice. Play then
                    // sends the user back to Guide4, while Game list reopens this page, which does
                    // not show the sheet again by itself.
                    if (isPlay) {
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


        // Shown only after the button is wired, so the listener is in place before the user can
        // tap it.
        dlgHumainVerif.show();
    }

    /**
     * Returns true only after it has called showInterstitial. Callers read true as "navigation is
     * left to the listener" and false as "navigate now".
     */
    public boolean showInterstitialIfReady() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        } else {
            return false;
        }

    }

    /**
     * super.onBackPressed is never called, so the default finish does not happen. Back always goes
     * to Guide4, either at once or after the ad closes or fails to show.
     */
    @Override
    public void onBackPressed() {

        // With no ad ready, Guide4 starts but this page is not finished and stays beneath it.
        if (!showInterstitialIfReady()) {
            startActivity(new Intent(getApplicationContext(), Guide4.class));
        } else {

            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
                }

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
                    startActivity(new Intent(getApplicationContext(), Guide4.class));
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

            // As in the buttons, a second show happens only if an ad is still reported ready here.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            }

        }
    }
}
