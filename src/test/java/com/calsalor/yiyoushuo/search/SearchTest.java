package com.calsalor.yiyoushuo.search;

import static com.calsalor.yiyoushuo.RunningApp.findText;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.comment.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.search.FollowGameFragment;
import com.calsalor.yiyoushuo.business.search.GameSearchResultFragment;
import com.calsalor.yiyoushuo.business.search.HotSearchFragment;
import com.calsalor.yiyoushuo.business.search.MatchingSearchFragment;
import com.calsalor.yiyoushuo.business.search.MultipleSearchFragment;
import com.calsalor.yiyoushuo.business.search.PostSearchResultFragment;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.data.api.service.TribeService;
import com.calsalor.yiyoushuo.data.local.history.SearchHistory;
import com.calsalor.yiyoushuo.data.local.history.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Search (business.search) from the home title bar, a yys:// link and the game comment writer's picker. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    private Application app;

    @Before
    public void setUp() {
        ApiStandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether the test passed or failed.
        RunningApp.close();
    }

    @Test
    public void homeTitleBarOpensSearchWithHotWordsSuggestionsAndTabbedResults() {
        HomePageActivity home = RunningApp.home();
        RunningApp.click(home.findViewById(R.id.main_search_icon));
        SearchActivity search = RunningApp.open(SearchActivity.class);

        // hot words: the eight seeded games
        waitFor("hot words", () -> shown(search) instanceof HotSearchFragment
                && ((RecyclerView) search.findViewById(R.id.rv_hot_search)).getAdapter().getItemCount() == 8);
        RunningApp.screenshot(search, "search_hot");

        // typing asks the server for suggestions
        EditText input = search.findViewById(R.id.et_input);
        input.requestFocus();
        input.setText("星际");
        // Typing swaps the hot page for the suggestions fragment, and a tribe name matching 星际
        // must appear in it.
        waitFor("suggestions", () -> shown(search) instanceof MatchingSearchFragment && findText(search, "星际远征部落") != null);
        RunningApp.screenshot(search, "search_suggestions");

        // the search key shows one result tab per type the home bar asked for (games, topics, posts)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("results", () -> shown(search) instanceof MultipleSearchFragment && findText(search, "星际远征新手十问") != null);
        assertEquals(3, ((ViewPager) search.findViewById(R.id.vp_search)).getAdapter().getCount());
        RunningApp.screenshot(search, "search_results");

        // the games tab's row opens the game; the posts tab shows the post found
        RunningApp.click(search.getWindow().getDecorView(), "星际远征");
        RunningApp.awaitStarted(GameDetailActivity.class);
        // The posts tab is chosen by its label 内容 and should become pager page 2, the third of
        // three.
        RunningApp.click(search.getWindow().getDecorView(), "内容");
        waitFor("the posts tab", () -> ((ViewPager) search.findViewById(R.id.vp_search)).getCurrentItem() == 2);
        RunningApp.screenshot(search, "search_results_posts");
        // The search submitted above was saved to history under the typed word.
        assertTrue(historyTexts().contains("星际"));

        // a word with a percent sign shows the tabbed results too
        input.requestFocus();
        // A word ending in a percent sign must still reach the tabbed results, shown here by the
        // 话题 tab label.
        input.setText("50%");
        waitFor("suggestions for 50%", () -> shown(search) instanceof MatchingSearchFragment);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("results for 50%", () -> shown(search) instanceof MultipleSearchFragment && findText(search, "话题") != null);
        assertEquals(3, ((ViewPager) search.findViewById(R.id.vp_search)).getAdapter().getCount());
        RunningApp.screenshot(search, "search_results_percent");
    }

    @Test
    public void linkSearchPagesResultsAndHistoryIsCleared() {
        RunningApp.home();
        RunningApp.logIn();
        // Twelve posts titled 攻略0 to 攻略11 are published to tribe 201. Each subscription bumps the
        // counter, and the test waits until all twelve have arrived.
        AtomicInteger published = new AtomicInteger();
        for (int i = 0; i < 12; i++) {
            TribeService.getInstance().publishPostWithMedia(201, 0, "攻略" + i, "第" + i + "篇攻略", "", "", "", "")
                    .subscribe(p -> published.incrementAndGet());
        }
        waitFor("12 posts", () -> published.get() == 12);

        // content=攻略 with post=1 opens the search straight on the post results.
        RouterManager.openLink(app, "yys://goto.search?content=攻略&post=1");
        SearchActivity search = RunningApp.open(SearchActivity.class);
        // The first page holds 10 rows.
        waitFor("page 1", () -> shown(search) instanceof PostSearchResultFragment && resultCount(search) == 10);
        RecyclerView list = ReflectionHelpers.getField(shown(search), "recyclerView");
        // Scrolling far past the end makes the list ask for the next page.
        list.scrollBy(0, 100_000);
        waitFor("page 2", () -> resultCount(search) > 10);
        // 12 rows: the 10 of page 1 plus 2 on page 2.
        assertEquals(12, resultCount(search));
        assertTrue(historyTexts().contains("攻略"));

        // emptying the box shows the hot page with the history below; its last row clears it
        EditText input = search.findViewById(R.id.et_input);
        input.requestFocus();
        // Emptying the box brings back the hot page, with the history listed below it.
        input.setText("");
        waitFor("history", () -> shown(search) instanceof HotSearchFragment && findText(search, "清空历史") != null);
        RunningApp.screenshot(search, "search_history");
        assertNotNull(findText(search, "攻略"));
        clickParentOf(findText(search, "清空历史"));
        // The DAO is already empty right after the click, while the screen is polled on the next
        // line.
        assertTrue(historyTexts().isEmpty());
        waitFor("the history emptied", () -> findText(search, "暂无搜索历史") != null && findText(search, "攻略") == null);
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyTip() {
        RunningApp.home();
        // game=1 opens the game results tab, and the word matches nothing there.
        RouterManager.openLink(app, "yys://goto.search?content=没有这个游戏&game=1");
        SearchActivity search = RunningApp.open(SearchActivity.class);
        waitFor("the empty tip", () -> shown(search) instanceof GameSearchResultFragment && findText(search, "没有找到相关内容") != null);
    }

    @Test
    public void gameCommentWriterPicksAFollowedGame() {
        HomePageActivity home = RunningApp.home();
        RunningApp.logIn("13800000002", "abc12345");
        // The writer, once launched, opens the game picker for a result by itself.
        WriteGameCommentActivity.launch(home);
        WriteGameCommentActivity writer = RunningApp.open(WriteGameCommentActivity.class);
        waitFor("the game picker", () -> shadowOf(writer).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(writer).getNextStartedActivityForResult();

        // The picker is built by hand from the writer's request, so its result can be read from
        // its shadow.
        SearchActivity search = RunningApp.build(SearchActivity.class, pick.intent);
        waitFor("followed games", () -> shown(search) instanceof FollowGameFragment && findText(search, "星际远征") != null);
        RunningApp.screenshot(search, "search_game_picker");
        clickParentOf(findText(search, "星际远征"));
        assertTrue(search.isFinishing());
        // the result comes back under the writer's request code (258)
        assertEquals(258, shadowOf(search).getResultCode());
        // 101 is the id of the game 星际远征 picked here.
        assertEquals(101L, shadowOf(search).getResultIntent().getLongExtra("arg_game_id", 0));
        // The search's result code and intent are handed back to the writer, as Android would do
        // after the picker closes.
        shadowOf(writer).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor("the picked game in the writer", () -> findText(writer, "星际远征") != null);
    }

    @Test
    public void olderSearchOpensFromAVideoArticleTag() {
        HomePageActivity home = RunningApp.home();
        // Opens video article 303, whose tag 攻略 links to the older search screen.
        VideoInfoDetailActivity.start(home, "303", 0);
        Activity video = RunningApp.open(VideoInfoDetailActivity.class);
        waitFor("the article's tag", () -> findText(video, "攻略") != null);
        clickParentOf(findText(video, "攻略"));

        com.calsalor.yiyoushuo.activity.search.SearchActivity search = RunningApp.open(com.calsalor.yiyoushuo.activity.search.SearchActivity.class);
        // The older screen shows its results as a MultipleSearchFragment in the same container id.
        waitFor("results for the tag", () -> search.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof MultipleSearchFragment
                && findText(search, "新手攻略") != null);
        assertTrue(historyTexts().contains("攻略"));
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    private List<String> historyTexts() {
        List<String> texts = new ArrayList<>();
        // The cast is unchecked because getData is typed loosely. Each SearchHistory is reduced to
        // its text.
        for (SearchHistory h : (List<SearchHistory>) new SearchHistoryDao(app).loadAll().getData()) {
            texts.add(h.getText());
        }
        return texts;
    }

    /**
     * The search screen swaps fragments in this container, so the fragment found here tells the
     * screen's current state.
     */
    private static Fragment shown(SearchActivity search) {
        return search.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /** Rows the results page holds (its MultiTypeAdapter's items), -1 before the first page. */
    private static int resultCount(SearchActivity search) {
        // The adapter is read from a private field of the shown fragment. Before the first page it
        // is null, and -1 then keeps "== 10" and "> 10" checks false.
        MultiTypeAdapter adapter = ReflectionHelpers.getField(shown(search), "adapter");
        return adapter == null ? -1 : adapter.getItems().size();
    }

    /** Clicks the view or the nearest parent that takes clicks (a list row). */
    private static void clickParentOf(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        RunningApp.click(view);
    }
}
