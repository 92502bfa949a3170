/*
 * Loads a debate in two chained steps. loadDetail fetches the detail, and bindDetail fills the
 * header and the adapter and then fetches page 1 of the comments. That result rebuilds the rows
 * list into one run of rows per comment: an avatar row, one row for each text or picture block of
 * the comment's HTML, and a reply row. The layouts of the block rows are looked up by name. The
 * fragment and its adapter share the rows list, so the screen updates by refilling that list and
 * notifying the adapter.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.comment.PKCommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.PKDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.fragment.tribe.adapter.PkDetailCommentAdapter;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.utils.html.HtmlParser;
import com.calsalor.yiyoushuo.utils.html.IHtmlElement;
import com.calsalor.yiyoushuo.utils.html.ImgElement;
import com.calsalor.yiyoushuo.utils.html.PElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One PK debate: its two sides with their support counts, and the comments of both sides as chat
 * bubbles (team 1 on the left, the other team on the right), each cut into text and picture rows.
 */
public class PKDetailFragment extends Fragment {

    private String pkId;
    private PKDetailEntity pkDetail;
    /**
     * Handed to the adapter by reference and never replaced, so refilling it and notifying the
     * adapter is enough to redraw.
     */
    private final List<ItemDataWrapper> rows = new ArrayList<>();
    private PkDetailCommentAdapter adapter;

    private RecyclerView recyclerView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;

    public static Fragment newInstance(Bundle bundle) {
        PKDetailFragment fragment = new PKDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_pk_detail, container, false);
        // Without arguments, pkId stays null.
        pkId = getArguments() != null ? getArguments().getString("arg_pk_id") : null;
        tvTitle = (TextView) rootView.findViewById(R.id.tv_pk_title);
        tvContent = (TextView) rootView.findViewById(R.id.tv_pk_content);
        tvLeft = (TextView) rootView.findViewById(R.id.tv_pk_left);
        tvRight = (TextView) rootView.findViewById(R.id.tv_pk_right);
        rootView.findViewById(R.id.iv_pk_back).setOnClickListener(v -> getActivity().finish());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_pk_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The views are looked up before loading because the success callback writes into them.
        loadDetail();
        return rootView;
    }

    /**
     * Reloads the debate, for example after the user has chosen a side.
     */
    public void loadDetail() {
        // Only success is handled; if the request fails, the screen keeps what it already shows.
        ApiRequester.getRequest(true, ApiUrls.URL_PK_DETAIL, RequestParams.of("pkId", pkId),
                PKDetailEntity.class, new AsyncCallback<PKDetailEntity>(this) {
                    @Override
                    public void onSuccess(ApiResponse<PKDetailEntity> response) {
                        bindDetail(response.getData());
                    }
                });
    }

    private void bindDetail(PKDetailEntity detail) {
        pkDetail = detail;
        tvTitle.setText(detail.getTitle());
        tvContent.setText(detail.getContent());
        tvLeft.setText(detail.getLeftPoint() + " " + detail.getLeftSupportCount());
        tvRight.setText(detail.getRightPoint() + " " + detail.getRightSupportCount());
        // The adapter is created once; later reloads only pass it the new detail, so the same
        // adapter stays attached to the RecyclerView.
        if (adapter == null) {
            adapter = new PkDetailCommentAdapter(this, detail, rows);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setPkDetail(detail);
        }
        // Comments reload after every detail load, so choosing a side refreshes both the counts
        // and the comments.
        loadComments();
    }

    private void loadComments() {
        RequestParams params = RequestParams.of("pkId", pkId);
        // Only the first page of comments is fetched.
        params.put("page", 1);
        ApiRequester.getRequest(true, ApiUrls.URL_PK_COMMENT_LIST, params, PKCommentItemEntity[].class,
                new AsyncCallback<PKCommentItemEntity[]>(this) {
                    @Override
                    public void onSuccess(ApiResponse<PKCommentItemEntity[]> response) {
                        // Clearing first keeps a reload from duplicating the rows.
                        rows.clear();
                        for (PKCommentItemEntity comment : response.getData()) {
                            addCommentRows(comment);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void addCommentRows(PKCommentItemEntity comment) {
        boolean left = comment.getTeam() == 1;
        rows.add(new ItemDataWrapper(left ? R.layout.listitem_pk_comment_left_avatar
                : R.layout.listitem_pk_comment_right_avatar, comment));
        List<IHtmlElement> elements = HtmlParser.parse(comment.getContent());
        // One 15sp paint per comment measures each text block, so a bubble can be narrower than
        // the cap when its text is short.
        TextPaint paint = new TextPaint();
        paint.setTextSize(ScreenUtils.sp2px(15));
        // Integer math: a 1080px-wide screen gives a 648px cap.
        int maxWidth = ScreenUtils.getScreenWidth() * 3 / 5;
        for (int i = 0; i < elements.size(); i++) {
            // The index and the size count every parsed element, including elements that are
            // neither text nor picture and add no row, so positions follow the full parsed list.
            // For example, text, picture, text give top_text, middle_pic and bottom_text, which
            // sit between the avatar and reply rows for five rows in all.
            IHtmlElement element = elements.get(i);
            // A single block is a whole bubble; otherwise the first, inner and last blocks form one.
            String position = elements.size() == 1 ? "normal" : i == 0 ? "top"
                    : i == elements.size() - 1 ? "bottom" : "middle";
            if (element instanceof PElement) {
                PElement p = (PElement) element;
                // The stored width is the measured text width or the cap, whichever is smaller.
                p.setWidth((int) Math.min(paint.measureText(p.getText().toString()), maxWidth));
                rows.add(new ItemDataWrapper(rowLayout(left, position, "text"), p));
            } else if (element instanceof ImgElement) {
                rows.add(new ItemDataWrapper(rowLayout(left, position, "pic"), element));
            }
        }
        rows.add(new ItemDataWrapper(left ? R.layout.listitem_pk_comment_left_reply
                : R.layout.listitem_pk_comment_right_reply, comment));
    }

    private int rowLayout(boolean left, String position, String kind) {
        String name = "listitem_pk_comment_" + (left ? "left_" : "right_") + position + "_" + kind;
        // Builds names such as listitem_pk_comment_left_top_text and resolves them at run time; a
        // name with no matching layout resolves to 0.
        return getResources().getIdentifier(name, "layout", getContext().getPackageName());
    }
}
