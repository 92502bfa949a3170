/*
 * An empty LinearLayout subclass, built only from a Context, with no added behaviour.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.widget.LinearLayout;

public class CompatUserAvatar extends LinearLayout {

    public CompatUserAvatar(Context context) {
        super(context);
    }

}
