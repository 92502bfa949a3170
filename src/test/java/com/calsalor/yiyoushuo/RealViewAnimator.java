package com.calsalor.yiyoushuo;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator (TextSwitcher, ViewFlipper) run its own code, as on a phone. Robolectric's own shadow keeps
 * the shown child in a field of its own, so a TextSwitcher writes each new text into its hidden child. Named in
 * robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
