/*
 * Lists game subjects in a two-column grid. The first page loads right after the view is created,
 * and the next page loads each time the list asks for more. Each page's SubjectEntity items are
 * converted to SubjectData and appended to the list the adapter shows. The page counter advances
 * only on a non-empty page, so an empty or failed result leaves it where it was.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.calsalor.yiyoushuo.data.api.meta.SubjectData;
import com.calsalor.yiyoushuo.data.entity.game.GameSubjectListResult;
import com.calsalor.yiyoushuo.data.entity.home.SubjectEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.api2.GameSubjectApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.SubjectAdapter;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选专题: the game subjects in two columns, page by page; a subject opens its detail.
 */
public class GameSubjectListFragment extends Fragment {

    private final List<SubjectData> subjects = new ArrayList<>();
    private final GameSubjectApiImpl api = new GameSubjectApiImpl();
    private EasyRecyclerView recyclerView;
    private SubjectAdapter adapter;
    /**
     * Number of pages loaded so far; it is 0 before the first load, so the first request asks for
     * page 1.
     */
    private int page = 0;

    public static Fragment newInstance() {
        return new GameSubjectListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new EasyRecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        adapter = new SubjectAdapter(subjects, this, 1);
        recyclerView.setAdapter(adapter);
        // Both listener slots run loadNextPage, so either trigger fetches the page after the last
        // one loaded.
        recyclerView.setOnLoadMoreListener(this::loadNextPage, this::loadNextPage);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadNextPage();
    }

    private void loadNextPage() {
        // Requests page + 1: after pages 1 and 2 have loaded, page is 2 and page 3 is fetched.
        api.getGameSubjects(true, page + 1, new AsyncCallback<GameSubjectListResult>(this) {
            @Override
            public void onSuccess(ApiResponse<GameSubjectListResult> response) {
                SubjectEntity[] list = response.getData() == null ? null : response.getData().getSubjectDatas();
                // A null response body or a null or empty list marks loading as finished instead
                // of advancing the page.
                if (list == null || list.length == 0) {
                    recyclerView.setLoadMoreFinish(true);
                    return;
                }
                // The counter moves only here, after a non-empty page has arrived.
                page++;
                for (SubjectEntity entity : list) {
                    SubjectData data = new SubjectData();
                    data.setId(entity.getId());
                    data.setTitle(entity.getTitle());
                    data.setCover(entity.getCover());
                    subjects.add(data);
                }
                adapter.notifyDataSetChanged();
                // Passing false lets the list keep asking for more pages.
                recyclerView.setLoadMoreFinish(false);
            }

            @Override
            public void onFailure(ApiResponse<GameSubjectListResult> response) {
                // The base callback's failure handling runs first, then the list shows its
                // load-more error state.
                super.onFailure(response);
                recyclerView.setLoadMoreError();
            }
        });
    }
}
