/*
 * Declares both sides of the main screen: a presenter that loads center data and receives
 * lifecycle callbacks, and a fragment-providing view that shows that data or schedules a
 * visibility check.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import com.calsalor.yiyoushuo.data.entity.user.CenterEntity;
import com.calsalor.yiyoushuo.ui.fragment.FragmentProvider;
import com.calsalor.yiyoushuo.ui.fragment.LifecycleCallbacks;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;

public interface MainContract {

    interface Presenter extends LifecycleCallbacks {

        void loadCenter();
    }

    interface MainView<T extends BaseFragment<Presenter>> extends FragmentProvider<T> {

        void showCenter(CenterEntity entity);

        void scheduleVisibilityCheck();
    }
}
