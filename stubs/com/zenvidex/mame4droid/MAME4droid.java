// Stand-in for the emulator, an engine that is not rebuilt: a plain screen that shows its label.
package com.zenvidex.mame4droid;

import androidx.appcompat.app.AppCompatActivity;

public class MAME4droid extends AppCompatActivity {
}
