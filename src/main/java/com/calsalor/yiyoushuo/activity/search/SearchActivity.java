/*
 * Runs the search screen: a toolbar with an input box sits above one content area, and the
 * fragment in that area is swapped as the input changes. A blank, focused box shows history.
 * Typing asks the presenter for matching words, which come back through showMatchingResult.
 * Submitting from the keyboard, or tapping a keyword in a child fragment, saves the keyword to
 * history and shows the result fragment. Child fragments call back through SearchListener and
 * SearchHost to open topic, game or tribe screens. searchInput and clearButton are set only when
 * createTitleBarView runs in onCreate, so every other path depends on that happening first.
 */
package com.calsalor.yiyoushuo.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseActivity;
import com.calsalor.yiyoushuo.business.search.SearchContract;
import com.calsalor.yiyoushuo.business.search.SearchPresenter;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.data.entity.search.MatchingText;
import com.calsalor.yiyoushuo.business.search.MultipleSearchFragment;
import com.calsalor.yiyoushuo.business.search.HistorySearchFragment;
import com.calsalor.yiyoushuo.business.search.HotSearchFragment;
import com.calsalor.yiyoushuo.business.search.MatchingSearchFragment;
import com.calsalor.yiyoushuo.business.search.SearchListener;
import com.calsalor.yiyoushuo.business.search.SearchHost;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.activity.OtherTribeActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchContract.SearchView, SearchListener, SearchHost {

    /**
     * Extra holding a keyword; when it is present, onCreate runs that search at once instead of
     * showing the hot list.
     */
    private static final String ARG_SEARCH_KEYWORD = "arg_search_keyword";
    private EditText searchInput;
    private ImageView clearButton;
    private SearchContract.Presenter presenter;
    /**
     * Extra read in onCreate: the value 1 changes the input hint, and any other value or none
     * keeps the layout's hint.
     */
    private static final String ARG_SEARCH_TYPE = "arg_search_type";

    @Override
    public void showMatchingResult(MatchingText keyword) {
        String key = searchInput.getText().toString().trim();
        if (StringUtils.isNotEmpty(key)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("arg_maching_text", keyword);
            showFragment(SHOW_TYPE_MATCHING, bundle);
        }
    }

    @Override
    public void initToolbar() {
        String key = searchInput.getText().toString().trim();
        if (StringUtils.isNotEmpty(key)){
            showFragment(SHOW_TYPE_MATCHING, null);
        }
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    /**
     * A null or empty keyword adds no extra, so the page opens on the hot list as if started
     * without one.
     */
    public static void startWithKeyword(Context context, String keyword){
        Intent intent = new Intent(context, SearchActivity.class);
        if (StringUtils.isNotEmpty(keyword)){
            intent.putExtra(ARG_SEARCH_KEYWORD, keyword);
        }
        context.startActivity(intent);
    }

    public static void startWithType(Context context, int type){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(ARG_SEARCH_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 设置标题栏+Fragment的布局
        ViewGroup contentLayout = (ViewGroup) inflater.inflate(R.layout.activity_fragment, null, false);
        // 设置标题栏
        View titleBarView = createTitleBarView(inflater, contentLayout);
        if (titleBarView != null){
            // Index 0 puts the title bar above the fragment container inside the inflated layout.
            contentLayout.addView(titleBarView, 0);
        }
        setContentView(contentLayout);

        // The keyword branch below needs both the title bar and the presenter: onKeywordClick uses
        // searchInput, which is set in initToolBar, and presenter.saveHistory.
        presenter = new SearchPresenter(this);

        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARG_SEARCH_KEYWORD)){
            String keyword = args.getString(ARG_SEARCH_KEYWORD);
            onKeywordClick(keyword);
        }else {
            // Without a keyword the hot list is shown; the extras bundle is passed, but the hot
            // case ignores it.
            showFragment(SHOW_TYPE_HOT, args);
        }
        if (args != null && args.getInt(ARG_SEARCH_TYPE, 0) == 1){
            searchInput.setHint("搜索视频");
        }
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_search_title, container, false);
        initToolBar(view);
        return view;
    }

    private static final int SHOW_TYPE_HOT = 1;
    private static final int SHOW_TYPE_HISTORY = 2;
    private static final int SHOW_TYPE_MATCHING = 3;
    private static final int SHOW_TYPE_DISPLAY = 4;
    /**
     * Replaces whatever fragment is in fragment_layout with a new one of the given type; an
     * unknown type commits an empty transaction. commitAllowingStateLoss lets this run from text
     * and focus callbacks even after the activity state has been saved, where commit would throw.
     */
    private void showFragment(int type, Bundle args){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type){
            case SHOW_TYPE_HOT:
                transaction.replace(R.id.fragment_layout, HotSearchFragment.newInstance() );
                break;
            case SHOW_TYPE_HISTORY:
                transaction.replace(R.id.fragment_layout, HistorySearchFragment.newInstance());
                break;
            case SHOW_TYPE_MATCHING:
                // args may be null here, which creates the matching fragment with no text;
                // showMatchingResult supplies the text under this same key.
                transaction.replace(R.id.fragment_layout,MatchingSearchFragment.newInstance(args == null ? null : (MatchingText) args.getSerializable("arg_maching_text")));
                break;
            case SHOW_TYPE_DISPLAY:
                // The display case reads the keyword from args, and both of its callers, search
                // and onKeywordClick, put ARG_SEARCH_KEYWORD first.
                transaction.replace(R.id.fragment_layout, MultipleSearchFragment.newInstance(args.getString(ARG_SEARCH_KEYWORD), new ArrayList<>(Arrays.asList(0, 2, 1, 3))));
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    public void initToolBar(View contentView){
        Toolbar toolbar = contentView.findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Cancel behaves like the back key.
        toolbar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchInput = toolbar.findViewById(R.id.et_input);
        clearButton = toolbar.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        // Both binders read searchInput and clearButton, so they must run after the two lookups
        // above.
        bindEditorAction(searchInput);
        bindInputListeners(searchInput);
    }

    private void bindEditorAction(EditText input){
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action submits; other actions return false so the
                // default handling still runs. A blank entry still goes to search, which then
                // shows the hot list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideSoftInput(SearchActivity.this, searchInput);
                    String key = searchInput.getText().toString().trim();
                    search(key);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 绑定输入监听
     */
    private void bindInputListeners(final EditText input){

        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Text changes count only while the box has focus, so the setText in
                // onKeywordClick, which clears focus first, does not reopen history or matching.
                // Example: typing 'ab' asks the presenter to match 'ab'; deleting both letters
                // hides the clear button and shows history.
                if (searchInput.isFocused()){
                    if (StringUtils.isEmpty(editable.toString().trim())){
                        clearButton.setVisibility(View.INVISIBLE);
                        showFragment(SHOW_TYPE_HISTORY, null);
                    }else {
                        clearButton.setVisibility(View.VISIBLE);
                        // 获取匹配词汇
                        presenter.search(editable.toString().trim());
                    }
                }
            }
        });

        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus regained after a search shows history for a blank box, or asks again for
                // matches to the current text.
                if (hasFocus){
                    String key = input.getText().toString().trim();
                    if (StringUtils.isEmpty(key)){
                        clearButton.setVisibility(View.INVISIBLE);
                        showFragment(SHOW_TYPE_HISTORY, null);
                    }else {
                        clearButton.setVisibility(View.VISIBLE);
                        presenter.search(key);
                    }
                }
            }
        });
    }

    private void search(String keyword){
        // Builds on the launch extras, or on a new bundle when the page was started without any,
        // and adds the keyword to it.
        Bundle args = getIntent().getExtras();
        if (args == null){
            args = new Bundle();
        }
        args.putString(ARG_SEARCH_KEYWORD, keyword);
        if (StringUtils.isEmpty(keyword)){
            showFragment(SHOW_TYPE_HOT, args);
        }else {
            // Focus is cleared before the result list is shown, so the next tap on the box reaches
            // the focus listener and brings back history or matching.
            searchInput.clearFocus();
            presenter.saveHistory(keyword);
            showFragment(SHOW_TYPE_DISPLAY, args);
        }
    }

    @Override
    public void onKeywordClick(String keyword) {
        // Clearing focus before setText keeps afterTextChanged from treating the keyword as typed
        // input; the keyword is then saved to history and its results are shown.
        searchInput.clearFocus();
        searchInput.setText(keyword);
        presenter.saveHistory(keyword);
        KeyboardUtils.hideSoftInput(this, searchInput);

        Bundle args = getIntent().getExtras();
        if (args == null){
            args = new Bundle();
        }
        args.putString(ARG_SEARCH_KEYWORD, keyword);
        showFragment(SHOW_TYPE_DISPLAY, args);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_clear){
            // Emptying the text fires afterTextChanged, which hides this button and shows history
            // only while the box is focused.
            searchInput.setText("");
        }

    }

    // The business search fragments shown here talk to their host through SearchHost and
    // SearchListener. This page has no tools panel, so the SearchHost calls leave it hidden.
    @Override
    public void setToolsVisibility(int visibility) {
    }

    @Override
    public void setToolsButton(String title, int drawable, View.OnClickListener clickListener) {
    }

    @Override
    public void setTitleText(String tip) {
    }

    @Override
    public void onTopicClick(TopicInfoData topicInfo) {
        TopicActivity.start(this, topicInfo.getId());
    }

    @Override
    public void onGameClick(long gameId) {
        GameDetailActivity.start(this, gameId, 25);
    }

    @Override
    public void onRelatedItemClick(long id, long gameId, int type) {
        // Same targets as the business search page: type 0 opens the game or the tribe, others
        // open OtherTribeActivity.
        if (type != 0) {
            OtherTribeActivity.launch(this, id, type);
        } else if (gameId > 0) {
            GameDetailActivity.start(this, gameId, 25);
        } else {
            TribeDetailActivity.launch(this, id);
        }
    }
}
