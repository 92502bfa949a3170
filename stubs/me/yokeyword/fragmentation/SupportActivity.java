// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportActivity): an AppCompatActivity holding a
// stack of SupportFragments in one container. loadRootFragment adds the first, SupportFragment.start puts
// another on top (hiding the one below, on the back stack), and back (onBackPressedSupport) pops the
// top fragment or, at the root, finishes the activity. Fragments are tagged with their class name, which
// findFragment looks up.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        toFragment.containerId = containerId;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? (T) fragment : null;
    }

    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to the activity here, whereas Fragmentation first offers it to the
        // top fragment's onBackPressedSupport.
        onBackPressedSupport();
    }
}
