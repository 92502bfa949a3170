/*
 * Builds the game detail page as one flat list of ListItem rows. Each add or insert method puts in
 * a row tagged with an integer code and its payload, and createHolder turns that code into the
 * matching view holder when RecyclerView asks for one. getItemViewType returns the row's type, so
 * the codes chosen by the add methods decide which holder is built, and onBindViewHolder hands the
 * whole ListItem to that holder. None of the mutators notify the adapter, so callers must call a
 * notify method after changing the list. The activity given to the constructor supplies the
 * inflater, the image loader and the activity that several holders need.
 */
package com.calsalor.yiyoushuo.business.detail;

import androidx.fragment.app.FragmentActivity;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.viewholder.CommonHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.CommonPostVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.DetailHeaderCountPlaceRightVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.DetailHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.DeveloperWordsVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.DivideLineVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GalleryVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GameBriefVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GameDetailHeaderInfoVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GameNewsPostListVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GameNoticeVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GameSignInVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.GiftItemVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.IntroduceVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.NavigatorHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.NewCommonHeaderVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.QQGroupVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.RelatedGamesViewHolder;
import com.calsalor.yiyoushuo.business.detail.viewholder.TagsLayoutVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.TextViewHolder;
import com.calsalor.yiyoushuo.business.detail.viewholder.TopCommentVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.UserRecommendItemVH;
import com.calsalor.yiyoushuo.business.detail.viewholder.WelfareItemVH;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.GameNewsPostsResult;
import com.calsalor.yiyoushuo.data.api.meta.GameSignInConf;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.List;

/**
 *
 * 该适配器为游戏详情页的适配器.
 *
 */
public class DetailAdapter2 extends BaseDetailAdapter {

