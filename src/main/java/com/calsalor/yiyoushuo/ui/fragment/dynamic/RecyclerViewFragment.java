/*
 * Base for list screens: onCreateView builds a loading view that wraps a vertical
 * EasyRecyclerView, whose MultiTypeAdapter shows the items list. It then lets the subclass
 * register item types and listeners. Once the view exists, onViewCreated starts the subclass's
 * first load.
 */
package com.calsalor.yiyoushuo.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A pull-to-refresh list of MultiType items inside a loading view. Subclasses register their item
 * types and load their data; the first load starts once the view exists.
 */
public abstract class RecyclerViewFragment extends Fragment {

    protected EasyLoadingView loadingView;
    protected EasyRecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected List<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingView = new EasyLoadingView(inflater.getContext());
        loadingView.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        // The loading view must exist first because setupRecyclerView installs the list into it,
        // and the adapter created there must exist before registerViewTypes runs.
        setupRecyclerView();
        registerViewTypes();
        setupListeners();
        // The loading view, not the list, is the fragment's root view.
        return loadingView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the views are created, so loadInitialData can use recyclerView
        // and adapter.
        loadInitialData();
    }

    protected void setupRecyclerView() {
        recyclerView = new EasyRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A null animator turns off RecyclerView item animations, so item changes redraw without
        // animating.
        recyclerView.setItemAnimator(null);
        // The adapter is given items as its list.
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        loadingView.setMainView(recyclerView);
    }

    protected void setupListeners() {
    }

    protected abstract void registerViewTypes();

    public abstract void loadInitialData();
}
