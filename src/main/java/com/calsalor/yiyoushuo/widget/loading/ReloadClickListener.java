/*
 * Callback for a tap on the reload-state view, which it receives as its argument.
 */
package com.calsalor.yiyoushuo.widget.loading;

import android.view.View;

public interface ReloadClickListener {
    void onReloadClick(View reloadView);

}
