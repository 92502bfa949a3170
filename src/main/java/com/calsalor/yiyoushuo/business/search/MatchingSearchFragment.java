/*
 * Lists suggested keywords passed in a MatchingText argument and sends the tapped one to the host
 * activity as a search keyword. The list is filled once in onViewCreated from the argument bundle.
 * The host must implement SearchHost and SearchListener, or the casts throw ClassCastException.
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
import com.calsalor.yiyoushuo.business.search.adapter.MatchingSearchAdapter;
import com.calsalor.yiyoushuo.data.entity.search.MatchingText;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class MatchingSearchFragment extends BaseFragment {

    @BindView(R.id.rv_matching)
    RecyclerView mRvMatching;

    private MatchingSearchAdapter matchingAdapter;
    /**
     * Backing list of the adapter; the click listener reads the tapped text from it by position.
     */
    private List<String> matchingItems = new ArrayList<>();

    public static MatchingSearchFragment newInstance(MatchingText matchingText){
        Bundle args = new Bundle();
        // This key string must match the one read back in onViewCreated.
        args.putSerializable("arg_maching_text",matchingText);
        MatchingSearchFragment f = new MatchingSearchFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Hides the host's tools while the suggestions show; a host that is not a SearchHost makes the
     * cast throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchHost)getActivity()).setToolsVisibility(View.GONE);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_matching_search, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments an empty MatchingText is used, so the list shows no rows instead of
        // failing.
        if(args != null && args.containsKey("arg_maching_text")) {
            MatchingText matchingText = (MatchingText) args.getSerializable("arg_maching_text");
            initList(matchingText);
        }else {
            initList(new MatchingText());
        }
    }

    private void initList(MatchingText matchingText) {
        // A null argument or an empty list leaves matchingItems empty; otherwise every suggestion
        // is appended in order.
        if(matchingText != null && CollectionUtils.isNotEmpty(matchingText.getList())) {
            matchingItems.addAll(matchingText.getList());
        }
        matchingAdapter = new MatchingSearchAdapter(matchingItems);
        mRvMatching.setLayoutManager(new LinearLayoutManager(activity));
        mRvMatching.setAdapter(matchingAdapter);

        ItemClickSupport.of(mRvMatching).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int i, View v) {
                ((SearchListener)getActivity()).onKeywordClick(matchingItems.get(i));
            }
        });
    }


}
