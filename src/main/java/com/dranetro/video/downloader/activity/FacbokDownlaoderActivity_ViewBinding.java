/*
 * Wires FacbokDownlaoderActivity to its layout. After the superclass constructor binds the drawer
 * views, each required view is looked up by id in source, cast to its field type and stored on
 * target. Four views also get DebouncingOnClickListener instances that forward taps to
 * onTiktokDownloader, onBack, onDeleteView and onHelp2 on target, and each of those views is kept
 * in a private field. A missing id or a view of the wrong type makes Butter Knife throw during
 * construction, so the layout must hold every id used here.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class FacbokDownlaoderActivity_ViewBinding
        extends NavigationDrawerActivity_ViewBinding {
    private FacbokDownlaoderActivity target;

    private View tvOpenAppView;
    private View menuView;
    private View deleteView;
    private View helpView;

    public FacbokDownlaoderActivity_ViewBinding(FacbokDownlaoderActivity target,
                                                View source) {
        super(target, source);

        this.target = target;

        // The quoted text only names the field in Butter Knife's error message when the view is
        // absent.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'",
                WebView.class);
        target.pbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'",
                EditText.class);

        // findRequiredView followed by castView is used where one view needs both a field and a
        // click listener; taps on tvOpenApp go to onTiktokDownloader.
        View view =
                Utils.findRequiredView(source, R.id.tvOpenApp, "field 'tvOpenApp' and method 'onTiktokDownloader'");
        target.tvOpenApp = Utils.castView(view, R.id.tvOpenApp, "field 'tvOpenApp'",
                TextView.class);
        tvOpenAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTiktokDownloader();
            }
        });

        view = Utils.findRequiredView(source, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        target.imageView_Menu = Utils.castView(view, R.id.imageView_Menu,
                "field 'imageView_Menu'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle,
                "field 'textViewTitle'", TextView.class);
        target.imageView_refresh = Utils.findRequiredViewAsType(source, R.id.imageView_refresh,
                "field 'imageView_refresh'", ImageView.class);

        view =
                Utils.findRequiredView(source, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
        target.imageView_delete = Utils.castView(view, R.id.imageView_delete,
                "field 'imageView_delete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteView();
            }
        });

        // textViewUse has no field on target; the view is kept here only so that its click reaches
        // onHelp2.
        view = Utils.findRequiredView(source, R.id.textViewUse, "method 'onHelp2'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelp2();
            }
        });
    }
}
