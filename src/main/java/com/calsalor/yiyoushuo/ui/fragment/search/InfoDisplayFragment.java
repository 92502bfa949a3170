package com.calsalor.yiyoushuo.ui.fragment.search;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages that list info items as search results. Rows shown in such a page
 * (VHGameInfo) leave out the "top" marker, which only means something in a game's own info list.
 */
public abstract class InfoDisplayFragment extends Fragment {
}