    /**
     * Created once from the activity and shared by the holders for types 6, 7, 15, 16, 18 and 23,
     * so they do not each build a loader.
     */
    private ImageLoader imageLoader;
    /**
     * Passed to the holders for types 1, 2, 6, 9 and 12, which take the activity as a constructor
     * argument.
     */
    private FragmentActivity activity;
    private LayoutInflater inflater;

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * All three fields are derived from the given activity here and are never reassigned
     * afterwards.
     */
    public DetailAdapter2(FragmentActivity activity) {
        this.activity = activity;
        this.imageLoader = ImageLoader.withActivity(activity);
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Appends a type 0 row whose payload is the placeholder height in dp; type 0 inflates the
     * plain content divider layout.
     */
    public void addDivider(int placeholderHeightDP) {
        items.add(new ListItem(0, placeholderHeightDP));
    }

    /**
     * An out-of-range index does not throw but falls back to appending: with 3 rows, index 5 or -1
     * both put the divider at position 3, while index 0 to 3 inserts at that spot.
     */
    public void insertDivider(int index, int placeholderHeightDP) {
        if (index > items.size() || index < 0) {
            items.add(new ListItem(0, placeholderHeightDP));
        } else {
            items.add(index, new ListItem(0, placeholderHeightDP));
        }
    }

    /**
     * Type 13 rows are built as QQGroupVH holders; the click listener is attached to the row
     * through setListener rather than the constructor.
     */
    public void addPairItem(Pair<String ,String> pair, ItemClickListener listener) {
        items.add(new ListItem(13, pair).setListener(listener));
    }

    public void addTags(List<TagData> tags, TagsLayoutVH.TagListener listener) {
        items.add(new ListItem(1, tags, listener));
    }

    public void addItemList(List<ItemDataWrapper> listItem) {
        items.add(new ListItem(2, listItem));
    }

    public void addHeaderCountPlace(DetailHeaderCountPlaceRightVH.CountPlaceRightItemBase data) {
        items.add(new ListItem(19, null, data));
    }

    public void addTopComment(CommentData commentData, TopCommentVH.CommentListener listener) {
        items.add(new ListItem(6, commentData, listener));
    }

    public void addFooterItem(ItemClickListener listener) {
        items.add(new ListItem(20, null).setListener(listener));
    }

    public void addHeader(int label, CommonHeaderVH.HeaderTitleProvider titleProvider) {
        items.add(new ListItem(8, label, titleProvider));
    }

    /**
     * Unlike insertDivider, an index outside 0..size is ignored and nothing is added; an index
     * equal to size appends.
     */
    public void insertHeader(int index, int label, CommonHeaderVH.HeaderTitleProvider titleProvider) {
        if (index <= items.size() && index >= 0) {
            items.add(index, new ListItem(8, label, titleProvider));
        }
    }

    /**
     * The parameter named items hides the row list field, so the list must be reached as
     * this.items; without the prefix the call would target the array and not compile.
     */
    public void addGameInfoList(GameInfoData[] items, RelatedGamesViewHolder.OnRelatedGameClickListener listener) {
        this.items.add(new ListItem(9, items, listener));
    }

    /**
     * Type 10 rows carry no payload and are created with the content holder layout.
     */
    public void addPlaceholder() {
        items.add(new ListItem(10));
    }

    /**
     * There is no range check: position must lie within 0..size or List.add throws
     * IndexOutOfBoundsException. Type 15 rows are created as WelfareItemVH.
     */
    public void insertNewsPost(int position ,  GameNewsPostsResult.GameNewsPost item, ItemClickListener clickListener) {
        items.add(position , new ListItem(15 , item , null).setListener(clickListener));
    }

    public void addText(CharSequence text) {
        items.add(new ListItem(16, text));
    }

    /**
     * Type 16 rows are created as UserRecommendItemVH using the shared image loader.
     */
    public void addRecommendedUserCard(CommentData data, UserRecommendItemVH.Callback callback) {
        items.add(new ListItem(16, data , callback));
    }

    public void addDeveloperWords(String data) {
        items.add(new ListItem(17 , data , null));
    }

    /**
     * Packs both results into one GameHeaderInfo, detail data first, so the type 18 holder
     * receives them as a single payload.
     */
    public void addGameHeader(GameBaseResult baseResult, GameDetailResult.GameDetailData detailData) {
        items.add(new ListItem(18 , new GameDetailHeaderInfoVH.GameHeaderInfo(detailData, baseResult),null));
    }

    public void addGameBrief(GameDetailResult.GameDetailData data) {
        items.add(new ListItem(21, data, null));
    }

    /**
     * Follows the same range rule as insertHeader: the index must be in 0..size, otherwise the
     * news list row is dropped without error.
     */
    public void insertNewsList(int index, GameNewsPostsResult list, GameNewsPostListVH.Callback callback) {
        if (index >= 0 && items.size() >= index) {
            items.add(index, new ListItem(23, list, callback));
        }
    }

    public void addGameNotice(GameDetailResult result) {
        items.add(new ListItem(22, result, null));
    }

    public void addSignIn(GameSignInConf signInConf) {
        items.add(new ListItem(24, signInConf, null));
    }

    /**
     * Like insertNewsPost, this has no range check. The count is the payload of a type 25 row,
     * which is created as a DivideLineVH.
     */
    public void insertCountItem(int index , int count , ItemClickListener listener){
        items.add(index , new ListItem(25,count,null).setListener(listener));
    }

    // 按条目类型创建对应的 ViewHolder，未知类型返回 null
    public ListItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every layout is inflated with attachToRoot false because RecyclerView attaches the item
        // view itself. Types 5 and 11 share DetailHeaderVH, and types 0 and 10 both get a plain
        // ListItemViewHolder, each with its own layout.
        if (viewType == 0) {
            return new ListItemViewHolder(inflater.inflate(R.layout.v_content_divider, parent, false));
        } else if (viewType == 1) {
            return new TagsLayoutVH(inflater.inflate(R.layout.v_item_tag_header, parent, false), activity);
        } else if (viewType == 2) {
            return new GalleryVH(inflater.inflate(R.layout.v_item_introduce_gallery, parent, false), activity);
        } else if (viewType == 3) {
            return new TextViewHolder(inflater.inflate(R.layout.v_item_game_one_line_introduce, parent, false));
        } else if (viewType == 4) {
            return new IntroduceVH(inflater.inflate(IntroduceVH.getLayoutRes(), parent, false));
        } else if (viewType == 5 || viewType == 11) {
            return new DetailHeaderVH(inflater.inflate(R.layout.v_header_commom_with_detail, parent, false));
        } else if (viewType == 6) {
            return new TopCommentVH(inflater.inflate(R.layout.v_item_comment, parent, false), imageLoader, activity);
        } else if (viewType == 7) {
            return new CommonPostVH(inflater.inflate(CommonPostVH.getLayoutRes(), parent, false) , imageLoader);
        } else if (viewType == 8) {
            return new CommonHeaderVH(inflater.inflate(R.layout.v_header_commom, parent, false));
        } else if (viewType == 9) {
            return new RelatedGamesViewHolder(inflater.inflate(R.layout.v_recyclerview, parent, false), activity);
        } else if (viewType == 10) {
            return new ListItemViewHolder(inflater.inflate(R.layout.v_content_holder_80, parent, false));
        } else if (viewType == 12) {
            return new GiftItemVH(inflater.inflate(R.layout.v_gift_pack, parent, false), activity);
        } else if (viewType == 13) {
            return new QQGroupVH(inflater.inflate(R.layout.item_game_qq_group, parent, false));
        } else if (viewType == 15) {
            return new WelfareItemVH(inflater.inflate(WelfareItemVH.getLayoutId(), parent, false) , imageLoader);
        } else if (viewType == 16) {
            return new UserRecommendItemVH(inflater.inflate(UserRecommendItemVH.getLayoutId(), parent, false), imageLoader);
        } else if (viewType == 17) {
            return new DeveloperWordsVH(inflater.inflate(DeveloperWordsVH.getLayoutId(), parent, false));
        } else if (viewType == 18) {
            return new GameDetailHeaderInfoVH(inflater.inflate(GameDetailHeaderInfoVH.getLayoutId(), parent, false), imageLoader);
        } else if (viewType == 19) {
            return new DetailHeaderCountPlaceRightVH(inflater.inflate(DetailHeaderCountPlaceRightVH.getLayoutRes(), parent, false));
        } else if (viewType == 20) {
            return new NavigatorHeaderVH(inflater.inflate(NavigatorHeaderVH.getLayoutId(), parent, false));
        } else if (viewType == 21) {
            return new GameBriefVH(inflater.inflate(GameBriefVH.getLayoutId(), parent, false));
        } else if (viewType == 23) {
            return new GameNewsPostListVH(inflater.inflate(GameNewsPostListVH.getLayoutId(), parent, false), imageLoader);
        } else if (viewType == 22) {
            return new GameNoticeVH(inflater.inflate(GameNoticeVH.getLayoutRes(), parent, false));
        } else if (viewType == 24) {
            return new GameSignInVH(inflater.inflate(GameSignInVH.getLayoutRes(), parent, false));
        } else if (viewType == 25) {
            return new DivideLineVH(inflater.inflate(DivideLineVH.getLayoutId(),parent,false));
        } else if (viewType == 26) {
            return new NewCommonHeaderVH(inflater.inflate(R.layout.v_header_common_new, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type field is the view type, so the numbers used by the add methods must
        // match the branches in createHolder.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        ListItem item = items.get(position);
        // The whole ListItem is passed, so each holder reads what it needs from the row itself.
        holder.bind(position, item);
    }

    @Override
    public int getItemCount() {
        // Goes through CollectionUtils.size instead of items.size() directly.
        return CollectionUtils.size(items);
    }
}
