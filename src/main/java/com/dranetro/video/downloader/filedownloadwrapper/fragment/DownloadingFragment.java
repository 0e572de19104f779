/*
 * Lists active download tasks in a vertical linear list. It reuses the finished-downloads layout.
 * Every broadcast whose action is DownloadBroadcaster.messageAction is passed unfiltered to the
 * adapter, which decides what to update. The empty-state text is chosen once, from the
 * DownloadManager task count at view creation. onDestroy unregisters the receiver and then stops
 * all tasks, so destroying the fragment halts its downloads.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.filedownloadwrapper.adapter.DownloadingAdapter;

import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadManager;

/**
 * Linear list of active download tasks from the DownloadManager singleton.
 */
public class DownloadingFragment extends Fragment {

    private String paramOne;
    private String paramTwo;
    @BindView(R.id.rvDownload)
    RecyclerView rvDownload;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private DownloadingAdapter adapter;
    private LocalBroadcastManager localBroadcastManager;

    public DownloadingFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read only when arguments were supplied; otherwise both fields stay null.
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_data, container, false);

        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDownload.setLayoutManager(linearLayoutManager);
        // Unlike the finished-list adapter, this one is created without a context and is given no
        // click listener.
        adapter = new DownloadingAdapter();
        rvDownload.setNestedScrollingEnabled(false);
        rvDownload.setAdapter(adapter);
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // The action string is DownloadBroadcaster.messageAction, which the DownloadEvents travel under. The receiver is
        // registered on the context and must stay paired with the unregister in onDestroy.
        getContext().registerReceiver(statusReceiver, new IntentFilter(DownloadBroadcaster.messageAction));

        // Checked only here, so tasks added or finished later do not switch the empty text on or
        // off.
        if (DownloadManager.getInstance().getTaskCount() > 0) {
            rvDownload.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The fragment does no filtering of its own, and every matching intent reaches the
            // adapter.
            adapter.onStatusReceived(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

       getContext().unregisterReceiver(statusReceiver);
       // Runs on fragment destruction, not when only the view is torn down, so active downloads
       // keep going while the fragment itself is still alive.
       DownloadManager.getInstance().stopAll();
    }
}
