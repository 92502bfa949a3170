/*
 * Lets result fragments drive the search activity's tools panel: its visibility, button and title.
 */
package com.calsalor.yiyoushuo.business.search;

import android.view.View;

public interface SearchHost {

    void setToolsVisibility(int visibility);

    void setToolsButton(String title, int drawable, View.OnClickListener clickListener);

    void setTitleText(String tip);

}
