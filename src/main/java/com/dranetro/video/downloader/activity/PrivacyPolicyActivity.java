/*
 * Displays the privacy policy HTML bundled in the app's assets in a full-screen WebView below the
 * shared toolbar. Other screens open it through launch. The toolbar's share and info icons are
 * hidden, and both the back icon and the action bar home item close the screen.
 */
package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

import ads.AdsInitializer;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private TextView titleText;
    private ImageView shareIcon;
    private ImageView infoIcon;
    private ImageView backButton;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsInitializer.initialize(this);
        setContentView(LayoutRes.activity_privacy_policy);
        // The WebView background is set to the primary color, so the area behind the page uses
        // that color.
        WebView webView = (WebView) findViewById(IdRes.web_view);
        webView.setBackgroundColor(ContextCompat.getColor(this, ColorRes.primary));
        // The page is read from the app's own assets folder, so it loads without a network
        // connection.
        webView.loadUrl("file:///android_asset/html/instruction_en.html");
        titleText = (TextView) findViewById(IdRes.toolbar_title);
        titleText.setText("PRIVACY POLICY");
        shareIcon = (ImageView) findViewById(IdRes.share_button);
        // INVISIBLE keeps the hidden icons' space in the toolbar, so the title keeps its position.
        shareIcon.setVisibility(View.INVISIBLE);
        infoIcon = (ImageView) findViewById(IdRes.info_button);
        infoIcon.setVisibility(View.INVISIBLE);
        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish is called for the home item, yet the event still goes to super, which supplies
        // the returned value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
