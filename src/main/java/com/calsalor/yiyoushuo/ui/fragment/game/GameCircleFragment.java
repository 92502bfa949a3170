/*
 * Declares a fragment that adds no members of its own to BaseFragment.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;

public class GameCircleFragment extends BaseFragment {
}
