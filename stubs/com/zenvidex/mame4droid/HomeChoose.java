// Stand-in for the app's home screen, which is not in this source: a plain screen that shows its label.
package com.zenvidex.mame4droid;

import androidx.appcompat.app.AppCompatActivity;

public class HomeChoose extends AppCompatActivity {
}
