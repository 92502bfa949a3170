/*
 * Shows a game's comments under a rating header. Each load runs requestData, which fetches the
 * game info once and then the requested page of comments, flagging the page as empty when its list
 * is empty. onLoadSuccess adds a header item wrapping the game info, and HtmlCommentAdapter fills
 * the shared adapter data list with the comments. New comments and replies arrive as EventBus
 * events while the fragment is between onCreate and onDestroy, and they update the list in place.
 * HeaderVH draws the header and opens the comment writer once the user is logged in.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.WriteGameCommentActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.event.ReplyCommentEvent;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.service.CommentApi;
import com.calsalor.yiyoushuo.data.remote.service.CommentApi2;
import com.calsalor.yiyoushuo.data.remote.service.GameRemoteApi;
import com.calsalor.yiyoushuo.data.remote.service.GameServiceImpl;
import com.calsalor.yiyoushuo.ui.adapter.HtmlCommentAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.utils.NotificationIds;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;

import io.techery.properratingbar.ProperRatingBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGameCommentFragment extends RecycleViewFragment {

  /**
   * createViewHolder sends only this type to HeaderVH and every other type to commentAdapter, so
   * it must not clash with the adapter's comment types.
   */
  private static final int HEADER_VIEW_TYPE = 0x1111;

  private HtmlCommentAdapter commentAdapter;

  private String gameId;
  /**
   * Fetched on the first successful requestData and reused after that. The header row and
   * onAddCommentEvent both read it.
   */
  private GameInfoEntity gameInfo; //包含游戏及用户信息
  private GameRemoteApi gameService = new GameServiceImpl();
  private CommentApi2 commentService = new CommentApi();

  public static NewGameCommentFragment newInstance(Bundle args) {
    if (args == null) {
      args = new Bundle();
    }

    NewGameCommentFragment commentFragment = new NewGameCommentFragment();
    // This flag is written even into a bundle the caller supplied, replacing any value already
    // there.
    args.putBoolean("arg_load_on_start", true);
    commentFragment.setArguments(args);
    return commentFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      // A missing id becomes an empty string rather than null.
      gameId = args.getString("arg_game_id", "");
    }

    setHeaderViewStyle(false);
    EventBus.getDefault().register(this);

    // The adapter works on the base fragment's own adapter and data list, so its inserts land in
    // the displayed list. The 2 is the same type value that onAddCommentEvent filters on.
    commentAdapter = new HtmlCommentAdapter(this, getAdapter(), getAdapterDataList(), StringUtil.parseLong(gameId, 0), 2);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /***************** 评论增加，回复 *************************************/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddCommentEvent(CommentAddEvent event) {
    // Comments posted for any other target type are ignored.
    if (event.getTargetType() != 2) {
      return;
    }

    List adapterList = getAdapterDataList();

    // When nothing is loaded yet, a full load brings in the header and the first page together
    // instead of inserting a single comment.
    if (adapterList.isEmpty()) {
      doLoad();
    } else {
      CommentItemEntity commentItem = event.getComment();
      commentAdapter.insertLatestComment("", commentItem);

      // The header is bound from gameInfo, so after copying the new comment's score, every row is
      // refreshed to rebind the header.
      if (gameInfo != null && !gameInfo.isScore()) {
        gameInfo.setMyScore(commentItem.getScore());
        getAdapter().notifyDataSetChanged();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddReplyCommentEvent(ReplyCommentEvent event) {
    commentAdapter.addReply(event.reply);
  }

  /****************** 数据加载 ****************************************/
  @Override
  protected ApiResponse requestData(boolean forceFetch, int lastRowId, int page)
      throws NetException {
    // A failed or empty game-info response leaves gameInfo null, so the next request tries again
    // and no header row is added meanwhile.
    if (gameInfo == null) {
      ApiResponse response = gameService.requestGameInfo(false, gameId, null);
      if (response.isOk() && !response.isEmptyResult()) {
        gameInfo = (GameInfoEntity) response.getData();
      }
    }

    // The comments response is what gets returned, so a game-info failure alone does not fail the
    // load.
    ApiResponse response = commentService.requestGameComments(false, gameId, page, 0, null);

    if (response.isOk() && response.isEmptyResult() == false) {
      Comments comments = (Comments) response.getData();
      // A successful response whose comment list is empty is flagged as an empty result for the
      // caller.
      if (ListUtils.isEmpty(comments.getList())) {
        response.setEmptyResult(true);
      }
    }

    return response;
  }

  @Override
  protected boolean configureEmptyView(LoadingState loadingState) {
    loadingState.setViceEmptyTitle(getString(R.string.my_comment_empty_tip));
    loadingState.setEmptyImage(R.drawable.img_my_comment_empty);
    return true;
  }

  @Override
  protected void onLoadSuccess(ApiResponse response) {
    super.onLoadSuccess(response);


    List dataList = getAdapterDataList();
    //头信息
    if (gameInfo != null) {
      // Added before appendComments, so the header comes ahead of this page's comments in the data
      // list.
      dataList.add(new ItemDataWrapper(HEADER_VIEW_TYPE, gameInfo));
    }

    //评论信息
    Comments comments = (Comments) response.getData();
    commentAdapter.appendComments("", comments);
  }

  @Override
  public void appendComments(ApiResponse response) {
    Comments comments = (Comments) response.getData();
    // commentAdapter turns the page into list items before the base class's append handling runs.
    commentAdapter.appendComments("", comments);

    super.appendComments(response);
  }

  @Override
  protected Object createViewHolder(int viewType) {
    Object viewHolder;
    switch (viewType) {
      case HEADER_VIEW_TYPE:
        viewHolder = new HeaderVH();
        break;
      default:
        viewHolder = commentAdapter.createHolder(viewType);
        break;
    }

    return viewHolder;
  }

  @Override
  protected int getItemViewType(int position, Object object) {
    // Every entry in the data list is treated as an ItemDataWrapper; anything else would throw
    // ClassCastException here.
    ItemDataWrapper wrapper = (ItemDataWrapper) object;
    return wrapper.getType();
  }

  class HeaderVH implements ItemViewHolder<ItemDataWrapper> {

    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.tv_grade_desc)
    TextView mTvGradeDesc;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.prb_grade)
    ProperRatingBar mPrbGrade;
    @BindView(R.id.fr_container)
    FrameLayout mFrContainer;

    /**
     * Kept so onGradeClick can hand the entity from the last bind to the comment writer.
     */
    private GameInfoEntity gameInfo; //缓存bindData中的数据

    @Override
    public void initView(View root, int viewType) {
      ButterKnife.bind(this, root);
    }

    @Override
    public void bindData(int position, ItemDataWrapper object, int viewType) {
      gameInfo = (GameInfoEntity) object.getItemData();
      mTvGrade.setText(NotificationIds.formatDecimal(gameInfo.getScore(), 1));

      if (UserManager.getInstance().isLoggedIn()) {
        mIvAvatar.setVisibility(View.VISIBLE);
        ImageLoader3.with(NewGameCommentFragment.this)
            .load(UserManager.getInstance().getAvatar(), mIvAvatar, false);
      }

      // The bar only displays a rating here. The stored score is cast to int, so 3.7 shows as 3.
      mPrbGrade.setClickable(false);
      if (gameInfo.isScore()) {
        mTvGradeDesc.setText("您已评分");
        mPrbGrade.setRating((int) gameInfo.getMyScore());
      }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.listitem_game_comment_header, parent, false);
    }

    @OnClick(value = R.id.iv_avatar)
    void onGradeClick(View v) {
      LoginGuard.with(NewGameCommentFragment.this)
          .runAfterLogin(new Runnable() {
            @Override
            public void run() {
              // Runs only once LoginGuard lets it through. The bar's current rating is copied into
              // the entity before the writer screen starts with it.
              gameInfo.mSelfScore = mPrbGrade.getRating();
              WriteGameCommentActivity.start(activity, gameInfo);
            }
          });
    }
  }

}
