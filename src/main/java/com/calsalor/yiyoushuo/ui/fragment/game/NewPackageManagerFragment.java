/*
 * Shows the user's download tasks as a list with per-row progress, a download button, and an edit
 * mode for removing several tasks at once. A refresh asks DownloadClient for every task status,
 * and its callback fills downloadList. It then asks GameService for game details by package name,
 * storing them in gameInfoMap so rows can prefer server data over the JSON kept in each task's
 * extend field. Each row holder listens on EventBus for progress and package-change events and
 * redraws itself when its task matches. Edit mode, the footer's remove and select-all buttons and
 * the row checkboxes all share downloadList and selectedDownloads.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.NotificationPrefs;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.DownloadButtonTracker;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.adapter.BaseListAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.Md5Utils;
import com.calsalor.yiyoushuo.util.NotificationHelper;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadErrors;
import com.galrifen.commom.downloader.DownloadNotifyData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.grantland.widget.AutofitTextView;

public class NewPackageManagerFragment extends ListViewFragment {

    /**
     * Read by each row when it binds, so rows switch between checkbox and download button only on
     * their next bind.
     */
    private boolean editMode;

    /**
     * Created together with downloadList and the adapter on the first non-empty load, so all three
     * are null until then. Rows add and remove entries through their checkbox listener.
     */
    private Set<DownloadNotifyData> selectedDownloads;

    private List<DownloadNotifyData> downloadList;

    private BaseListAdapter<DownloadNotifyData> adapter;
    private View footerView;
    /**
     * Game details from the server, keyed by game id. Rows look entries up with their task id, so
     * a row picks up server data only when the two ids are equal.
     */
    private LongSparseArray<GameInfoData> gameInfoMap = new LongSparseArray<>();

    /**
     * Passed to download actions so that any step needing a login runs through LoginGuard; a null
     * runnable is dropped.
     */
    private DownloadButtonTracker downloadCallback = new DownloadButtonTracker() {
        @Override
        public void runWithLogin(Runnable runnable) {
            if (runnable != null) {
                LoginGuard.of(NewPackageManagerFragment.this).runIfLoggedIn(runnable);
            }
        }
    };

    @Override
    public FragmentPresenter createPresenter() {
        return createPackagePresenter();
    }

    public static NewPackageManagerFragment newInstance(){
        NewPackageManagerFragment fragment = new NewPackageManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_load_on_start", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off; data comes only from requestData's download query.
        setRefreshEnabled(false);
        NotificationPrefs.getInstance().setFlagBit8(false);
    }

    // 管理模式
    public void setEditMode(boolean mode) {
        this.editMode = mode;
        // footerView must already exist, so this may only be called after createFooterView has
        // run. Entering edit mode also empties the selection and pauses every download.
        footerView.setVisibility(mode ? View.VISIBLE : View.GONE);
        if (editMode) {
            clearSelection();
            DownloadClient.getInstance().pauseAll();
        }
    }

    public void clearSelection() {
        // Checking downloadList for emptiness also covers the case where nothing has loaded yet
        // and selectedDownloads is still null.
        if (CollectionUtils.isEmpty(downloadList)) {
            // 列表为空
            return;
        }
        selectedDownloads.clear();
        // Rebinding the rows unchecks their checkboxes; any setChecked(false) that changes state
        // then calls remove on the already empty set.
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
    }

    @Override
    protected View createFooterView(LayoutInflater inflater, ViewGroup parent) {
        // Kept in a field because setEditMode toggles its visibility; it starts hidden until edit
        // mode turns on.
        footerView = inflater.inflate(R.layout.layout_package_manager_footer, parent, false);
        footerView.setVisibility(View.GONE);
        TextView tvDelete = (TextView) footerView.findViewById(R.id.tv_delete);
        TextView tvTotal = (TextView) footerView.findViewById(R.id.tv_total);
        //移除
        tvDelete.setOnClickListener(v -> NewPackageManagerFragment.this.deleteSelected(v));
        //全选
        tvTotal.setOnClickListener(v -> NewPackageManagerFragment.this.selectAll(v));
        return footerView;
    }

    private void deleteSelected(View view) {
        if (CollectionUtils.isEmpty(selectedDownloads)) {
            // 未选中任何项
            return;
        }
        // Removing through the iterator empties the selection as it goes, where removing inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<DownloadNotifyData> it = selectedDownloads.iterator();
        while (it.hasNext()) {
            DownloadNotifyData data = it.next();
            // Each task is removed from the download client, from the shown list and from the
            // selection. Its notification is then cancelled, using the hash code of the MD5 string
            // of its download URL as the id.
            DownloadClient.getInstance().removeTask(data.taskId);
            downloadList.remove(data);
            it.remove();
            NotificationHelper.getNotificationManager().cancel(Md5Utils.md5(data.downloadUrl).hashCode());
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
    }

    private void selectAll(View view) {
        if (CollectionUtils.isEmpty(downloadList)) {
            // 列表为空
            return;
        }
        // Adds every loaded item; since the set is a HashSet, items already selected are not added
        // twice.
        for (DownloadNotifyData data : downloadList) {
            selectedDownloads.add(data);
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
    }

    public PackageManagerContract.Presenter createPackagePresenter() {
        // Stores the presenter in the inherited field as well as returning it, so createPresenter
        // hands back that same instance.
        presenter = new PackageManagerPresenter(activity);
        return (PackageManagerContract.Presenter)presenter;
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
    }

    @Override
    public ApiResponse requestMoreData() {
        ApiResponse response = new ApiResponse ();
        response.setEmptyResult(true);
        response.setOk(true);
        return null;
    }

    @Override
    protected ApiResponse requestData() {
        // The query answers through a callback, so this returns at once with an ok, empty
        // response, and the rows arrive later in onDownloadsLoaded.
        DownloadClient.getInstance().queryAllStatus((DownloadClient.ListQueryCallback) list -> NewPackageManagerFragment.this.onDownloadsLoaded(list));

        ApiResponse response = new ApiResponse();
        response.setOk(true);
        response.setEmptyResult(true);
        return response;
    }

    private void onDownloadsLoaded(final List list) {
        // The callback can arrive while the screen is closing; the result is dropped then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With no tasks, the empty view gets the download tip and image, and the host is told to
        // turn manage mode off if it implements the listener. The error state is then shown.
        if (CollectionUtils.isEmpty(list)) {
            getEmptyView().setViceEmptyTitle(getString(R.string.download_empty_tip));
            getEmptyView().setEmptyImage(R.drawable.img_download_game_empty);

            if (activity instanceof PackageManagerContract.ManageModeListener) {
                ((PackageManagerContract.ManageModeListener) activity).setManageModeEnabled(false);
            }
            showErrorState();
            return;
        }
        // The list, the selection and the adapter are created once and reused by later loads.
        if (adapter == null) {
            downloadList = new ArrayList<>();
            selectedDownloads = new HashSet<>();
            adapter = new DownloadAdapter(downloadList, activity);
            getListView().setAdapter(adapter);
        }
        List<String> packageNames = new ArrayList<>();
        for (DownloadNotifyData data : (List<DownloadNotifyData>) list) {
            // Only tasks with a non-empty extend contribute a package name; for example, an extend
            // of {"arg_package_name":"a.b"} adds a.b.
            if (StringUtil.isNotEmpty(data.extend)) {
                Map<String, String> map = JSON.parseObject(data.extend, HashMap.class);
                packageNames.add(map.get("arg_package_name"));
            }
        }
        // Items are appended to the existing list. Rows first bind from extend data, before any
        // game details arrive.
        downloadList.addAll(list);
        setLoadingVisible(false);
        updateFooterState();
        // Results are delivered on the main thread because both handlers touch the adapter.
        GameService.getInstance().getGameDownloadInfo(packageNames).observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewPackageManagerFragment.this::onGameInfoLoaded, NewPackageManagerFragment.this::onLoadError);
    }

    private void onGameInfoLoaded(List list) throws Exception {
        // Each entry is stored under its game id, and the list is redrawn so rows can switch to
        // server names, icons and versions.
        for (GameInfoData item : (List<GameInfoData>) list) {
            gameInfoMap.put(item.getId(), item);
            adapter.notifyDataSetChanged();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // On failure the rows keep their extend data; the redraw only refreshes them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ItemHolder<DownloadNotifyData> createDownloadViewHolder(View view, int viewType) {
        return new DownloadViewHolder();
    }

    private View createDownloadItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_new_package_download, null);
    }

    @Override
    public void updateData(ApiResponse response) {

    }

    @Override
    protected void onRefreshFailed(ApiResponse apiResponse) {

    }

    @Override
    protected boolean isLoadingEnabled(EmptyView emptyView) {
        return true;
    }

    /**
     * Adapter over downloadList that hands row view creation and holder creation back to the
     * fragment.
     */
    private class DownloadAdapter extends BaseListAdapter<DownloadNotifyData> {

        public DownloadAdapter(List<DownloadNotifyData> data, Context context) {
            super(context, data);
        }

        @Override
        protected View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
            return NewPackageManagerFragment.this.createDownloadItemView(inflater, position, type, parent);
        }

        @Override
        protected ItemHolder<DownloadNotifyData> createViewHolder(View convertView, int type) {
            return NewPackageManagerFragment.this.createDownloadViewHolder(convertView, type);
        }
    }

    /**
     * Holds one row's views and the task it currently shows. Rows are reused, so the same holder
     * is rebound to other tasks, and fields such as packageName and versionCode describe the last
     * bound item.
     */
    class DownloadViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MessageHandler, ItemHolder {

        @BindView(R.id.game_item_layout)
        LinearLayout mGameItemLayout;
        // 图标
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        // 游戏名字
        @BindView(R.id.tv_name)
        AutofitTextView mTvName;
        // 旧版本
        @BindView(R.id.tv_old_version)
        TextView mTvOldVersion;
        // 更新版本
        @BindView(R.id.tv_new_version)
        TextView mTvNewVersion;
        // 老版本&新版本
        @BindView(R.id.ll_update_container)
        LinearLayout mLlUpdateContainer;
        // 描述
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        // 大小
        @BindView(R.id.tv_size)
        TextView mTvSize;
        // 下载进度条
        @BindView(R.id.pb_download)
        ProgressBar mPbDownload;
        // 中间的layout
        @BindView(R.id.mid_layout)
        RelativeLayout mMidLayout;
        // 多选框
        @BindView(R.id.cb_package)
        CheckBox mCbPackage;
        // 更新按钮
        @BindView(R.id.tv_download)
        ProgressTextView mTvDownload;

        /**
         * Set first in bindData, so event and click handlers act on the task currently shown.
         */
        private DownloadNotifyData data;
        private String iconUrl;
        private String gameName;
        private String packageName;
        private int versionCode;
        private String md5;

        private ImageLoader imageLoader;

        @Override
        public void bindViewData(int position, Object item, int type) {
            bindData(position, (DownloadNotifyData) item, type);
        }

        public DownloadViewHolder() {
            // Every holder registers for both event codes when created; handleMessage then filters
            // events by task id or package name.
            EventBus.getInstance().register(EventCodes.EVENT_DOWNLOAD_PROGRESS, this);
            EventBus.getInstance().register(EventCodes.EVENT_PACKAGE_CHANGED, this);
        }

        @Override
        public void initViews(View convertView, int position) {
            // Binds the annotated view fields, then makes this holder the listener for the button,
            // the whole row, the checkbox and the icon.
            ButterKnife.bind(this, convertView);
            imageLoader = ImageLoader.withFragment(NewPackageManagerFragment.this);
            mTvDownload.setOnClickListener(this);
            convertView.setOnClickListener(this);
            mCbPackage.setOnCheckedChangeListener(this);
            mIvIcon.setOnClickListener(this);
        }

        @Override
        public void handleMessage(Message msg) {
            // Events can still arrive while the fragment is going away; they are ignored then.
            if (!BaseFragment.isFragmentAlive(NewPackageManagerFragment.this)) {
                return;
            }
            int code = msg.what;
            if (code == EventCodes.EVENT_DOWNLOAD_PROGRESS) {
                DownloadNotifyData nv = (DownloadNotifyData) msg.obj;
                // Progress events come for all tasks, so only the one matching this row's taskId
                // is drawn. copyProperties is then called with the event first and the row's data
                // second.
                if (nv.taskId == data.taskId) {
                    updateProgress(nv);
                    DownloadNotifyData.copyProperties(nv, data);
                }
            }else if(code == EventCodes.EVENT_PACKAGE_CHANGED){
                // The event's map holds a packageName entry, which is compared with the package
                // bound to this row. On a match the row drops its progress, shows the finished
                // text only if the package is now installed, and rebinds the button from task
                // state.
                Map<String, String> map = (HashMap<String, String>) msg.obj;
                String packageName = map.get("packageName");
                if (StringUtil.isNotEmpty(packageName) && packageName.equals(this.packageName)) {
                    mTvSize.setText("");
                    mPbDownload.setVisibility(View.GONE);
                    if (PackageUtils.isInstalled(packageName)) {
                        mTvDesc.setText("已完成");
                    } else {
                        mTvDesc.setText("");
                    }
                    DownloadViewBinder.bindTaskState(mTvDownload, data.taskId, packageName, versionCode, "", 1);
                }
            }
        }

        private void updateProgress(DownloadNotifyData nv) {
            // 下载中
            if (nv.status == 1) {
                bindDownloadButton(nv);
                mPbDownload.setProgress(NumberFormatUtils.percentInt(nv.soFar, nv.total));
                mTvDesc.setText("正在下载");
                mPbDownload.setVisibility(View.VISIBLE);
                mTvSize.setText(String.format("%s %%", NumberFormatUtils.formatPercent(nv.soFar, nv.total)));
                // 已暂停
            } else if (nv.status == 2) {
                bindDownloadButton(nv);
                mTvDesc.setText("暂停下载");
                mPbDownload.setVisibility(View.VISIBLE);
                mPbDownload.setProgress(NumberFormatUtils.percentInt(nv.soFar, nv.total));
                mTvSize.setText(String.format("%s %%", NumberFormatUtils.formatPercent(nv.soFar, nv.total)));
                // 下载出错
            } else if (nv.status == 3) {
                // Default reason when the error type is neither insufficient space nor a network
                // error; the chosen reason is shown in parentheses after the paused text.
                String error = "下载异常";
                if (DownloadErrors.isSpaceInsufficient(nv.errorType)) {
                    error = "空间不足";
                } else if (DownloadErrors.isNetworkError(nv.errorType)) {
                    error = "网络异常";
                }
                bindDownloadButton(nv);
                mPbDownload.setVisibility(View.GONE);
                mTvDesc.setText(String.format("暂停下载（%s）", error));
                mTvSize.setText("");
                // 已完成
            } else if (nv.status == 4) {
                bindDownloadButton(nv);
                mTvSize.setText("");
                mTvDesc.setText("已完成");
                mPbDownload.setVisibility(View.GONE);
                // A finished task whose file is gone is marked deleted in red, unless its package
                // name is known and that package is installed.
                File file = new File(nv.filePath);
                if (!file.exists()) {
                    Map<String, String> map = JSON.parseObject(nv.extend, HashMap.class);
                    String packageName = map.get("arg_package_name");
                    if (StringUtil.isEmpty(packageName) || !PackageUtils.isInstalled(packageName)) {
                        mTvDesc.setText(Html.fromHtml("<font color='#FF0000'>文件已删除</font>"));
                    }
                }
            }
        }

        private void bindDownloadButton(DownloadNotifyData nv) {
            // Server details win when present. A non-empty server download URL replaces the URL on
            // the event object itself, and the package, version code and size come from the
            // server.
            GameInfoData gameInfoData = gameInfoMap.get(nv.taskId);
            if (gameInfoData != null) {
                if (StringUtil.isNotEmpty(gameInfoData.getGameDownloadUrl())) {
                    nv.downloadUrl = gameInfoData.getGameDownloadUrl();
                }
                DownloadViewBinder.bindGameState(mTvDownload,
                        nv.taskId, false, true, nv.downloadUrl, gameInfoData.getPkgName(),
                        gameInfoData.getVersionCode(), gameInfoData.getSize(),
                        4, nv, 1);
            } else {
                // Without server details the version code comes from extend, with a missing or
                // empty value treated as "0". The package name is the one last stored by bindData,
                // and the size is left empty.
                Map<String, String> map = JSON.parseObject(nv.extend, HashMap.class);
                String versionCode = map.get("arg_download_version_code");
                if (StringUtil.isEmpty(versionCode)) {
                    versionCode = "0";
                }
                DownloadViewBinder.bindGameState(mTvDownload,
                        nv.taskId, false, true, nv.downloadUrl, packageName,
                        Integer.parseInt(versionCode), "", 4,
                        nv, 1);
            }
        }

        public void bindData(int position, DownloadNotifyData nv, int type) {
            this.data = nv;
            // When parseObject gives null, nothing in the row is updated and it keeps whatever it
            // showed before.
            Map<String, String> map = JSON.parseObject(nv.extend, HashMap.class);
            if (map != null) {
                GameInfoData gameInfoData = gameInfoMap.get(nv.taskId);
                if (gameInfoData != null) {
                    this.gameName = gameInfoData.getGameName();
                    this.packageName = gameInfoData.getPkgName();
                    this.iconUrl = gameInfoData.getGameIcon();
                    this.versionCode = gameInfoData.getVersionCode();
                    this.md5 = gameInfoData.getMd5();
                } else {
                    this.gameName = map.get("arg_game_name");
                    this.packageName = map.get("arg_package_name");
                    this.iconUrl = map.get("arg_apk_icon");
                    this.md5 = map.get("arg_download_md5");
                    // A missing or empty version code becomes 0; a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    String versionCo = map.get("arg_download_version_code");
                    if (StringUtil.isNotEmpty(versionCo)) {
                        this.versionCode = Integer.parseInt(versionCo);
                    } else {
                        this.versionCode = 0;
                    }
                }
                // In edit mode the checkbox takes the download button's place.
                if (NewPackageManagerFragment.this.editMode) {
                    mCbPackage.setVisibility(View.VISIBLE);
                    mTvDownload.setVisibility(View.GONE);
                } else {
                    mCbPackage.setVisibility(View.GONE);
                    mTvDownload.setVisibility(View.VISIBLE);
                }
                // data already points to nv, so if setChecked changes the state, the listener it
                // fires updates the selection for this task rather than for the task a reused
                // holder showed before.
                mCbPackage.setChecked(selectedDownloads.contains(nv));
                // The icon is loaded as a circle whose size is 66dp converted to pixels.
                imageLoader.load(ImageBuilder.create(iconUrl).addCircle(ScreenUtils.dp2px(66.0F)), mIvIcon);
                mTvName.setText(gameName);
                updateProgress(nv);
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_download) {
                // The button starts or continues the download with the row's values. It passes a
                // size only when server details exist, and passes downloadCallback so that steps
                // needing a login are gated.
                GameInfoData gameInfoData = gameInfoMap.get(data.taskId);
                DownloadButtonActions.startGameDownload(
                        (ProgressTextView) view, data.taskId, gameName, packageName, iconUrl, md5, data.downloadUrl,
                        gameInfoData != null ? gameInfoData.getSize() : "", versionCode, downloadCallback);
            } else if(view.getId() == R.id.iv_icon) {
                // Tapping the icon opens the game detail screen for the row's task id.
                GameDetailActivity.start(NewPackageManagerFragment.this.activity, data.taskId, 17);
            }else {
                // Any other click, on the row itself, toggles the checkbox only in edit mode,
                // which then updates the selection through onCheckedChanged.
                if (NewPackageManagerFragment.this.editMode) {
                    mCbPackage.setChecked(!mCbPackage.isChecked());
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // The set holds the data objects themselves, so deleteSelected can remove those same
            // objects from downloadList.
            if (checked) {
                selectedDownloads.add(data);
            } else {
                selectedDownloads.remove(data);
            }
        }
    }
}
