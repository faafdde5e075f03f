// Stand-in for the app's game list screen, which is not in this source: a plain screen that shows its label.
package com.zenvidex.mame4droid;

import androidx.appcompat.app.AppCompatActivity;

public class MainAct extends AppCompatActivity {
}
