/*
 * Hands out the AsyncRequester for an activity or fragment by finding, or adding once, a headless
 * SupportRequestFragment under a fixed tag in the matching FragmentManager, so requests live and
 * die with that host.
 */
package com.calsalor.yiyoushuo.data.remote.request.async;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * <pre class="prettyprint">
 * from(activity).enqueue(&quot;/api/get&quot;, params, User.class, callback)
 *
 * from(fragment).enqueue(&quot;/api/get&quot;, params, User.class, callback)
 *
 * AsyncRequester requests = from(activity)
 * </pre>
 */
public final class AsyncRequests
{
    private static final String SUPPORT_MANAGER_TAG = "com.calsalor.yiyoushuo.asyncrequest.manager";

    public static AsyncRequester from(Fragment fragment)
    {
        // The child manager ties the request fragment to this fragment rather than to its
        // activity.
        return findOrAddFragment(fragment.getChildFragmentManager());
    }

    public static AsyncRequester from(FragmentActivity activity)
    {
        return findOrAddFragment(activity.getSupportFragmentManager());
    }

    private static AsyncRequester findOrAddFragment(FragmentManager fm)
    {
        SupportRequestFragment fragment = (SupportRequestFragment) fm.findFragmentByTag(SUPPORT_MANAGER_TAG);
        // If the manager is already destroyed and no fragment exists, null is returned instead of
        // a requester.
        if (fragment == null && !fm.isDestroyed())
        {
            fragment = SupportRequestFragment.newInstance();
            fm.beginTransaction().add(fragment, SUPPORT_MANAGER_TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

}
