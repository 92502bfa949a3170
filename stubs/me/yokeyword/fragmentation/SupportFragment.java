// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment): a Fragment that can put another
// SupportFragment on top of itself in the same container (start), hiding itself until that one is popped.
// onLazyInitView/onSupportVisible fire when the fragment first becomes (again) visible to the user: resumed,
// not hidden and, inside a ViewPager, the current page.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    int containerId;

    public void start(SupportFragment toFragment) {
        int container = containerId != 0 ? containerId : ((android.view.View) getView().getParent()).getId();
        toFragment.containerId = container;
        String tag = toFragment.getClass().getName();
        requireFragmentManager().beginTransaction()
                .hide(this)
                .add(container, toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchSupportVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        // Becoming invisible calls nothing here, whereas Fragmentation then calls
        // onSupportInvisible.
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }
}
