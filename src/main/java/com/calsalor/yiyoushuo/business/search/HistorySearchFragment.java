/*
 * Shows the stored search history as a list. loadData reads every saved entry through
 * SearchHistoryDao, and onDataLoaded copies them into historyItems, builds the adapter and click
 * handling on first use, and refreshes the list. A click on a history row sends its text to the
 * host activity as a keyword, while a click on the row just past the last entry erases the store
 * and the list together. The host must implement both SearchHost and SearchListener, or the casts
 * here throw ClassCastException.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.search.adapter.HistorySearchAdapter;
import com.calsalor.yiyoushuo.data.local.history.SearchHistory;
import com.calsalor.yiyoushuo.data.local.history.SearchHistoryDao;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchFragment extends LoadingFragment {

    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;

    /**
     * Handed to the adapter and read by the click listener; it is cleared and refilled in place
     * rather than replaced, so all of them keep seeing the same list.
     */
    private List<SearchHistory> historyItems = new ArrayList<>();

    private HistorySearchAdapter historyAdapter;

    /**
     * Created lazily by loadData and then handed to the adapter when it is first built.
     */
    private SearchHistoryDao historyStore;

    public static HistorySearchFragment newInstance() {
        HistorySearchFragment f = new HistorySearchFragment();
        Bundle b = new Bundle();
        b.putBoolean("arg_load_on_start", true);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchHost) getActivity()).setToolsVisibility(View.GONE);
        setLoadOnStart(false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.frag_history_search, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        if(historyStore == null) {
            historyStore = new SearchHistoryDao(activity);
        }
        return historyStore.loadAll();
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        List<SearchHistory> items = (List<SearchHistory>) response.getData();
        // Items are replaced, not appended, so every call to handleData lists the loaded history
        // once.
        historyItems.clear();
        historyItems.addAll(items);
        if(historyAdapter == null) {
            // True only when the host is a SearchActivity whose config enables the hot search
            // page; any other host, or none, gives false.
            boolean hotKeywordVisibility = getActivity() != null && getActivity() instanceof SearchActivity ?
                    ((SearchActivity)getActivity()).getConfig().isUseHotSearchPage() : false;
            historyAdapter = new HistorySearchAdapter(historyItems, historyStore, hotKeywordVisibility);
            mRvHistory.setLayoutManager(new LinearLayoutManager(activity));
            mRvHistory.setAdapter(historyAdapter);
            ItemClickSupport.of(mRvHistory).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int i, View v) {
                    // Position historyItems.size() is the row after the last entry. With 3
                    // entries, a click at 3 clears everything, and clicks at 0 to 2 send that
                    // entry's text.
                    if(i == historyItems.size()) {
                        historyStore.clear();
                        historyItems.clear();
                        historyAdapter.notifyDataSetChanged();
                    }else {
                        // Any other position outside 0 to size-1 is ignored.
                        if(i >= 0 && i < historyItems.size()) {
                            ((SearchListener) getActivity()).onKeywordClick(historyItems.get(i).getText());
                        }
                    }
                }
            });
        }

        historyAdapter.notifyDataSetChanged();

    }
}
