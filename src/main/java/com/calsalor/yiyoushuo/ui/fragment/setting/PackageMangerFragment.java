/*
 * Lists game packages as two item types, category headers and package rows, and lets the user
 * download, pause, resume, install, open or delete each package. Loading goes through
 * PackageManagerPresenter, which initPresenter builds alongside the ApkManager that the row
 * holders share. DownloadEvent posts from EventBus replace a row's ApkRecord in place and start
 * the installer when a download completes. onApkRemoved drops a row and shows the empty state once
 * only one item is left.
 */
package com.calsalor.yiyoushuo.ui.fragment.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.apk.ApkManager;
import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.app.utils.ApkInstaller;
import com.calsalor.yiyoushuo.app.utils.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.local.record.ApkRecord;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiRequest;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ListParams;
import com.calsalor.yiyoushuo.ui.adapter.BaseListAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;
import com.calsalor.yiyoushuo.ui.dialog.list.AlertDialogBuilder;
import com.calsalor.yiyoushuo.ui.dialog.list.OnItemClickListener;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.SimpleListFragment;
import com.calsalor.yiyoushuo.ui.fragment.setting.mvp.PackageItem;
import com.calsalor.yiyoushuo.ui.fragment.setting.mvp.PackageManagerPresenter;
import com.calsalor.yiyoushuo.ui.fragment.setting.mvp.PackageManagerView;
import com.calsalor.yiyoushuo.ui.helper.ButtonStyler;
import com.calsalor.yiyoushuo.util.FileSizeFormatter;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageMangerFragment extends SimpleListFragment implements PackageManagerView {
    private static final String TAG = "PackageManagerFragment";

    private PackageManagerPresenter presenter;
    private Fragment hostFragment;
    private ApkManager apkManager;


    public static PackageMangerFragment newInstance() {

        PackageMangerFragment fragment = new PackageMangerFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * Fills hostFragment and apkManager before building the presenter. The row holders read both
     * fields, so they work only after this has run.
     */
    public PackageManagerPresenter initPresenter() {
        hostFragment = this;
        apkManager = ApkManager.getInstance(context);
        presenter = new PackageManagerPresenterImpl(context, this, apkManager);
        setLoadMoreEnabled(false);
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; onDownloadEvent receives
        // events only in between.
        EventBus.getDefault().register(this);
        // Asks ApkManager to check its download list about 100 ms after creation, through
        // onHandleMessage.
        sendMessageDelayed(R.integer.MSG_CHECK_APK_DOWNLOAD_LIST,100L);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if(msg.what == R.integer.MSG_CHECK_APK_DOWNLOAD_LIST){
            apkManager.checkDownloadList();
        }
    }

    @Override
    protected ApiResponse requestData(ApiRequest request, ListParams params, boolean isLoadMore, int requestCount) throws NetException {
        // The request and params are not used; the presenter loads the packages itself.
        return presenter.loadPackages(isLoadMore, requestCount);
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int parentWidth, int viewType, ViewGroup parent) {
        // viewType 0 is a package row and any other value a category header; the type comes from
        // PackageItem.itemType.
        return viewType == 0 ?
                inflater.inflate(R.layout.listitem_package_download, null) :
                inflater.inflate(R.layout.item_package_category, null);
    }

    @Override
    protected ItemHolder<PackageItem> createItemHolder(View itemView, int viewType) {
        // Must agree with createItemView: a PackageItemHolder for type 0, a CategoryHolder
        // otherwise.
        return viewType == 0 ? new PackageItemHolder() : new CategoryHolder();
    }

    @Override
    protected int getItemType(int position, Object item) {
        return getItemType(position, (PackageItem) item);
    }

    protected int getItemType(int position, PackageItem item) {
        return item.itemType;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected boolean configureEmptyView(LoadingState state) {
        state.setViceEmptyTitle(getString(R.string.empty_game_package));
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // Runs on the main thread. An event without a record is ignored, and so is one whose
        // package is not in the list.
        if(event.record != null) {
            int position = findPackagePosition(event.record);
            if(position != -1) {
                BaseListAdapter adapter = getListAdapter();
                PackageItem item = (PackageItem) adapter.getItem(position);
                // The item's record is replaced by the event's, so the rebind shows the latest
                // status and progress.
                item.record = event.record;
                // On the onComplete action the installer is launched on the file at the record's
                // file path.
                if("onComplete".equals(event.action)){
                    ApkInstaller.install(context,new File(event.record.getFilePath()));
                }
                Logger.d(TAG,item.record.toString());
                // Only the changed row is rebound.
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the index of the first item whose record has the same packageName as r, or -1 when
     * the list is null or nothing matches. Items without a record or package name are skipped. The
     * index is used directly as an adapter position, so data list order must match adapter order.
     */
    private int findPackagePosition(ApkRecord r){
        List<PackageItem> packageItems = getDataList();
        if(packageItems != null) {
            int length = packageItems.size();
            for (int i = 0; i < length; ++i) {
                PackageItem item = packageItems.get(i);
                if(item.record != null && item.record.packageName != null && item.record.packageName.equals(r.packageName)){
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public void onApkRemoved(ApkRecord r) {
        int position = findPackagePosition(r);
        if(position != -1){
            List<PackageItem> packageItems = getDataList();
            packageItems.remove(position);
            getListAdapter().notifyDataSetChanged();
            if(packageItems.size() == 1){
                //只剩下一项category item
                showEmpty();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Category header row; it shows only item.categoryName.
     */
    private class CategoryHolder implements ItemHolder<PackageItem> {
        private TextView categoryView;

        @Override
        public void initViews(View itemView, int itemType) {
            categoryView = (TextView) itemView.findViewById(R.id.tv_package_category);
        }

        @Override
        public void bindItem(int viewType, PackageItem item, int listPosition) {
            categoryView.setText(item.categoryName);
        }
    }

    /**
     * Package row: its button label and its click action both follow ApkRecord.getStatus(), and a
     * long click opens the operations dialog.
     */
    private class PackageItemHolder implements View.OnClickListener,View.OnLongClickListener,
                                                                    ItemHolder<PackageItem> {
        private ImageView iconView;
        private TextView nameView;
        private ProgressBar progressBar;
        private TextView progressInfoView;
        private Button actionButton;

        /**
         * Record from the last bindItem call; the click handlers act on it.
         */
        private ApkRecord apkRecord;

        @Override
        public void initViews(View itemView, int itemType) {
            iconView = (ImageView) itemView.findViewById(R.id.iv_game_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_game_name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_download);
            progressInfoView = (TextView) itemView.findViewById(R.id.tv_progress_info);
            actionButton = (Button) itemView.findViewById(R.id.btn_download);
            actionButton.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bindItem(int viewType, PackageItem item, int listPosition) {
            apkRecord = item.record;
            // Images load against hostFragment, which initPresenter sets.
            ImageLoader.with(hostFragment).displayApkIcon(item.record.apkIcon, iconView);
            nameView.setText(apkRecord.apkName);
            String packageSizeText = FileSizeFormatter.format(apkRecord.getPackageSize());

            // Statuses 3, 5, 4 and 2 show the progress bar. Status 1 hides it and picks open,
            // install or download. Any other status leaves the views as they were last bound.
            int status = apkRecord.getStatus();
            if(status == 3){
                actionButton.setText("等待");
                ButtonStyler.applyStyle(actionButton, 0b001);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(apkRecord.getProgress());
                // Status 3 always shows 0B downloaded out of the package size.
                progressInfoView.setText(String.format("0B/%s - 等待下载",packageSizeText));
            }else if(status == 5){
                actionButton.setText("暂停");
                ButtonStyler.applyStyle(actionButton, 0b1000);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(apkRecord.getProgress());
                // Progress is taken as a percentage of the package size: progress 40 on a
                // 50,000,000-byte package gives 20,000,000 bytes downloaded.
                String downloadSize = FileSizeFormatter.format((long)(apkRecord.getProgress()/100f * apkRecord.getPackageSize()));
                progressInfoView.setText(String.format("%s/%s - 下载中",downloadSize,packageSizeText));
            }else if(status == 4 || status == 2){
                actionButton.setText("继续");
                ButtonStyler.applyStyle(actionButton, 0b1001);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(apkRecord.getProgress());
                String downloadSize = FileSizeFormatter.format((long)(apkRecord.getProgress()/100f * apkRecord.getPackageSize()));
                progressInfoView.setText(String.format("%s/%s - 暂停下载",downloadSize,packageSizeText));
            }else if(status == 1){
                progressInfoView.setText(String.format("V%s %s",apkRecord.versionName,FileSizeFormatter.format(apkRecord.getPackageSize())));
                progressBar.setVisibility(View.GONE);
                // The installed check comes first, so a package that is both installed and
                // downloaded shows the open button.
                if(apkManager.isInstalled(apkRecord.packageName)){
                    actionButton.setText("打开");
                    ButtonStyler.applyStyle(actionButton, 0b10010);
                }else if(apkManager.isApkDownloaded(apkRecord)){
                    actionButton.setText("安装");
                    ButtonStyler.applyStyle(actionButton, 0b011);
                }else {
                    actionButton.setText("下载");
                    ButtonStyler.applyStyle(actionButton, 0b000);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Follows the same status branches as bindItem, so the action matches the label;
            // status 3 and any status not listed do nothing on click.
            int status = apkRecord.getStatus();
            if(status == 5){
                presenter.pauseDownload(apkRecord);
            }else if(status == 4 || status == 2) {
                presenter.startDownload(apkRecord);
            }else if(status == 1){
                // Same order as in bindItem: open if installed, install if downloaded, otherwise
                // start the download.
                if(apkManager.isInstalled(apkRecord.packageName)){
                    presenter.openApp(apkRecord);
                }else if(apkManager.isApkDownloaded(apkRecord)){
                    presenter.installApk(apkRecord);
                }else {
                    presenter.startDownload(apkRecord);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            Logger.d(TAG, "onLong Click....");
            new AlertDialogBuilder(context).setTitle("操作")
                    .setItems(R.array.package_operations)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Dialog dialog, int which) {
                            // Deletes the package through the presenter, then reloads the list.
                            presenter.deletePackage(apkRecord);
                            loadData(false);
                        }
                    }).build().show();
            // Returning false reports the long click as not consumed.
            return false;
        }
    }
}
