/*
 * Wires the loading view's pull-to-refresh to loadInitialData, and its reload button to
 * loadFromCache with the parameters stored under empty_view_tag. Both method bodies are empty and
 * no item types are registered, so neither action changes the list.
 */
package com.calsalor.yiyoushuo.business.infoflow;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.infoflow.dynamicTab.DynamicDataHelper;
import com.calsalor.yiyoushuo.ui.fragment.dynamic.RecyclerViewFragment;

/**
 * 资讯->关注tab Fragment
 */

public class FollowTabFragment extends RecyclerViewFragment {

    public static final String TAG = "FollowTabFragment";


    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
    }

    @Override
    protected void registerViewTypes() {

    }

    @Override
    protected void setupListeners() {
       super.setupListeners();
       loadingView.setOnRefreshListener(()->{
           onRefresh();
       });
       loadingView.setReloadClickListener(()->{
           onReload();
       });

    }

    private void onRefresh(){
        loadInitialData();
    }

    /**
     * Reads the same empty_view_tag key that DynamicTabFragment uses for its retry parameters; a
     * null tag skips the reload.
     */
    private void onReload(){
        DynamicDataHelper.WrapperParam wrap = (DynamicDataHelper.WrapperParam) loadingView.getTag(R.id.empty_view_tag);
        if (wrap != null) {
            loadFromCache(wrap);
        }
    }

    private void loadFromCache(DynamicDataHelper.WrapperParam wrap){

    }



    @Override
    public void loadInitialData() {

    }





}
