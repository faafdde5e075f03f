/*
 * Shows the sixth guide page and sends each navigation from it through an optional interstitial
 * ad. Buttons, menu items and the back key all call showInterstitialIfReady first. When it reports
 * no ad, the target screen starts at once. Otherwise a listener is installed whose closed or
 * failed-show callback requests a new ad, starts the same target and finishes this page. The play
 * and game list items are gated by a HUMAIN key in the MyPref preferences; until that key exists,
 * humainVerfi asks the user to retype a random number and stores the flag on success.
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

/**
 * Keeps its preference handles and the verification sheet in fields so the click handlers built in
 * onCreate and humainVerfi can reach them.
 */
public class Guide6 extends AppCompatActivity {

    Button btnNext;
    Button btnBack;
    Button btnHome;

    private SharedPreferences opt;

    /**
     * MyPref preferences holding the HUMAIN flag that onOptionsItemSelected checks before play or
     * the game list.
     */
    SharedPreferences pref;

    /**
     * Created once in onCreate from pref; humainVerfi writes the HUMAIN flag through it, so
     * onCreate must have run before the verification button is clicked.
     */
    SharedPreferences.Editor editor;

    /**
     * A single sheet built in onCreate and reconfigured by every humainVerfi call instead of being
     * recreated.
     */
    DialogSheet dlgHumainVerif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        opt = getSharedPreferences("app_setting", MODE_PRIVATE);

