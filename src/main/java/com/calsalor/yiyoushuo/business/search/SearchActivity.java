/*
 * Hosts the search screen: a title bar with a search box and tools panel above one fragment slot
 * whose content is swapped as the user types and searches. Callers launch it with a SearchConfig
 * and an optional keyword. The config picks the empty-input page, the result fragment types, and
 * whether a tapped item is sent back to the caller through setResult. Typing feeds the presenter,
 * whose matches come back through showMatchingResult, and submitting saves the keyword to history
 * and shows the result fragment. Result fragments call back through SearchHost to drive the tools
 * panel and through SearchListener when an item is tapped.
 */
package com.calsalor.yiyoushuo.business.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.activity.OtherTribeActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;
import com.calsalor.yiyoushuo.data.api.service.SearchService;
import com.calsalor.yiyoushuo.data.entity.search.MatchingText;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchActivity extends BaseTitleBarActivity implements View.OnClickListener, SearchHost, SearchListener, SearchContract.SearchView {

    private LinearLayout inputLayout;
    private EditText searchInput;
    private ImageView clearButton;

    private ViewGroup toolsPanel;
    private TextView titleView;
    private TextView toolsButton;

    private SearchContract.Presenter presenter;

    private SearchConfig config;


    public static void start(Fragment fragment, SearchConfig config) {
        // A null keyword makes createFragment open the default page rather than results.
        startForFragment(fragment, null, config);
    }

    public static void start(Activity activity, SearchConfig config) {
        startForActivity(activity, null, config);
    }

    public static void start(Context context, String keyword, SearchConfig config) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("arg_search_keyword", keyword);
        intent.putExtra("arg_search_config", config);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; this path
        // never asks for a result, even when the config needs one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForFragment(Fragment fragment, String keyword, SearchConfig config) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putExtra("arg_search_keyword", keyword);
        intent.putExtra("arg_search_config", config);
        // With needReturn, the config's request code starts the activity and is also passed back
        // as the result code by the click handlers below.
        if (config.isNeedReturn()) {
            fragment.startActivityForResult(intent, config.getRequestCode());
        } else {
            fragment.startActivity(intent);
        }
    }

    public static void startForActivity(Activity activity, String keyword, SearchConfig config) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("arg_search_keyword", keyword);
        intent.putExtra("arg_search_config", config);
        if (config.isNeedReturn()) {
            activity.startActivityForResult(intent, config.getRequestCode());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void showMatchingResult(MatchingText mMatchText) {
        // Matches are shown only while the box holds non-blank text, so a response arriving after
        // the field was cleared does not replace the idle page.
        if(StringUtil.isNotEmpty(StringUtil.removeSpaces(searchInput.getText().toString()))){
            showFragment(createMatchingFragment(mMatchText));
            // The tools button is offered only on the follow-topic page when the typed text found
            // no match.
            if (config.isUseFollowTopicPage() && !mMatchText.isMatchSuccess()) {
                toolsButton.setVisibility(View.VISIBLE);
            } else {
                toolsButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initToolbar() {
        // Shows the matching page without match data yet, only if the box holds non-blank text.
        if(StringUtil.isNotEmpty(StringUtil.removeSpaces(searchInput.getText().toString()))){
            showFragment(createMatchingFragment((MatchingText)null));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the default and result branches of createFragment
        // read config.
        config = (SearchConfig) getIntent().getSerializableExtra("arg_search_config");
        // createFragment saves a passed-in keyword through the presenter, so it is built first too.
        presenter = new SearchPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        String keyword = getIntent().getStringExtra("arg_search_keyword");
        // An empty keyword opens the configured default page; otherwise the keyword is saved and
        // its results are shown straight away.
        if (StringUtil.isEmpty(keyword)) {
            return createDefaultFragment();
        } else {
            saveKeyword(keyword);
            return createResultFragment(keyword);
        }
    }


    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_search_title, container, false);
        initToolBar(v);

        return v;
    }

    private Fragment createDefaultFragment() {
        // Checks follow-game, then follow-topic, and falls back to hot search; SearchConfig keeps
        // one page type, so only one branch can match.
        if (config.isUseFollowGamePage()) {
            return createFollowGameFragment(config.getEmptyRes());
        } else if (config.isUseFollowTopicPage()) {
            return createFollowTopicFragment();
        } else {
            return createHotSearchFragment();
        }
    }

    private Fragment createHotSearchFragment() {
        return HotSearchFragment.newInstance();
    }

    private Fragment createFollowGameFragment(int emptyRes) {
        return FollowGameFragment.newInstance(emptyRes);
    }

    private Fragment createFollowTopicFragment() {
        return FollowTopicFragment.newInstance();
    }

    private Fragment createHistoryFragment() {
        return HistorySearchFragment.newInstance();
    }


    private Fragment createMatchingFragment(MatchingText mMatchText) {
        return MatchingSearchFragment.newInstance(mMatchText);
    }

    private Fragment createResultFragment(String keyword) {
        List<Integer> types = config.getSearchTypes();
        // No types gives a blank Fragment, and several give one MultipleSearchFragment with all of
        // them; the cast holds because addSearchType builds an ArrayList.
        if (types == null || types.isEmpty()) {
            return new Fragment();
        } else if (CollectionUtils.size(types) > 1) {
            return MultipleSearchFragment.newInstance(keyword, (ArrayList<Integer>) types);
        } else {
            int type = types.get(0);
            Fragment fragment;
            // A single type picks its result page; e.g. [TYPE_POST] gives a
            // PostSearchResultFragment, and an unknown type gives a blank Fragment. The keyword
            // goes into arguments under the key the topic page reads back.
            if (type == SearchConfig.TYPE_GAME)
                fragment = GameSearchResultFragment.newInstance();
            else if (type == SearchConfig.TYPE_TOPIC)
                fragment = TopicSearchResultFragment.newInstance();
            else if (type == SearchConfig.TYPE_TRIBE)
                fragment = TribeSearchResultFragment.newInstance();
            else if (type == SearchConfig.TYPE_POST)
                fragment = PostSearchResultFragment.newInstance();
            else
                fragment = new Fragment();

            Bundle arg = new Bundle();
            arg.putString("arg_search_keyword", keyword);
            fragment.setArguments(arg);
            return fragment;
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_layout, fragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after state
        // is saved, since swaps can follow async callbacks; such a swap is lost if the activity is
        // recreated.
        ft.commitAllowingStateLoss();
    }

    public void initToolBar(View v) {
        View rootView = v.findViewById(R.id.search_toolbar);
        //取消按钮
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClicked(view));

        toolsPanel = rootView.findViewById(R.id.layout_tools_pannel);
        titleView = rootView.findViewById(R.id.tv_tools_pannel_title);
        toolsButton = rootView.findViewById(R.id.tv_tools_pannel_button);

        //输入框
        inputLayout = rootView.findViewById(R.id.ll_input);
        searchInput = rootView.findViewById(R.id.et_input);
        // The config hint is set first and may be replaced when loadSearchHints returns.
        searchInput.setHint(config.getSearchHint());
        clearButton = rootView.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        bindEditorAction(searchInput);
        bindTextWatcher(searchInput);
        loadSearchHints();
        searchInput.requestLayout();

        // Asks for the soft keyboard whenever this window gains input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void onCancelClicked(View v) {
        onBackPressed();
    }

    private void bindEditorAction(EditText editText) {
        editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; other actions return false so default handling
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = searchInput.getText().toString();
            //输入的是链接时直接跳转
            if (AppEnv.isDebugMode() && RouterManager.isLink(input)) {
                RouterManager.openLink(SearchActivity.this, input);
                return true;
            } else {
                KeyboardUtils.hideKeyboard(SearchActivity.this, searchInput);
                performSearch(searchInput.getText().toString());
                return true;
            }
        }

        return false;
    }

    private void bindTextWatcher(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only while the box has focus, so the setText in onKeywordClick, which
                // clears focus first, does not start matching over its result page.
                if (searchInput.isFocused()) {
                    String input = s.toString();
                    // Empty text shows the idle page (follow game, follow topic, hot search, else
                    // history); non-empty text asks the presenter for matches.
                    if (StringUtil.isEmpty(input)) {
                        clearButton.setVisibility(View.INVISIBLE);
                        if (config.isUseFollowGamePage()) {
                            showFragment(createFollowGameFragment(config.getEmptyRes()));
                        } else if (config.isUseFollowTopicPage()) {
                            showFragment(createFollowTopicFragment());
                        } else if (config.isUseHotSearchPage()) {
                            showFragment(createHotSearchFragment());
                        } else {
                            showFragment(createHistoryFragment());
                        }
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                        presenter.search(input);
                    }
                }

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Repeats the watcher's logic on focus gain, so tapping back into the box restores
                // the idle page or the matches for the current text.
                if (hasFocus) {
                    String input = editText.getText().toString();
                    if (StringUtil.isEmpty(input)) {
                        clearButton.setVisibility(View.INVISIBLE);
                        if (config.isUseFollowGamePage()) {
                            showFragment(createFollowGameFragment(config.getEmptyRes()));
                        } else if (config.isUseFollowTopicPage()) {
                            showFragment(createFollowTopicFragment());
                        } else if (config.isUseHotSearchPage()) {
                            showFragment(createHotSearchFragment());
                        } else {
                            showFragment(createHistoryFragment());
                        }
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                        presenter.search(input);
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadSearchHints() {
        SearchService.getInstance().fetchSearchHints().observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                    applySearchHints(strings);

                });
    }

    private void applySearchHints(List<String> data) throws Exception {
        if (CollectionUtils.isNotEmpty(data)) {
            if (data.size() > 3) {
                // With more than three hints, nextInt(2) picks index 0 or 1; e.g. five hints give
                // the first or the second. With one to three hints, the first is used.
                int random = new Random().nextInt(2);
                searchInput.setHint(data.get(random));
            } else {
                searchInput.setHint(data.get(0));
            }

        } else {
            // A null or empty list falls back to the config hint.
            searchInput.setHint(config.getSearchHint());
        }
    }


    @Override
    public void onKeywordClick(String keyword) {
        // The container takes focus so the input can drop it, and with focus cleared only
        // performSearch decides the page.
        inputLayout.setFocusable(true);
        inputLayout.setFocusableInTouchMode(true);
        searchInput.clearFocus();
        searchInput.setText(keyword);
        performSearch(keyword);
    }

    private void performSearch(String keyword) {
        // An empty submit searches the hint text, unless the hint is still the config's own; e.g.
        // a fetched hint is searched, while the static one shows the default page.
        if (StringUtil.isEmpty(keyword)) {
            keyword = searchInput.getHint().toString();
            if (keyword.equals(config.getSearchHint())) {
                showFragment(createDefaultFragment());
                return;
            }
        }
        saveKeyword(keyword);
        showFragment(createResultFragment(keyword));
        EventReporter.reportSearch(StringUtil.removeSpaces(keyword));
    }

    private void saveKeyword(String keyword) {
        // History gets the keyword with spaces removed, while the intent keeps it as typed under
        // the key createFragment reads.
        presenter.saveHistory(StringUtil.removeSpaces(keyword));
        KeyboardUtils.hideKeyboard(SearchActivity.this, searchInput);
        getIntent().putExtra("arg_search_keyword", keyword);
    }

    @Override
    public void onGameClick(long gameId) {
        if (config.isNeedReturn()) {
            Intent intent = new Intent();
            intent.putExtra("arg_game_id", gameId);
            // The caller reads the picked game from arg_game_id.
            setResult(config.getRequestCode(), intent);
            finish();
        } else {
            GameDetailActivity.start(this, gameId, 25);
        }
    }

    @Override
    public void onRelatedItemClick(long id, long gameId, int type) {
        if (config.isNeedReturn()) {
            Intent intent = new Intent();
            // Return mode sends back only the id, whatever the type.
            intent.putExtra("arg_tribe_id", id);
            setResult(config.getRequestCode(), intent);
            finish();
        } else {
            // Type 0 with a positive game id opens the game page, type 0 otherwise opens the tribe
            // page, and any other type goes to the other-tribe page with that type.
            if (type == 0) {
                if (gameId > 0) {
                    GameDetailActivity.start(this, gameId, 25);
                } else {
                    TribeDetailActivity.launch(this, id);
                }
            } else {
                OtherTribeActivity.launch(this, id, type);
            }
        }
    }

    @Override
    public void onTopicClick(TopicInfoData data) {
        // The topic page's create button sends a new topic with id 0 here; in return mode it goes
        // back whole, otherwise its id opens the topic page.
        if (config.isNeedReturn()) {
            Intent intent = new Intent();
            intent.putExtra("arg_select_topic", data);
            setResult(config.getRequestCode(), intent);
            finish();
        } else {
            TopicActivity.start(this, data.getId());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            // Clearing the text fires the watcher, which shows the idle page if the box is
            // focused.
            searchInput.setText("");
        }
    }

    @Override
    public void setToolsVisibility(int visibility) {
        // The views are found only in initToolBar, so calls made before the title bar exists do
        // nothing.
        if (toolsPanel != null) {
            toolsPanel.setVisibility(visibility);
        }
    }

    @Override
    public void setToolsButton(String title, int image, View.OnClickListener listener) {
        if (toolsButton == null) {
            return;
        }

        // An empty title or a null listener resets the button to no text, no icon and no click;
        // the topic page passes (null, 0, null) to do this.
        if (TextUtils.isEmpty(title) || listener == null) {
            toolsButton.setText("");
            ColorUtils.setDrawable(toolsButton, null);
            toolsButton.setOnClickListener(null);
        } else {
            toolsButton.setText(title);
            ColorUtils.setDrawable(toolsButton, image);
            toolsButton.setOnClickListener(listener);
        }
    }

    @Override
    public void setTitleText(String tip) {
        if (titleView != null) {
            titleView.setText(tip);
        }

    }

    public SearchConfig getConfig() {
        return config;
    }
}
