/*
 * Shows topic search results and, when no topic matches the keyword exactly, offers a button that
 * hands a new topic with that name to the activity. On create it shows the tools panel with a tip
 * built from the keyword and clears any earlier button. Each load then reports the topic count.
 * The host activity must implement both SearchHost and SearchListener.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.IntPairArgs;
import com.calsalor.yiyoushuo.business.search.vh.MyTopicViewHolder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;
import com.calsalor.yiyoushuo.data.entity.search.SearchResult;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TopicSearchResultFragment extends BaseSearchResultFragment<TopicInfoData> {

    public static Fragment newInstance() {
        return new TopicSearchResultFragment();
    }

    @Override
    protected int getSearchType() {
        return 9;
    }

    @Override
    protected MultiTypeAdapter createAdapter(ImageLoader imageLoader) {
        MultiTypeAdapter mMyAdapter = new MultiTypeAdapter();
        // Item taps go straight to the activity through SearchListener.
        MyTopicViewHolder mViewHolder = new MyTopicViewHolder((SearchListener) getActivity());
        mMyAdapter.register(TopicInfoData.class, mViewHolder);
        return mMyAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchHost) getActivity()).setToolsVisibility(View.VISIBLE);

        String topic = "";
        // The keyword comes from the arguments the activity sets; without arguments the tip uses
        // an empty string.
        if (getArguments() != null) {
            topic = getArguments().getString("arg_search_keyword");
        }
        ((SearchHost) getActivity()).setTitleText(getString(R.string.label_search_topic_tip, topic));
        ((SearchHost) getActivity()).setToolsButton(null, 0, null);
    }

    @Override
    protected void onResultLoaded(SearchResult result) {
        super.onResultLoaded(result);
        EventBus.getInstance().post(EventCodes.SEARCH_RESULT_COUNT, new IntPairArgs(SearchConfig.TYPE_TOPIC, result.getTopicCount()));
        // The create button appears only when the result is not a full match; otherwise the reset
        // from onCreate leaves it empty.
        if (!result.isFullMatch()) {
            ((SearchHost) getActivity()).setToolsButton(getString(R.string.label_create_topic), R.drawable.ic_add_topic, view -> onCreateTopicClick(view));
        }
    }

    private void onCreateTopicClick(View view) {
        String mSearchKey = "";
        if (getArguments() != null) {
            mSearchKey = getArguments().getString("arg_search_keyword");
        }
        submitTopic(mSearchKey);
    }

    private void submitTopic(String mTopic) {
        TopicInfoData topicInfoData = new TopicInfoData();
        topicInfoData.setName(StringUtil.removeSpaces(mTopic));
        // The keyword, with spaces removed, goes out with id 0; the activity returns this topic to
        // the caller or opens the topic page with id 0.
        topicInfoData.setId(0L);
        ((SearchListener) getActivity()).onTopicClick(topicInfoData);
    }


    @Override
    protected List<TopicInfoData> extractList(SearchResult result) {
        return result == null ? null : result.getTopicList();
    }

    @Override
    protected boolean hasMoreData(SearchResult result) {
        return result != null && result.isHasMoreTopic();
    }
}
