/*
 * Loads tribe details by passing the tribe id to TribeApi with a false flag and a null callback.
 * It hands the returned response straight back, so the caller decides what to do with it.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

public class TribeDetailPresenterImpl implements TribeDetailContract.TribeDetailPresenter {
    private TribeApi tribeApi;
    private TribeDetailContract.TribeDetailView view;

    public TribeDetailPresenterImpl(TribeApi tribeApi, TribeDetailContract.TribeDetailView view) {
        this.tribeApi = tribeApi;
        this.view = view;
    }

    @Override
    public ApiResponse<TribeDetailEntity> loadTribeDetail(long tribeId) {
        return tribeApi.getTribeDetail(false, tribeId,null);
    }
}
