/*
 * Pairs a settings view, which only displays values handed to it, with a presenter that takes the
 * user's changes and actions. The presenter also extends ArgumentsReceiver and Destroyable, so the
 * fragment can start it with arguments and stop it.
 */
package com.calsalor.yiyoushuo.ui.fragment.setting;

import com.calsalor.yiyoushuo.data.entity.setting.SettingEntry;
import com.calsalor.yiyoushuo.ui.fragment.ArgumentsReceiver;
import com.calsalor.yiyoushuo.ui.fragment.Destroyable;

public interface SettingContract {

    interface SettingView {

        void showEntry(SettingEntry entry);

        /**
         * The argument is the stored value; the view decides how to show it on its switch.
         */
        void showNetMode(boolean playVideoOnMNet);

        void showMsgSound(boolean enable);

        void showCacheSize(long cacheSize);
    }

    interface SettingPresenter extends ArgumentsReceiver, Destroyable {
        void setNetMode(boolean alloNetPlayVideo);

        void setMsgSound(boolean enableMsgSound);

        void setAutoPlay(boolean autoPlayVideo);
        void setAutoDelete(boolean autoDelete);

        void clearCache();

        void checkUpgrade();

        void logout();
    }
}
