/*
 * Shows finished downloads in a three-column vertical staggered grid, with the adapter built and
 * the DownloadQueue store re-read in onCreateView. A tap looks up the task at the tapped position
 * in DownloadQueue and opens it in VideoActivity, while a long press only records the selected
 * item. A receiver registered on the context for "download_status" broadcasts calls refresh when a
 * download reports the completed status, and onDestroy unregisters it.
 */
package com.dranetro.video.downloader.filedownloadwrapper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.activity.VideoActivity;
import com.dranetro.video.downloader.filedownloadwrapper.adapter.DownloadAdapter;

import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadQueue;
import model.ShareHelper;

/**
 * Grid of finished downloads. Item data comes from the DownloadQueue singleton, and a completed
 * download only triggers a redraw of the existing adapter.
 */
public class DownlaodFragment extends Fragment implements DownloadAdapter.OnItemClickListener {

    /**
     * Filled from the "param1" and "param2" arguments in onCreate, and left null when no arguments
     * are supplied.
     */
    private String paramOne;
    private String paramTwo;
    @BindView(R.id.rvDownload)
    RecyclerView rvDownload;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private ShareHelper selectedItem;
    private int selectedPosition = 0;
    private DownloadAdapter adapter;
    private LocalBroadcastManager localBroadcastManager;

    public DownlaodFragment() {

    }


    /**
     * Needs onCreateView to have run first, because the adapter is only assigned there.
     */
    public void reload() {
        adapter.clearItems();
    }

    /** Re-reads the finished store, so newly finished items show. */
    public void refresh() {
        DownloadQueue.getInstance().reload();
        notifyAdapterChanged();
    }

    /**
     * Only redraws the rows and does not re-read the queue, so callers that need fresh data go
     * through refresh.
     */
    void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, int position) {

        // The position is used as an index into DownloadQueue, so the adapter must list items in
        // the queue's order.
        selectedItem = DownloadQueue.getInstance().getTask(position);
    }

    @Override
    public void onItemClick(View view, int position) {

        selectedItem = DownloadQueue.getInstance().getTask(position);
        // openVideoPage reads selectedItem rather than its argument, so the item has to be stored
        // before the call.
        selectedPosition = position;
        openVideoPage(selectedItem.getPageUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_data, container, false);

        ButterKnife.bind(this, view);
        setupLayoutManager();
        adapter = new DownloadAdapter(getContext());
        adapter.setListener(this);
        rvDownload.setNestedScrollingEnabled(false);
        rvDownload.setAdapter(adapter);
        // The store is re-read before getCount, so the empty check below sees current data.
        DownloadQueue.getInstance().reload();
        if (DownloadQueue.getInstance().getCount() > 0) {
            rvDownload.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            // In this branch the grid keeps the visibility it was inflated with.
            tvNoData.setVisibility(View.VISIBLE);
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // The receiver is registered here but unregistered in onDestroy, not onDestroyView, so the
        // two calls must stay paired across the lifecycle.
        getContext().registerReceiver(statusReceiver, new IntentFilter("download_status"));
        return view;
    }

    // Refreshes the list when a download reports the completed status.
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any status other than completed is ignored, because only a finished item changes
            // this list.
            if (intent.getStringExtra(DownloadBroadcaster.messageAction).equals(DownloadBroadcaster.completedAction))
                refresh();
        }
    };

    private void clearSelection() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(statusReceiver);
    }


    private void openVideoPage(String pageUrl) {
        clearSelection();
        // Passes the whole queue item to VideoActivity as a local item, not the page URL.
        VideoActivity.launchLocal(getActivity(), selectedItem);
    }


    private void setupLayoutManager() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                3, StaggeredGridLayoutManager.VERTICAL);
        rvDownload.setLayoutManager(staggeredGridLayoutManager);
    }
}
