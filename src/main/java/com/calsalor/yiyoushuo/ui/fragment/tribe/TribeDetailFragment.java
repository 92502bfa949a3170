/*
 * Shows one tribe's header (icon, name and introduction) above a pager that holds its post list,
 * with a custom toolbar and a write button. onCreate reads the required tribe id. The base loading
 * flow then calls loadData, which records the visit and asks the presenter for the detail.
 * onDataLoaded builds the post tab and fills the header from the returned entity. A user-state
 * change received over the event bus reloads the whole page; the registration made in onCreate is
 * dropped in onDestroy.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PopWriteActivity;
import com.calsalor.yiyoushuo.business.post.WriteBuilder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.local.tribe.TribeVisitStore;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleFragmentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoTooBar;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TribeDetailFragment extends LoadingFragment implements MessageHandler, InfoTooBar.ToolbarClickListener,
        TribeDetailContract.TribeDetailView {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.btn_write)
    ImageView mBtnWrite;

    @BindView(R.id.vp_tribe_detail)
    ViewPager mVpTribeDetail;

    private long tribeId;
    private InfoTooBar toolBar;

    /**
     * Marks the bundle so the page loads as soon as it starts. A null bundle is passed through
     * unchanged, which makes onCreate throw because the tribe id is missing.
     */
    public static TribeDetailFragment newInstance(Bundle arg) {
        TribeDetailFragment fragment = new TribeDetailFragment();
        if (arg != null) {
            arg.putBoolean("arg_load_on_start", true);
        }
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected View createBarView(LayoutInflater inflater, ViewGroup container) {
        // Installs the toolbar's inner Toolbar as the activity's support action bar. The host
        // activity must therefore be an AppCompatActivity, or the casts below fail.
        toolBar = new InfoTooBar(activity);
        LinearLayout.LayoutParams infoBarParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toolBar.setLayoutParams(infoBarParam);
        toolBar.setToolbarClickListener(this);
        //绑定toolbar
        ((AppCompatActivity) activity).setSupportActionBar(toolBar.getToolbar());
        ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
        // The default up arrow and title are turned off because InfoTooBar draws its own left
        // button and its title, which bindTribe sets later.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
        }
        // The right-side view is hidden, so onRightClick has nothing to handle.
        toolBar.getRightView().setVisibility(View.GONE);
        return toolBar;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.frag_tribe_detail, container, false);
        // Binding must happen here, right after inflation, because the view fields and the
        // write-button click are filled from this root view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // The tribe id is mandatory: without it the fragment fails at creation instead of loading
        // with a meaningless id.
        if (argument == null || !argument.containsKey("arg_tribe_id")) {
            throw new IllegalArgumentException("must pass arg whit bundle");
        }
        this.tribeId = argument.getLong("arg_tribe_id");
        EventBus.getInstance().register(EventCodes.USER_STATE_CHANGED, this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Reports a view event for this tribe each time the view is created.
        EventReporter.reportCommunityTribe(tribeId);
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Every load, including reloads after a user change, records a visit for this tribe before
        // fetching the detail through the presenter built in createPresenter.
        new TribeVisitStore(activity).recordVisit(tribeId);
        return ((TribeDetailContract.TribeDetailPresenter) presenter).loadTribeDetail(tribeId);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        TribeDetailEntity entity = (TribeDetailEntity) response.getData();
        // The pager is set up before the header is bound; both work only from the returned entity.
        setupPostPager(entity);
        bindTribe(entity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Events that arrive once the fragment is no longer alive are ignored, so no views are
        // touched.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.USER_STATE_CHANGED) {
            onTribeRefresh((UserArgs) msg.obj);
        }
    }

    /**
     * Any change of user state reloads the whole detail. This re-runs loadData and so records
     * another visit.
     */
    private void onTribeRefresh(UserArgs userArgs) {
        this.reload();
    }

    private void bindTribe(TribeDetailEntity entity) {
        // Requests the icon cropped to a 56 dp circle, with a random placeholder colour shown
        // while it loads.
        com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder tribeIconReq = ImageRequest.ImageBuilder.create(entity.getIcon())
                .addCircle(ScreenUtils.dp2px(56.0F))
                .setRandomPlaceholderColor();
        ImageLoader.withFragment(this).load(tribeIconReq, mIvIcon);
        mTvName.setText(entity.getName());
        mTvName.setTag(entity);
        mTvDesc.setText(entity.getIntroduce());
        toolBar.setTitle(entity.getName());
    }

    @Override
    public TribeDetailContract.TribeDetailPresenter createPresenter() {
        // The presenter receives this fragment as its view; loadData casts the base presenter
        // field back to TribeDetailPresenter.
        return new TribeDetailPresenterImpl(new TribeApiImpl(), this);
    }

    private void setupPostPager(TribeDetailEntity entity) {
        // Builds a single tab: a TribePostListFragment with an empty title, told to load on start
        // for this tribe's id and name. Each call replaces the pager adapter with a fresh one.
        List<FragmentTabInfo> tabInfoList = new ArrayList<>();
        Bundle postListArg = new Bundle();
        postListArg.putBoolean("arg_load_on_start", true);
        postListArg.putLong("arg_tribe_id", entity.getId());
        postListArg.putString("arg_tribe_name", entity.getName());
        FragmentTabInfo tabInfo = new FragmentTabInfo(TribePostListFragment.class, "", postListArg);
        tabInfoList.add(tabInfo);
        RecycleFragmentAdapter adapter = new RecycleFragmentAdapter(activity, getChildFragmentManager(), tabInfoList);
        this.mVpTribeDetail.setAdapter(adapter);
    }

    @OnClick(R.id.btn_write)
    public void onClickWrite(View writeView) {
        // The editor opens only when LoginGuard finds a logged-in user. It is preset to this
        // tribe, hides the comment option and tags the source page as "community".
        LoginGuard.of(this).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                PopWriteActivity.start(activity, WriteBuilder.builder()
                        .setShowComment(false)
                        .setTribeId(tribeId).setStatPage("community"));
            }
        });
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        // The toolbar's left button behaves like the system back key.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the event registration made in onCreate.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public Fragment getFragment() {
        // Returns this fragment to satisfy the TribeDetailView contract.
        return this;
    }
}