        // Preferences are shared by file name, so any component opening MyPref sees the same
        // HUMAIN flag.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // The layout must be set before the findViewById calls below, or the button lookups return
        // null.
        setContentView(R.layout.guide6);

        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);

        // Next goes to Guide1. Without an ad, the start is immediate and this page stays on the
        // back stack; on the ad path it is finished after the ad.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A true result means showInterstitialIfReady has already asked the SDK to show an
                // ad, so this branch wires up what happens once the ad ends.
                if(!showInterstitialIfReady()){
                    startActivity(new Intent(getApplicationContext(), Guide1.class));
                }else{

                    // Navigation on this path waits for the listener's closed or failed-show
                    // callback rather than happening in the click handler.
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            // A failed load only requests another load; it does not navigate, so
                            // the user stays on this page.
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            // Requests the next ad before leaving; finish removes this page so
                            // Back from Guide1 does not return to it.
                            IronSource.loadInterstitial();
                            startActivity(new Intent(getApplicationContext(), Guide1.class));
                            finish();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError error) {
                            // A failed show reloads and navigates as a closed ad does.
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
        // Home follows the same pattern with HomeChoose as the target, but a failed load also
        // shows the error text in a long toast.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!showInterstitialIfReady()){
                    startActivity(new Intent(getApplicationContext(), HomeChoose.class));
                }else{

                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+error , Toast.LENGTH_LONG).show();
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
                        public void onInterstitialAdShowFailed(IronSourceError error) {
                            // Sends a failed show down the close path, so the user still reaches
                            // HomeChoose.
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
        // Back leads to Guide5 with the same ad-then-navigate pattern that onBackPressed uses.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!showInterstitialIfReady()){
                    startActivity(new Intent(getApplicationContext(), Guide5.class));
                }else{

                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            // Only the Back, menu, verification and back-key listeners report
                            // readiness in a toast; the Next and Home listeners leave this
                            // callback empty.
                            Toast.makeText(getApplicationContext(), "Interstitial are ready IRON" , Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+error , Toast.LENGTH_LONG).show();
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            IronSource.loadInterstitial();
                            // Guide5 is started before finish so the task never passes through an
                            // empty state.
                            startActivity(new Intent(getApplicationContext(), Guide5.class));
                            finish();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError error) {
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

        // Created once with this activity as its context; humainVerfi sets its content each time
        // it runs.
        dlgHumainVerif = new DialogSheet(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true below makes the main_guide menu appear.
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_guide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection consumed; any other id is passed to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.play:
                // contains is true once the key exists, whatever value it holds, so getBoolean
                // only matters when the key is absent, and then it yields the false default.
                // Example: on a fresh install both checks are false and the dialog opens; after a
                // correct answer the key holds true and play proceeds.
                if(pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)){
                    if(!showInterstitialIfReady()){
                        // Without an ad the emulator screen starts and this page stays on the back
                        // stack.
                        startActivity(new Intent(this, MAME4droid.class));
                    }else{

                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON" , Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+error , Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                // Guide6.this is needed as the context because inside the
                                // anonymous listener this refers to the listener.
                                startActivity(new Intent(Guide6.this, MAME4droid.class));
                                finish();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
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
                }else{
                    // true tells humainVerfi to open MAME4droid on a correct answer and Guide4 on
                    // a wrong one.
                    humainVerfi(true);
                }
                return true;
            case R.id.gameList:

                if(pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false)){

                    // Same gate and ad pattern as play, with MainAct as the target.
                    if(!showInterstitialIfReady()){
                        startActivity(new Intent(this, MainAct.class));
                    }else{

                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON" , Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+error , Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                startActivity(new Intent(Guide6.this, MainAct.class));
                                finish();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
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
                }else{
                    // false selects MainAct on a correct answer and Guide5 on a wrong one.
                    humainVerfi(false);
                }

                return true;
            case R.id.share:

                // Builds a plain-text send intent whose body is a store link made from
                // getPackageName, so it follows the installed application id.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // The chooser makes the user pick a target app for the share instead of sending it
                // straight to a default handler.
                startActivity(Intent.createChooser(sendIntent, "Share via"));

                return true;
            case R.id.menu_rate_app:

                // Hands rating over to RateClass, with this activity as the host for its dialog.
                RateClass.showRateDialog(this);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks the user to retype a shown random number before play or the game list opens; play picks
     * the target for both outcomes. It sets the sheet's content, draws the number, installs the
     * button handler and shows the sheet last, so every view is filled in before the sheet
     * appears. A correct answer persists HUMAIN, which lets later menu taps skip this method.
     */
    private void humainVerfi(boolean play) {

        this.dlgHumainVerif.setView(R.layout.hum_ver_dlg);
        // The sheet is made non-cancelable before it is shown, which leaves its button as the
        // intended way to close it.
        this.dlgHumainVerif.setCancelable(false);

        // The inflated view is read after setView, so the lookups below find the children of
        // hum_ver_dlg.
        View v = dlgHumainVerif.getInflatedView();
        Button btn = v.findViewById(R.id.customButton);
        EditText et = v.findViewById(R.id.customEditText);
        TextView tv = v.findViewById(R.id.tvNumber);

        Random rand = new Random();

        // Obtain a number between [0 - 19999].
        // The comparison is on text, so the input must match exactly. For 123, "0123", " 123" and
        // "123 " are all rejected. String.valueOf never adds leading zeros.
        String numerRandString = String.valueOf(rand.nextInt(20000));
        tv.setText(numerRandString);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before the check closes the sheet on right and wrong answers alike.
                dlgHumainVerif.dismiss();

                // numerRandString is never null, so equals is safe even when the field is empty;
                // an empty entry simply fails the comparison.
                if(numerRandString.equals(et.getText().toString())){

                    // apply updates the in-memory preferences at once and writes the file in the
                    // background, so the next HUMAIN check in this process already sees true.
                    editor.putBoolean("HUMAIN", true).apply();

                    // Unlike the menu paths, this no-ad path also finishes the page after starting
                    // the target.
                    if (!showInterstitialIfReady()) {
                        if(play) {
                            startActivity(new Intent(getApplicationContext(), MAME4droid.class));
                            finish();
                        } else{
                            startActivity(new Intent(getApplicationContext(), MainAct.class));
                            finish();
                        }
                    }else{

                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON" , Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+error , Toast.LENGTH_LONG).show();
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                                // play is captured from the enclosing call, so the ad's close
                                // callback still knows which screen was requested.
                                if(play) {
                                    startActivity(new Intent(getApplicationContext(), MAME4droid.class));
                                    finish();
                                } else{
                                    startActivity(new Intent(getApplicationContext(), MainAct.class));
                                    finish();
                                }
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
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


                } else{
                    // A wrong answer does not offer a new number. It leaves this screen for an
                    // earlier guide page; the dialog was dismissed on the click.
                    if(play){
                        // Each wrong-answer branch shows the same toast twice before leaving this
                        // page.
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), Guide4.class));
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), Guide5.class));
                        finish();
                    }

                }

            }
        });


        // Shown only after the content, number and button handler are in place.
        this.dlgHumainVerif.show();
    }

    /**
     * Asks for a show only when the SDK reports an ad ready. true means a show was requested and
     * the caller should navigate from the ad callbacks; false means no ad, and the caller
     * navigates at once.
     */
    public boolean showInterstitialIfReady () {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Overrides the back key without calling super, so back never just closes this page. It opens
     * Guide5 instead and finishes this page only on the ad path.
     */
    @Override
    public void onBackPressed()
    {
        if(!showInterstitialIfReady()){

            startActivity(new Intent(getApplicationContext(), Guide5.class));

        }else{

            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    Toast.makeText(getApplicationContext(), "Interstitial are ready IRON" , Toast.LENGTH_LONG).show();
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                    // Unlike the Back button's listener, this one shows no toast on a failed load;
                    // it only requests a new load.
                    IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    // Requests the next ad, then moves to Guide5 and removes this page from the
                    // back stack.
                    IronSource.loadInterstitial();
                    startActivity(new Intent(getApplicationContext(), Guide5.class));
                    finish();
                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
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
