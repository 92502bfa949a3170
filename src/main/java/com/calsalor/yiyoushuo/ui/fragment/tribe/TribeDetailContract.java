/*
 * Declares a tribe-detail view that only provides its fragment, and a presenter that returns a
 * tribe's detail response to the caller instead of pushing it to the view.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.FragmentProvider;

public interface TribeDetailContract {

    interface TribeDetailView extends FragmentProvider {}

    interface TribeDetailPresenter extends FragmentPresenter {
        ApiResponse<TribeDetailEntity> loadTribeDetail(long tribeId);
    }

}
