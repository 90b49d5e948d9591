/*
 * Configures app toolbars: back navigation, menu actions for done, reporting a question, starring
 * and search, and colors from the province matching the current test type. Report and star setups
 * inflate their menu only when the item is missing, while done and search inflate on every call.
 * The first ProvinceData item whose code equals the current test type supplies the toolbar, status
 * bar and tab colors. If none matches, setupToolbarColors leaves the background and tab colors
 * unchanged.
 */
package app.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import ca.calbetix.free.drivinglicence.R;

import com.google.android.material.tabs.TabLayout;

import cz.calbetix.test.activity.SearchActivity;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;

import adapter.NavigatorAdapter;
import data.ProvinceData;
import dialog.ConfirmDialog;
import favourites.FavouritesStore;
import report.ReportSender;

public class ToolbarHelper {
    public static void setup(Toolbar tb) {
    }

    public static void setupBackNavigation(Toolbar toolbar, Activity activity) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow delegates to onBackPressed, so it acts like the system back key.
        toolbar.setNavigationOnClickListener(view -> goBack(activity, view));
    }

    public static void applyBranding(Toolbar toolbar) {
        ToolbarHelper.setup(toolbar);
    }

    public static void setupDoneAction(Toolbar toolbar, Runnable command) {
        toolbar.inflateMenu(R.menu.done_action);
        // The handler returns true, so the click counts as consumed once the command has run.
        toolbar.getMenu().findItem(R.id.lib_menu_evaluate).setOnMenuItemClickListener(item -> onEvaluateClick(command, item));
    }

    public static void setupReportAction(Activity activity, Toolbar toolbar, Question question) {
        // Inflating only when the item is missing keeps a single report item across repeated
        // calls. The listener is rebound each time, so it reports the latest question.
        if (toolbar.getMenu().findItem(R.id.report_issue) == null)
            toolbar.inflateMenu(R.menu.report_issue_action);
        toolbar.getMenu().findItem(R.id.report_issue).setOnMenuItemClickListener(item -> showReportDialog(activity, question, item));
    }

    public static void setupStarToggle(Toolbar toolbar, String id) {
        if (toolbar.getMenu().findItem(R.id.toggle_star) == null)
            toolbar.inflateMenu(R.menu.star_toggle_action);
        MenuItem item = toolbar.getMenu().findItem(R.id.toggle_star);
        // The icon starts from the stored starred state. Each click toggles the state in
        // FavouritesStore and shows the value that toggle returns.
        setStarIcon(item, FavouritesStore.isStarred(id));
        item.setOnMenuItemClickListener(menuItem -> onStarClick(item, id, menuItem));
    }

    public static void setupSearch(Toolbar toolbar, Activity activity) {
        toolbar.inflateMenu(R.menu.search_action);

        MenuItem searchItem = toolbar.getMenu().findItem(R.id.lib_menu_search);
        // A menu without the search item leaves the toolbar without search instead of failing.
        if (searchItem != null) {
            final SearchView searchView = (SearchView) searchItem.getActionView();
            SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            SearchableInfo info = searchManager.getSearchableInfo(new ComponentName(activity, SearchActivity.class));
            searchView.setSearchableInfo(info);
            searchView.setQueryHint(activity.getString(R.string.search));
            // Text changes are consumed and do nothing. On submit, focus is cleared and the view
            // collapsed. Returning false then lets SearchView launch the searchable activity with
            // the query.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    searchView.clearFocus();
                    searchItem.collapseActionView();
                    return false;
                }
            });
        }
    }

    public static int getProvinceColor(Activity activity) {
        // green_700 is kept when no province code matches the current test type; items with a null
        // code are skipped.
        int colorId = R.color.green_700;

        for (NavigatorAdapter.NavigatorItem item : ProvinceData.items) {
            if (item.getCode() != null && item.getCode().equals(App.getInstance().consumeTestType())) {
                colorId = item.getColor();
                break;
            }
        }

        return ContextCompat.getColor(activity, colorId);
    }

    private static void goBack(Activity activity, View view) {
        activity.onBackPressed();
    }

    private static boolean onEvaluateClick(Runnable command, MenuItem item) {
        command.run();
        return true;
    }

    private static void sendReport(Activity activity, Question question) {
        ReportSender.send(activity, question);
    }

    private static boolean showReportDialog(Activity activity, Question question, MenuItem item) {
        // The confirm action sends the report; the cancel side gets ConfirmDialog.DEFAULT.
        new ConfirmDialog(
                activity,
                activity.getString(R.string.report_issue_prompt_title),
                activity.getString(R.string.report_issue_prompt_message),
                activity.getString(R.string.report_issue),
                activity.getString(android.R.string.cancel),
                () -> sendReport(activity, question), ConfirmDialog.DEFAULT
        ).show();
        return true;
    }

    private static boolean onStarClick(MenuItem item, String id, MenuItem menuItem) {
        setStarIcon(item, FavouritesStore.toggle(id));
        return true;
    }


    public static void setupToolbar(Toolbar toolbar, Activity activity) {
        setupToolbarColors(toolbar, activity, null);
    }

    public static void setupToolbarColors(Toolbar toolbar, Activity activity, TabLayout tabLayout) {
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white_primary));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(activity, R.color.white_secondary));
        // ViewCompat.setElevation takes pixels, so this is 4 px rather than 4 dp.
        ViewCompat.setElevation(toolbar, 4);

        for (NavigatorAdapter.NavigatorItem item : ProvinceData.items) {
            if (item.getCode() != null && item.getCode().equals(App.getInstance().consumeTestType())) {
                int themeColor = ContextCompat.getColor(activity, item.getColor());
                toolbar.setBackgroundColor(themeColor);
                // The status bar color API exists from Lollipop on, so older devices keep their
                // default status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setStatusBarColor(activity, themeColor);
                if (tabLayout != null) {
                    ThemeHelper themeManager = ThemeHelper.INSTANCE;
                    // The tabs take their background and unselected text color from theme
                    // attributes, while the selected text and the indicator use the province
                    // color.
                    tabLayout.setBackgroundColor(themeManager.resolveColor(activity, R.attr.colorBackgroundMenuTabs));
                    tabLayout.setTabTextColors(themeManager.resolveColor(activity, R.attr.textColorTabs), themeColor);
                    tabLayout.setSelectedTabIndicatorColor(themeColor);
                }
                break;
            }
        }
    }

    private static void setStarIcon(MenuItem item, boolean favourite) {
        item.setIcon(favourite ? R.drawable.ic_star_white_24dp : R.drawable.ic_star_border_white_24dp);
    }

    private static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled for
        // setStatusBarColor to show; for example, white 0xFFFFFFFF becomes about 0xFFBFBFBF.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // status bar uses the theme colour blended 25% towards black
        window.setStatusBarColor(ColorUtils.blendARGB(color, Color.BLACK, 0.25f));
    }
}
