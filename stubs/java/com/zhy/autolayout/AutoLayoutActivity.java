// Stand-in for the AutoLayout library (not served by Maven Central): a plain AppCompatActivity, no px scaling.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
