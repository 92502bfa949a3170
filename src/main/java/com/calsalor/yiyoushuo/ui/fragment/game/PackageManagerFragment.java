/*
 * Shows the user's APK download records in one list split into a downloading section and a
 * finished section, each led by a header row, with a button per row that drives the download or
 * install. Loading goes through the presenter's loadPackages into the two fragment-owned lists,
 * which are handed to the adapter and then refreshed with notifyDataSetChanged. After that,
 * DownloadEvent posts from EventBus and the onPackageRemoved callback edit the same lists in
 * place. Row holders read each record's status to choose both the row's look and what a click asks
 * the presenter to do.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.apk.ApkManager;
import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.app.utils.ApkInstaller;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.local.apk.ApkRecord;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemBinder;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.game.PackageContract.PackageItem;
import com.calsalor.yiyoushuo.ui.fragment.game.PackageContract.PackageListData;
import com.calsalor.yiyoushuo.ui.fragment.game.PackageContract.PackagePresenter;
import com.calsalor.yiyoushuo.ui.fragment.game.PackageContract.PackageView;
import com.calsalor.yiyoushuo.ui.fragment.game.adapter.PackageListAdapter;
import com.calsalor.yiyoushuo.ui.widget.dialog.DialogItemClickListener;
import com.calsalor.yiyoushuo.ui.widget.dialog.PackageDialogBuilder;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.widget.loading.LoadingHandler;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageManagerFragment extends ListViewFragment implements PackageView {

    private static final String TAG = "PackageManagerFragment";

    private PackageListAdapter adapter;
    /**
     * When non-empty, each list starts with a type-1 header item followed by record rows; code
     * that removes rows clears a list left holding only its header, and code that adds a row to an
     * empty list inserts the header first.
     */
    private List<PackageItem> downloadingItems;
    private List<PackageItem> installedItems;
    /**
     * Set only in initPresenter; handleMessage and both row holders depend on it being assigned
     * before they run.
     */
    private ApkManager apkManager;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to initPresenter, which also assigns apkManager as a side effect.
        return initPresenter();
    }

    /**
     * Sent to loadPackages and incremented after each onDataLoaded.
     */
    private int page = 1;

    public static PackageManagerFragment newInstance() {
        PackageManagerFragment fragment = new PackageManagerFragment();
        Bundle args = new Bundle();
        // Stores a load-on-start flag in the arguments for the base fragment to read.
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so this fragment's own setting is applied last.
        setLoadOnStart(false);
        // Paired with the unregister in onDestroy so download events reach this fragment only
        // between the two calls.
        EventBus.getDefault().register(this);
        // Queues a one-time check of the download list 100 ms later; handleMessage below receives
        // it.
        sendMessageDelayed(R.integer.MSG_CHECK_APK_DOWNLOAD_LIST, 100L);
    }

    public PackageContract.PackagePresenter initPresenter() {
        this.apkManager = ApkManager.getInstance(context);
        presenter = new PackagePresenterImpl(context, this, apkManager);
        return (PackagePresenter) presenter;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == R.integer.MSG_CHECK_APK_DOWNLOAD_LIST) {
            // Uses apkManager, so it assumes the presenter has already been created through
            // initPresenter.
            apkManager.checkDownloadList();
        }
    }

    @Override
    public ApiResponse fetchData() throws NetException {
        return null;
    }

    @Override
    public void onLoadFinished(ApiResponse response) {

    }

    @Override
    protected ApiResponse requestData() throws NetException {
        // Asks the presenter for the current page with a page size of 15.
        return ((PackagePresenter) presenter).loadPackages(true, page, 15);
    }

    @Override
    protected void onDataLoaded(ApiResponse data) {
        Object paramsObj = data.getData();
        // The adapter and its two lists are built on the first load only; later loads reuse the
        // same list objects.
        if (adapter == null) {
            installedItems = new ArrayList<>();
            downloadingItems = new ArrayList<>();
            adapter = new PackageAdapter(downloadingItems, installedItems, context);
            getListView().setAdapter(adapter);
        }

        // If the payload is not a PackageListData, the lists keep their old contents, but the
        // adapter is still notified below.
        if (paramsObj instanceof PackageListData) {
            PackageListData packageListData = (PackageListData) paramsObj;
            // Clearing before addAll makes each load replace the old rows instead of appending to
            // them.
            installedItems.clear();
            downloadingItems.clear();
            downloadingItems.addAll(packageListData.downloadingItems);
            installedItems.addAll(packageListData.installedItems);
        }
        adapter.notifyDataSetChanged();

        // Everything arrives in one response, so paging is switched off after each load.
        setHasMore(false);
        page++;
    }

    @Override
    protected boolean setEmptyView(LoadingHandler handler) {
        // Returning true tells the loading handler that a custom empty title was set.
        handler.setViceEmptyTitle(getString(R.string.empty_game_package));
        return true;
    }

    /**
     * Delivered on the main thread, so the list edits and adapter updates below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent downloadEvent) {
        // indexOfRecord dereferences the record, so a null record must be stopped here.
        if (downloadEvent.record == null) {
            return;
        }
        int index = indexOfRecord(downloadEvent.record);
        if (index == -1) {
            return;
        }

        PackageItem item = adapter.getPackageItem(index);
        // Replaces the row's record with the event's copy so the next bind shows its latest status
        // and progress.
        item.record = downloadEvent.record;

        // On completion the row changes to type 0, an install of the finished file starts, and the
        // row moves to the finished section; any other action only redraws that row.
        if ("onComplete".equals(downloadEvent.action)) {
            item.type = 0;
            File apkFile = new File(downloadEvent.record.getFilePath());
            ApkInstaller.install(context, apkFile);
            downloadingItems.remove(item);
            // A size of 1 means only the header is left, so the section is dropped completely.
            if (downloadingItems.size() == 1) {
                downloadingItems.clear();
            }
            // Adds the finished-section header before the first row so that section keeps its
            // header-first layout.
            if (installedItems.isEmpty()) {
                PackageItem category = new PackageItem();
                category.type = 1;
                category.title = "游戏安装包";
                installedItems.add(category);
            }

            // Uses the record's equals to avoid adding the same record twice when the event
            // repeats.
            if (!containsRecord(downloadEvent.record, installedItems)) {
                installedItems.add(item);
            }
            adapter.notifyDataSetChanged();
            setHasMore(false);

        } else {
            // Redraws only this row instead of the whole list, which suits frequent progress
            // events.
            adapter.updateItem(index);
        }
        Logger.d(TAG, item.record.toString());
    }

    /**
     * Returns false for a null record or list; otherwise it does a linear search with
     * ApkRecord.equals.
     */
    private boolean containsRecord(ApkRecord record, List<PackageItem> items) {
        if (record == null || items == null) {
            return false;
        }
        for (PackageItem item : items) {
            if (record.equals(item.record)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by package name, not by equals, and returns the first matching adapter position or
     * -1; rows without a record, such as headers, are skipped, and a missing adapter counts as
     * zero rows.
     */
    private int indexOfRecord(ApkRecord record) {
        int index = -1;
        int size = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < size; i++) {
            PackageItem item = adapter.getPackageItem(i);
            if (item.record != null &&
                    item.record.packageName != null &&
                    item.record.packageName.equals(record.packageName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Uses the adapter position to find the list. For example, with downloadingItems as header
     * plus two rows (size 3), a type-0 row at adapter position 4 is removed from installedItems at
     * 4 - 3 = 1.
     */
    @Override
    public void onPackageRemoved(ApkRecord record) {
        int index = indexOfRecord(record);
        if (index == -1) {
            return;
        }
        int type = adapter.getItemViewType(index);
        // This arithmetic treats the downloading list as the first block of adapter rows, so the
        // adapter position is used directly as its index.
        if (type == 2) {
            downloadingItems.remove(index);
            if (downloadingItems.size() == 1) {
                downloadingItems.clear();
            }
        } else if (type == 0) {
            // downloadingItems.size() is read before anything in this branch changes it, so the
            // offset matches the adapter's layout.
            installedItems.remove(index - downloadingItems.size());
            if (installedItems.size() == 1) {
                installedItems.clear();
            }
        }
        adapter.notifyDataSetChanged();
        // Once both sections are empty, the loading handler's empty view is shown in place of the
        // list.
        if (downloadingItems.isEmpty()
                && installedItems.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the two lists to the base adapter and sends view creation and holder creation back to
     * the fragment, so all row layouts are chosen in one place.
     */
    private class PackageAdapter extends PackageListAdapter {

        public PackageAdapter(List<PackageItem> downloadingItems,
                              List<PackageItem> installedItems,
                              Context context) {
            super(downloadingItems, installedItems, context);
        }

        @Override
        protected View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
            return PackageManagerFragment.this.createItemView(inflater, position, type, parent);
        }

        @Override
        protected ItemBinder<PackageItem> createViewHolder(View convertView, int type) {
            return PackageManagerFragment.this.createViewHolder(convertView, type);
        }
    }

    /**
     * Types 0 and 2 share one holder, so finished rows and downloading rows bind the same way and
     * differ only by the record status; every other type gets the header holder.
     */
    private ItemBinder<PackageItem> createViewHolder(View rootView, int type) {
        if (type == 0) {
            return new DownloadItemHolder();
        } else if (type == 2) {
            return new DownloadItemHolder();
        } else {
            return new PackageCategoryHolder();
        }
    }

    /**
     * Each branch here matches a branch in createViewHolder; a new row type must be added to both
     * so the holder finds the views it looks up.
     */
    private View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
        if (type == 0) {
            return inflater.inflate(R.layout.listitem_package_download, null);
        } else if (type == 2) {
            return inflater.inflate(R.layout.listitem_package_download, null);
        } else {
            return inflater.inflate(R.layout.item_package_category, null);
        }
    }

    /**
     * Header row; only the title of the type-1 item is shown.
     */
    private class PackageCategoryHolder implements ItemBinder<PackageItem> {

        private TextView titleTv;

        @Override
        public void bindViews(View contentView, int type) {
            titleTv = (TextView) contentView.findViewById(R.id.tv_package_category);
        }

        @Override
        public void bindData(int position, PackageItem data, int type) {
            titleTv.setText(data.title);
        }
    }

    /**
     * One holder per recycled row view; the button listener and long-press listener are attached
     * once in bindViews and act on whichever record was bound last.
     */
    private class DownloadItemHolder implements
            View.OnClickListener,
            View.OnLongClickListener,
            ItemBinder<PackageItem> {

        private ImageView iconImg;
        private TextView gameTitleTv;
        private ProgressBar progressBar;
        private TextView progressInfoTv;
        private ProgressTextView progressTxtBtn;
        /**
         * Replaced on every bindData, so clicks always act on the row's current record, not on the
         * one the view first showed.
         */
        private ApkRecord apkRecord;

        @Override
        public void bindViews(View contentView, int type) {
            iconImg = (ImageView) contentView.findViewById(R.id.iv_game_icon);
            gameTitleTv = (TextView) contentView.findViewById(R.id.tv_game_name);
            progressBar = (ProgressBar) contentView.findViewById(R.id.pb_download);
            progressInfoTv = (TextView) contentView.findViewById(R.id.tv_progress_info);
            progressTxtBtn = (ProgressTextView) contentView.findViewById(R.id.btn_download);
            progressTxtBtn.setOnClickListener(this);
            contentView.setOnLongClickListener(this);
        }

        @Override
        public void bindData(int position, PackageItem data, int type) {
            apkRecord = data.record;

            ImageLoader2.with(PackageManagerFragment.this)
                    .load(data.record.apkIcon, iconImg);
            gameTitleTv.setText(apkRecord.apkName);
            String totalSizeStr = NumberFormatUtils.formatSize(apkRecord.getPackageSize());
            // Status decides the button background, the progress bar and the info text; a status
            // not listed here leaves the views as a recycled row last set them.
            switch (apkRecord.getStatus()) {
                case 1:
                    progressTxtBtn.setText("");
                    progressInfoTv.setText(
                            String.format("V%s %s",
                                    apkRecord.versionName,
                                    NumberFormatUtils.formatSize(apkRecord.getPackageSize())));
                    progressBar.setVisibility(View.GONE);
                    // For status 1 the button shows open if the package is installed; otherwise it
                    // depends on whether the file is still on disk.
                    if (apkManager.isFileExists(apkRecord)) {

                        if (apkManager.isInstalled(apkRecord.getPackageName())) {
                            progressTxtBtn.setBackgroundResource(R.drawable.ic_game_status_1_open);
                        } else {
                            progressTxtBtn.setBackgroundResource(R.drawable.ic_game_status_1_not_install);
                        }
                    } else {
                        // A missing file gets a red notice in place of the version and size line.
                        progressInfoTv.setText(Html.fromHtml("<font color='#FF0000'>文件被删除</font>"));
                        if (apkManager.isInstalled(apkRecord.getPackageName())) {
                            progressTxtBtn.setBackgroundResource(R.drawable.ic_game_status_1_open);
                        } else {
                            progressTxtBtn.setBackgroundResource(R.drawable.ic_game_status_1_download);
                        }
                    }
                    break;
                // Statuses 2 and 4 draw the same row, with the progress frozen.
                case 2:
                case 4:
                    progressTxtBtn.setProgress(apkRecord.getProgress());
                    progressTxtBtn.setBackgroundResource(R.drawable.ic_game_status_1_continue);
                    progressTxtBtn.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(apkRecord.getProgress());

                    // Downloaded size is taken from the percentage. For example, 40 and a
                    // 50,000,000-byte package give 0.4 × 50,000,000 = 20,000,000 bytes before
                    // formatting.
                    String sizeStr = NumberFormatUtils.formatSize((long) (apkRecord.getProgress() / 100.0f * apkRecord.getPackageSize()));
                    progressInfoTv.setText(String.format("%s/%s - 暂停下载", sizeStr, totalSizeStr));
                    break;
                case 3:
                    progressTxtBtn.setBackgroundResource(R.drawable.ic_game_status_1_waitting);
                    progressBar.setVisibility(View.VISIBLE);
                    progressTxtBtn.setText("");
                    progressBar.setProgress(apkRecord.getProgress());
                    String sizeStr1 = NumberFormatUtils.formatSize((long) (apkRecord.getProgress() / 100.0f * apkRecord.getPackageSize()));
                    progressInfoTv.setText(String.format("%s/%s - 等待下载", sizeStr1, totalSizeStr));
                    break;
                // Only this status writes the percentage on the button itself, for example "40%".
                case 5:
                    progressTxtBtn.setBackgroundResource(R.drawable.ic_game_status_1_frame);
                    progressTxtBtn.setProgress(apkRecord.getProgress());
                    progressTxtBtn.setText(apkRecord.getProgress() + "%");
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(apkRecord.getProgress());
                    String sizeStr2 = NumberFormatUtils.formatSize((long) (apkRecord.getProgress() / 100.0f * apkRecord.getPackageSize()));
                    progressInfoTv.setText(String.format("%s/%s - 下载中", sizeStr2, totalSizeStr));
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Status 5 pauses, statuses 2 and 4 resume, status 1 opens, installs or downloads
            // again, and other statuses do nothing.
            switch (apkRecord.getStatus()) {
                case 5:
                    ((PackagePresenter) presenter).pauseDownload(apkRecord);
                    break;
                case 2:
                case 4:
                    ((PackagePresenter) presenter).download(apkRecord);
                    break;
                case 1:
                    // The installed check comes first, so an installed app opens even when its APK
                    // file has been deleted.
                    if (apkManager.isInstalled(apkRecord.packageName)) {
                        ((PackagePresenter) presenter).openApp(apkRecord);
                    } else if (apkManager.isFileExists(apkRecord)) {
                        ((PackagePresenter) presenter).installApk(apkRecord);
                    } else {
                        // 文件被删除
                        moveToDownloading();
                        ((PackagePresenter) presenter).download(apkRecord);
                    }
                    break;
            }
        }

        /**
         * Moves this row from the finished section to the downloading section right away, before
         * the presenter's download call, so the list already shows it as downloading.
         */
        private void moveToDownloading() {
            int index = indexOfRecord(apkRecord);
            if (index == -1) {
                return;
            }
            PackageItem item = adapter.getPackageItem(index);
            // Changing the type makes the adapter draw the row as a downloading row on the next
            // refresh.
            item.type = 2;
            installedItems.remove(item);
            // only the header is left
            if (installedItems.size() == 1) {
                installedItems.clear();
            }
            // Adds the downloading header first when that section was empty, keeping the
            // header-first rule.
            if (downloadingItems.isEmpty()) {
                PackageItem category = new PackageItem();
                category.type = 1;
                category.title = "正在下载";
                downloadingItems.add(category);
            }
            downloadingItems.add(item);
            adapter.notifyDataSetChanged();
            setHasMore(false);
        }

        @Override
        public boolean onLongClick(View v) {
            Logger.d(TAG, "onLong Click....");
            // Every entry in the dialog leads to deleteRecord; the chosen position is not checked,
            // and the dialog is not dismissed here.
            new PackageDialogBuilder(context).setTitle("操作")
                    .setItems(R.array.package_operations)
                    .setOnItemClickListener(new DialogItemClickListener() {
                        @Override
                        public void onItemClick(Dialog dialog, int position) {
                            ((PackagePresenter) presenter).deleteRecord(apkRecord);
                            setHasMore(false);
                        }

                    }).create().show();
            // Returns false, so the long press is reported as not consumed.
            return false;
        }

    }

}
