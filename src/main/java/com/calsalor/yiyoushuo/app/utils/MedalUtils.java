/*
 * Binds a MedalData to a view: a CompatTextView gets the medal's name plus an icon loaded
 * asynchronously with Glide and drawn at its left, while an ImageView gets only the icon. A shared
 * weak map stores one token per text view, so a slow icon load cannot land on a view that was
 * bound again in the meantime, as happens with recycled list rows.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsalor.yiyoushuo.data.api.meta.MedalData;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a user's medal: its name with its icon at the left in a text view, or only the icon in an
 * image view. A user without a medal gets the view hidden.
 */
public class MedalUtils {

    /**
     * Default icon edge in dp; showMedal converts it to pixels with the view's density.
     */
    private static final int DEFAULT_ICON_DP = 14;

    /**
     * Weak keys let a text view be collected once unused; the value is the token of the view's
     * latest bind.
     */
    private static final Map<CompatTextView, Object> PENDING_ICONS = new WeakHashMap<>();

    /**
     * Returns whether a medal is shown.
     */
    public static boolean applyMedal(final CompatTextView view, MedalData medal, final int iconWidth, final int iconHeight) {
        if (medal == null || TextUtils.isEmpty(medal.getName())) {
            // Dropping the entry makes any icon load still in flight for this view fail its token
            // check and be ignored.
            PENDING_ICONS.remove(view);
            view.setVisibility(View.GONE);
            return false;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(medal.getName());
        // Clears the icon of an earlier bind right away, so a reused view never shows a previous
        // medal's icon while the new one loads.
        view.setDrawableLeft(null);
        // A new token per call: if a row is bound to medal A and then to B, A's late result finds
        // B's token in the map and is dropped.
        final Object token = new Object();
        PENDING_ICONS.put(view, token);
        // With a name but no icon, the token is still replaced, so an earlier pending load is
        // dropped and the view shows text only.
        if (!TextUtils.isEmpty(medal.getIcon())) {
            Glide.with(view).load(medal.getIcon()).into(new CustomTarget<Drawable>(iconWidth, iconHeight) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (PENDING_ICONS.get(view) == token) {
                        view.setDrawableLeft(resource, iconWidth, iconHeight);
                    }
                }

                // Left empty, so the icon already set stays on the view when Glide clears this
                // target.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
        return true;
    }

    public static boolean showMedal(CompatTextView view, MedalData medal) {
        // 14dp at density 3 gives 42 + 0.5, cast down to 42 pixels for both width and height.
        int size = (int) (DEFAULT_ICON_DP * view.getResources().getDisplayMetrics().density + 0.5f);
        return applyMedal(view, medal, size, size);
    }

    public static boolean bindMedal(CompatTextView view, MedalData medal) {
        return showMedal(view, medal);
    }

    public static boolean setMedal(CompatTextView view, MedalData medal) {
        return showMedal(view, medal);
    }

    public static boolean bindMedals(CompatTextView view, MedalData medal) {
        return showMedal(view, medal);
    }

    public static boolean showMedals(CompatTextView view, MedalData medal) {
        return showMedal(view, medal);
    }

    /**
     * Icon only.
     */
    public static boolean show(ImageView view, MedalData medal) {
        // Only the icon counts here; a medal with a name but no icon hides the view.
        if (medal == null || TextUtils.isEmpty(medal.getIcon())) {
            view.setVisibility(View.GONE);
            return false;
        }
        view.setVisibility(View.VISIBLE);
        // Glide loading straight into the ImageView replaces any earlier request on that view.
        Glide.with(view).load(medal.getIcon()).into(view);
        return true;
    }

    public static boolean showMedal(ImageView view, MedalData medal) {
        return show(view, medal);
    }

    public static boolean bindMedal(ImageView view, MedalData medal) {
        return show(view, medal);
    }

    public static boolean setMedal(ImageView view, MedalData medal) {
        return show(view, medal);
    }
}
