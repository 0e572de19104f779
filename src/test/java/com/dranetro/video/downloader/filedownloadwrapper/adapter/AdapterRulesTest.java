/*
 * Checks two rules of the download list adapters under Robolectric. Tapping a format row reports
 * every tap to the listener, repeats included, and leaves only the last tapped row selected. A
 * download row given a total of 0 shows an empty bar of max 1 with the play icon.
 */
package com.dranetro.video.downloader.filedownloadwrapper.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.DownloadMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    @Test
    public void aFormatPickClearsTheOtherPicksAndAPickStaysOnASecondTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The rows are inflated under the app theme rather than the plain Activity's default
        // theme.
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ArrayList<DownloadMenuItem> formats = new ArrayList<>(Arrays.asList(new DownloadMenuItem(), new DownloadMenuItem(), new DownloadMenuItem()));
        DownloadMenuAdapter adapter = new DownloadMenuAdapter();
        List<Integer> picked = new ArrayList<>();
        adapter.setListener((v, position) -> picked.add(position));
        adapter.setItems(formats);
        list.setAdapter(adapter);
        // Lets the posted layout pass run, so the three rows exist as children of the list before
        // getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();

        // Taps row 1, then row 0 twice. The listener sees 1, 0, 0. Row 0 alone ends selected: its
        // first tap cleared row 1, and its second tap did not toggle it off.
        for (int row : new int[]{1, 0, 0}) {
            list.getChildAt(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(1, 0, 0), picked);
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(formats.get(0).selected, formats.get(1).selected, formats.get(2).selected));
    }

    @Test
    public void aTaskOfUnknownSizeShowsAnEmptyBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TaskItemViewHolder row = new TaskItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_downloading, null));
        // 512 of 2048 bytes is a quarter, which the bar shows as 25.
        row.updateProgressState(1, 512, 2048);
        assertEquals(25, row.progressBar.getProgress());
        // With a total of 0 no fraction exists, so the row is expected to show a bar of max 1 at 0
        // and switch to the play icon.
        row.updateProgressState(-2, 512, 0);
        assertEquals(1, row.progressBar.getMax());
        assertEquals(0, row.progressBar.getProgress());
        assertEquals(R.drawable.ic_play_primary, shadowOf(row.ivStopStart.getDrawable()).getCreatedFromResId());
    }
}
