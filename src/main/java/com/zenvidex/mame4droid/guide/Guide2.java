/*
 * Shows the second page of a guide and sends every way out of it (next, back, home, the system
 * back key and the menu items) through one pattern. If an IronSource interstitial is ready it is
 * shown, and the move happens when that ad closes or fails to show; otherwise the target activity
 * starts at once. The play and game-list menu items need a "HUMAIN" entry in the "MyPref"
 * preferences. Without it, humainVerfi asks the user to type back a random number, stores the flag
 * on a match and sends a mismatch to Guide4 or Guide5. showInterstitialIfReady is the check each
 * path calls first.
 */
package com.zenvidex.mame4droid.guide;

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
 * Next leads to Guide3, home to HomeChoose, and both the back button and the back key to Guide1.
 */
public class Guide2 extends AppCompatActivity {
  private SharedPreferences opt;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    opt = this.getSharedPreferences(
        "app_setting", MODE_PRIVATE);
    // pref and editor must be set before any tap can arrive, since the menu gate reads pref and
    // humainVerfi writes through editor.
    pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
    editor = pref.edit();
    // The layout has to be inflated before the findViewById calls below; otherwise they return
    // null and the setOnClickListener calls throw.
    setContentView(R.layout.guide2);
    btnNext = findViewById(R.id.btnNext);
    btnBack = findViewById(R.id.btnBack);
    btnHome = findViewById(R.id.btnHome);
  btnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A true result means showInterstitialIfReady has already asked IronSource to show an ad,
        // so the move to Guide3 waits for onInterstitialAdClosed. With no ad, Guide3 starts at
        // once and this page stays on the back stack because it is not finished.
        if (!showInterstitialIfReady()) {
          Intent i = new Intent(getApplicationContext(), Guide3.class);
          startActivity(i);
        } else {
          // Setting a listener replaces the one set by an earlier tap, so the destination used
          // when the ad closes is the one from the most recent tap.
          IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
              Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
              // A failed load only reports the error and asks for another ad; it does not
              // navigate, so the move happens only through the close or show-failed callbacks.
              Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+ironSourceError, Toast.LENGTH_LONG).show();
              IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
              // Reloading first keeps an ad queued for the next tap; finishing afterwards removes
              // this page from the back stack behind Guide3.
              IronSource.loadInterstitial();
              Intent i = new Intent(getApplicationContext(), Guide3.class);
              startActivity(i);
              Guide2.this.finish();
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
          if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
          }
        }
      }
    });
    btnHome.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Same ad-then-navigate pattern as the next button, with HomeChoose as the target; only
        // the ad-close path finishes this page.
        if (!showInterstitialIfReady()) {
          Intent i = new Intent(getApplicationContext(), HomeChoose.class);
          startActivity(i);
        } else {
          IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
              Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
              Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+ironSourceError, Toast.LENGTH_LONG).show();
              IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
              IronSource.loadInterstitial();
              Intent i = new Intent(getApplicationContext(), HomeChoose.class);
              startActivity(i);
              Guide2.this.finish();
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
    btnBack.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Going back starts Guide1 as a new activity instead of finishing this one, so without an
        // ad both guide pages remain on the stack.
        if (!showInterstitialIfReady()) {
          Intent i = new Intent(getApplicationContext(), Guide1.class);
          startActivity(i);
        } else {
          IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
              Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
              Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+ironSourceError, Toast.LENGTH_LONG).show();
              IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
              IronSource.loadInterstitial();
              Intent i = new Intent(getApplicationContext(), Guide1.class);
              startActivity(i);
              Guide2.this.finish();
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
    // The dialog is built once here and reused by every humainVerfi call, which swaps in its view
    // and button listener each time.
    dlgHumainVerif = new DialogSheet(this);

  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    super.onCreateOptionsMenu(menu);
    // Returning true makes the main_guide items visible; taps on them arrive in
    // onOptionsItemSelected.
    getMenuInflater().inflate(R.menu.main_guide, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Once the check has passed, play opens MAME4droid, as it does straight after a correct
      // answer in humainVerfi.
      case R.id.play: {
          // The gate passes as soon as a "HUMAIN" key exists in MyPref, whatever its value; the
          // only write in this class stores true, and only after a correct answer.
          if(pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false))
          {
            if (!showInterstitialIfReady()) {
              Intent i = new Intent(Guide2.this,MAME4droid.class);
              startActivity(i);
            } else {
              IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                  Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                  Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+ironSourceError, Toast.LENGTH_LONG).show();
                  IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                  IronSource.loadInterstitial();
                  Intent i = new Intent(Guide2.this,MAME4droid.class);
                  startActivity(i);
                  Guide2.this.finish();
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
            }}
          else{
            // toPlay set to true makes a correct answer continue to MAME4droid and a wrong one to
            // Guide4.
            humainVerfi(true);

          }

      }
      return true;

      case R.id.gameList: {
        // Same gate as the play item, with MainAct as the destination once the check has passed.
        if(pref.contains("HUMAIN") || pref.getBoolean("HUMAIN", false))
        {
          if (!showInterstitialIfReady()) {
            Intent i = new Intent(Guide2.this,MainAct.class);
            startActivity(i);
          } else {
            IronSource.setInterstitialListener(new InterstitialListener() {
              @Override
              public void onInterstitialAdReady() {
                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
              }

              @Override
              public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+ironSourceError, Toast.LENGTH_LONG).show();
                IronSource.loadInterstitial();
              }

              @Override
              public void onInterstitialAdOpened() {

              }

              @Override
              public void onInterstitialAdClosed() {
                IronSource.loadInterstitial();
                Intent i = new Intent(Guide2.this,MainAct.class);
                startActivity(i);
                Guide2.this.finish();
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
        else {
          // toPlay set to false makes a correct answer continue to MainAct and a wrong one to
          // Guide5.
          humainVerfi(false);
         }
      }
      return true;


      case R.id.share: {
        // Plain-text send intent whose link is built from this app's package name, so it follows
        // whatever package the build uses; the chooser lets the user pick the receiving app.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
      }
      return true;

      case R.id.menu_rate_app:
        // No ad is shown on this path; the rate dialog is left entirely to RateClass.
        RateClass.showRateDialog(this);

        return true;

    }
    // Any other item id is left to the superclass.
    return super.onOptionsItemSelected(item);
  }
  /**
   * Created in onCreate, so humainVerfi can only run after onCreate has finished.
   */
  DialogSheet dlgHumainVerif;
  /**
   * Builds and shows the number check. A value from 0 to 19999 is displayed, and the typed text
   * must equal its decimal string exactly. toPlay only chooses destinations: MAME4droid or Guide4
   * when true, MainAct or Guide5 when false.
   */
  private void humainVerfi(boolean toPlay) {
    dlgHumainVerif.setView(R.layout.hum_ver_dlg);
    // With cancel disabled, the button is the only way out of the dialog, and it always moves on
    // to another page.
    dlgHumainVerif.setCancelable(false);
    // The inflated view is read after setView so that the lookups below find the views of
    // hum_ver_dlg.
    View v = dlgHumainVerif.getInflatedView();
    Button btnCustom = v.findViewById(R.id.customButton);
    EditText ed = v.findViewById(R.id.customEditText);
    TextView tvnumb = v.findViewById(R.id.tvNumber);
    Random random = new Random();
    // nextInt(20000) yields 0 to 19999. For example 7305 is shown and kept as "7305", with no
    // leading zeros, so typing "07305" does not match.
    String numerRandString = String.valueOf(random.nextInt(20000));
    tvnumb.setText(numerRandString);
    btnCustom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissing before the comparison leaves the dialog closed whichever branch runs.
        dlgHumainVerif.dismiss();
        // The raw text is compared without trimming, so "7305 " with a trailing space counts as
        // wrong.
        if (numerRandString.equals(ed.getText().toString())) {

          // apply writes to disk in the background, but the in-memory preferences hold the flag at
          // once, so the next menu tap passes the gate.
          editor.putBoolean("HUMAIN", true).apply();
          // Unlike the button handlers, the no-ad path here also finishes this page after starting
          // the destination.
          if (!showInterstitialIfReady()) {
            if(toPlay) {
              Intent i = new Intent(getApplicationContext(), MAME4droid.class);
              startActivity(i);
              Guide2.this.finish();
            }
            else
            {
              Intent i = new Intent(getApplicationContext(), MainAct.class);
              startActivity(i);
              Guide2.this.finish();
            }
          } else {
            IronSource.setInterstitialListener(new InterstitialListener() {
              @Override
              public void onInterstitialAdReady() {
                Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
              }

              @Override
              public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Toast.makeText(getApplicationContext(), "Interstitial ironSourceError : "+ironSourceError, Toast.LENGTH_LONG).show();
                IronSource.loadInterstitial();
              }

              @Override
              public void onInterstitialAdOpened() {

              }

              @Override
              public void onInterstitialAdClosed() {
                IronSource.loadInterstitial();
                // toPlay is the parameter captured from this call, so the listener goes to the
                // destination chosen when the dialog was opened.
                if(toPlay){
                  Intent i=new Intent(getApplicationContext(),MAME4droid.class);
                  startActivity(i);
                  Guide2.this.finish();}
                else
                {
                  Intent i=new Intent(getApplicationContext(),MainAct.class);
                  startActivity(i);
                  Guide2.this.finish();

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
          // A wrong answer does not reopen the dialog and stores nothing; it leaves this page for
          // Guide4 or Guide5, so the check is offered again only on a later menu tap.
          if(toPlay) {
            Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
            Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();

            Intent i = new Intent(getApplicationContext(), Guide4.class);
            startActivity(i);
            Guide2.this.finish();
          }
          else
          {
            Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();
            Toast.makeText(getApplicationContext(), "Wrong ! please try again .. ", Toast.LENGTH_SHORT).show();

            Intent i = new Intent(getApplicationContext(), Guide5.class);
            startActivity(i);
            Guide2.this.finish();
          }

        }
      }
    });
    dlgHumainVerif.show();
  }
  /**
   * Both are set in onCreate from "MyPref"; editor is the single editor used for the HUMAIN write.
   */
  SharedPreferences pref;
  SharedPreferences.Editor editor;

  /**
   * Returns true only after asking IronSource to show a ready ad, so on true the caller should
   * navigate from the listener's close or show-failed callback; on false no ad was ready and the
   * caller navigates itself.
   */
  public boolean showInterstitialIfReady() {
    if (IronSource.isInterstitialReady()) {
      IronSource.showInterstitial();
      return true;
    }
    return false;
  }
  @Override
  public void onBackPressed() {
    // The system back key mirrors the back button and leads to Guide1. The superclass handling is
    // not called, so this page is not finished on the no-ad path.
    if (!showInterstitialIfReady()){
      Intent i=new Intent(getApplicationContext(),Guide1.class);
      startActivity(i);}
    else{
      IronSource.setInterstitialListener(new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
          Toast.makeText(getApplicationContext(), "Interstitial are ready IRON", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
          // This load-failure handler retries without showing the error toast used by the other
          // listeners.
          IronSource.loadInterstitial();
        }

        @Override
        public void onInterstitialAdOpened() {

        }

        @Override
        public void onInterstitialAdClosed() {
          IronSource.loadInterstitial();
          Intent i = new Intent(getApplicationContext(),Guide1.class);
          startActivity(i);
          Guide2.this.finish();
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

  /**
   * Bound in onCreate, where each button gets its single click listener.
   */
  Button btnNext,btnBack,btnHome;
}
