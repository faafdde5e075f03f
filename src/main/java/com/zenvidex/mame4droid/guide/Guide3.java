/*
 * Third page of a step-by-step guide whose Back, Next and Home buttons and system Back move to
 * another page, with an IronSource interstitial ad put in front of the move whenever one is
 * loaded. Each move follows the same pattern: showInterstitialIfReady either shows an ad and
 * returns true, or returns false so the caller starts the target screen at once. When an ad was
 * shown, a listener is installed whose close or show-failure callback reloads an ad, starts the
 * target and finishes this page. The options menu opens the emulator or the game list only after a
 * one-time number-typing check, whose pass is remembered under "HUMAIN" in the "MyPref"
 * preferences; it also offers share and rate entries.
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
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.marcoscg.dialogsheet.DialogSheet;
import com.zenvidex.mame4droid.HomeChoose;
import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.MainAct;
import com.zenvidex.mame4droid.R;

import java.util.Random;

public class Guide3 extends AppCompatActivity {
    /**
     * Navigation buttons from the guide3 layout, bound in onCreate before their click listeners
     * are attached.
     */
    Button btnNext, btnBack, btnHome;
    DialogSheet dlgHumainVerif;
    /**
     * Preferences file "MyPref", read by the menu to see whether the number check was already
     * passed.
     */
    SharedPreferences pref;
    /**
     * Single editor over pref, used by the number dialog to record a passed check with apply().
     */
    SharedPreferences.Editor editor;
    private SharedPreferences opt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opt = getSharedPreferences("app_setting", MODE_PRIVATE);
        // Read through the application context; the "HUMAIN" flag here is what gates the play and
        // game-list menu entries.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        setContentView(R.layout.guide3);

        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);


        // Next leads to Guide4: straight away when no ad is loaded, otherwise once the ad closes
        // or fails to show.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the no-ad path the new page is started without finish(), so this page stays
                // on the back stack; the ad path finishes it in onInterstitialAdClosed.
                if (!showInterstitialIfReady()) {
                    startActivity(new Intent(getApplicationContext(), Guide4.class));
                } else {
                    // The ad has already been asked to show at this point; the listener still has
                    // to be in place when it closes, because only its close callback performs the
                    // move to Guide4.
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            // A load failure shows the SDK error text and asks for a fresh load,
                            // so a later tap can find an ad ready.
                            Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : " + ironSourceError, Toast.LENGTH_LONG).show();
                            IronSource.loadInterstitial();

                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            // Loading the next ad before leaving means showInterstitialIfReady on
                            // the next page can already find one ready.
                            IronSource.loadInterstitial();
                            startActivity(new Intent(getApplicationContext(), Guide4.class));
                            finish();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        // A failed show moves on as a closed ad does, so the tap is not lost.
                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            onInterstitialAdClosed();

                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });
                    // Readiness is checked again after the listener is set; the show request only
                    // goes out while the SDK still reports a ready ad.
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }
                }
            }
        });

        // Home leads to HomeChoose with the same ad-then-move sequence as Next.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                            // Reached both from a normal close and from a failed show, which calls
                            // this method.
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

        // Back button returns to Guide2 with the same sequence, matching what onBackPressed does.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showInterstitialIfReady()) {
                    startActivity(new Intent(getApplicationContext(), Guide2.class));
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
                            startActivity(new Intent(getApplicationContext(), Guide2.class));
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
        // Created once here and reused by every humainVerfi call, which replaces its view and
        // button listener each time; the menu handlers depend on this having run first.
        dlgHumainVerif = new DialogSheet(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // Inflates the main_guide menu; returning true makes it appear.
        inflater.inflate(R.menu.main_guide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is handled and returns true; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.play: {

                // The first test passes as soon as the key exists, whatever value it holds; only
                // humainVerfi writes the key, and only as true.
                if (pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)) {
                    // Verified users go straight to the emulator screen, or after the ad closes,
                    // without seeing the dialog again.
                    if (!showInterstitialIfReady()) {
                        startActivity(new Intent(this, MAME4droid.class));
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
                                startActivity(new Intent(Guide3.this, MAME4droid.class));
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
                    // true sends a correct answer to MAME4droid, as the verified path above
                    // opens it.
                    humainVerfi(true);
                }
            }
            return true;
            case R.id.gameList: {

                // Game-list entry uses the same flag test as play, but its target is MainAct.
                if (pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)) {
                    if (!showInterstitialIfReady()) {
                        startActivity(new Intent(this, MainAct.class));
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
                                startActivity(new Intent(Guide3.this, MainAct.class));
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
                    // false picks MainAct as the target after a correct answer, and Guide5 after a
                    // wrong one.
                    humainVerfi(false);
                }
            }
            return true;
            case R.id.share: {

                // Plain-text send intent carrying the app's store listing address, built from this
                // package name so it follows the installed id.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Wrapping in a chooser makes the system list the apps that can receive the text.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
            return true;
            case R.id.menu_rate_app: {
                // Passes this activity to the rating library, which handles the dialog from here.
                RateClass.showRateDialog(Guide3.this);

            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Shows a dialog with a random number the user must type back; isPlay picks the emulator
     * (true) or game list (false) as the target for a correct answer, and Guide4 or Guide5 for a
     * wrong one.
     */
    private void humainVerfi(final boolean isPlay) {
        dlgHumainVerif.setView(R.layout.hum_ver_dlg);
        // Not cancelable, so back or an outside tap cannot close it; the dialog's button is the
        // way out.
        dlgHumainVerif.setCancelable(false);

        // The custom layout has to be set before the inflated view is fetched, or the three
        // lookups below would not find its widgets.
        final View inflatedView = dlgHumainVerif.getInflatedView();
        final Button customButton = inflatedView.findViewById(R.id.customButton);
        final EditText et = inflatedView.findViewById(R.id.customEditText);
        final TextView textView = inflatedView.findViewById(R.id.tvNumber);
        // nextInt(20000) gives 0 to 19999, shown as plain decimal; for 42 the user must enter
        // exactly "42", since "042" or " 42" fail the string comparison.
        final String numerRandString = String.valueOf(new Random().nextInt(20000));
        textView.setText(numerRandString);
        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed before the answer is judged, so it goes away for right and wrong answers
                // alike.
                dlgHumainVerif.dismiss();
                if (numerRandString.equals(et.getText().toString())) {
                    // Records the pass, after which both gated menu entries skip the dialog.
                    editor.putBoolean("HUMAIN", true).apply();
                    // Unlike the button paths, the no-ad path here finishes this page after
                    // starting the target.
                    if (!showInterstitialIfReady()) {
                        if (isPlay) {
                            startActivity(new Intent(getApplicationContext(), MAME4droid.class));
                            finish();
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainAct.class));
                            finish();
                        }
                    } else {
                        // Same ad listener as the buttons use, but the close callback reads the
                        // captured isPlay to pick the target.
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
                    // A wrong answer does not reopen the dialog; the error toast is queued twice
                    // and the user is sent to another guide page, Guide4 for play and Guide5 for
                    // the game list, and this page is finished.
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

        dlgHumainVerif.show();

    }

    /**
     * Shows an interstitial only when the SDK reports one loaded; the returned flag tells callers
     * whether to navigate now (false) or wait for the ad listener (true).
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
     * super is not called, so Back does not simply pop this page; it moves to Guide2 through the
     * same ad sequence as the Back button.
     */
    @Override
    public void onBackPressed() {
        if (!showInterstitialIfReady()) {
            startActivity(new Intent(getApplicationContext(), Guide2.class));
        } else {
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    // Unlike the other listeners, a load failure here reloads without showing a
                    // toast.
                    IronSource.loadInterstitial();

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    // Reloads, opens Guide2 and finishes; a failed show also lands here through
                    // onInterstitialAdShowFailed.
                    IronSource.loadInterstitial();
                    startActivity(new Intent(getApplicationContext(), Guide2.class));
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

}
