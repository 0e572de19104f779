/*
 * Int constants giving the code its view ids, each read straight from the generated R class.
 * Several names often point at one id, so code written against either name finds the same view.
 */
package res;

import com.dranetro.video.downloader.R;

/**
 * The app's view ids under the names the code uses. One toolbar row (nav icon, title, two action
 * icons) serves every screen's toolbar ids.
 */
public final class IdRes {
    public static final int toolbar = R.id.toolbar;
    /**
     * toolbarNavIcon and back_button are the same id; each generic toolbar name and the snake_case
     * name below it form an interchangeable pair.
     */
    public static final int toolbarNavIcon = R.id.back_button;
    public static final int back_button = R.id.back_button;
    public static final int toolbarTitle = R.id.toolbar_title;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int toolbarActionIcon = R.id.share_button;
    public static final int share_button = R.id.share_button;
    public static final int toolbarSecondaryIcon = R.id.info_button;
    public static final int info_button = R.id.info_button;

    /**
     * In this drawer group, contentFrame points at flContentRoot and navigationView at
     * vNavigation, so the code name and the layout name differ here.
     */
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int contentFrame = R.id.flContentRoot;
    public static final int navigationView = R.id.vNavigation;
    public static final int navHome = R.id.nav_home;
    public static final int navDownloads = R.id.nav_downloads;
    public static final int navPrivacyPolicy = R.id.nav_privacy_policy;
    public static final int navShare = R.id.nav_share;

    public static final int adContainer = R.id.ad_view_container;
    /**
     * nativeTemplate, native_template and template_view are three names for one id.
     */
    public static final int nativeTemplate = R.id.native_template;
    public static final int native_template = R.id.native_template;
    public static final int template_view = R.id.native_template;
    /**
     * The help and downloads buttons map to textViewHelp and textViewDownload, not to ids that
     * carry their code names.
     */
    public static final int howToButton = R.id.textViewHelp;
    public static final int downloadsButton = R.id.textViewDownload;
    public static final int homeRecyclerView = R.id.home_recycler_view;

    /**
     * fragmentContainer is frame_container and tabLayout is tlUserProfileTabs.
     */
    public static final int fragmentContainer = R.id.frame_container;
    public static final int tabLayout = R.id.tlUserProfileTabs;

    public static final int url_input = R.id.url_input;
    public static final int thumbnail = R.id.thumbnail;
    /**
     * placeholder and placeholder_view resolve to the same id.
     */
    public static final int placeholder = R.id.placeholder;
    public static final int placeholder_view = R.id.placeholder;
    public static final int result_card = R.id.result_card;
    public static final int download_fab = R.id.download_fab;
    public static final int help_text = R.id.help_text;
    public static final int bottom_card = R.id.bottom_card;
    public static final int title_text = R.id.title_text;
    public static final int loading_view = R.id.loading_view;
    public static final int action_text = R.id.action_text;
    public static final int header_text = R.id.header_text;
    public static final int open_button = R.id.open_button;

    /**
     * From here down each constant keeps its layout id's own name, so renaming a view in its
     * layout means changing the target here too.
     */
    public static final int dialog_thumbnail = R.id.dialog_thumbnail;
    public static final int close_button = R.id.close_button;
    public static final int format_list = R.id.format_list;
    public static final int confirm_button = R.id.confirm_button;
    public static final int download_button = R.id.download_button;

    public static final int policy_link = R.id.policy_link;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int accept_checkbox = R.id.accept_checkbox;
    public static final int policy_image = R.id.policy_image;
    public static final int accept_button = R.id.accept_button;
    public static final int web_view = R.id.web_view;
    public static final int skip_text = R.id.skip_text;
    public static final int allow_button = R.id.allow_button;
}
