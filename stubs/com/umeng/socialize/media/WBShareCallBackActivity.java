// Stand-in for the Umeng share SDK's Weibo callback screen: Weibo hands the share result back to this
// activity; with no Weibo SDK here it has nothing to pass on and closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
