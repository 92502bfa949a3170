// Stand-in for Boxing (com.bilibili.boxing.impl.ui.BoxingViewActivity): the real one previews picked images
// full screen. The app only tests for it (instanceof); the stand-in picker has no preview step, so this
// screen is never opened and adds nothing to AppCompatActivity.
package com.bilibili.boxing.impl.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BoxingViewActivity extends AppCompatActivity {
}
