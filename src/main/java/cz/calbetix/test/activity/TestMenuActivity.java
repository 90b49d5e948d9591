/*
 * Hosts the main menu: a navigation drawer listing test types from ProvinceData.items, a toolbar,
 * and a tab pager of question, exam and resources fragments. Picking a drawer row stores its tag
 * as the test type through App, broadcasts the change and refreshes toolbar colors, title and the
 * drawer adapter. onCreate records the dark-mode state it themed with. onResume forces the pager
 * to rebuild its pages, then recreates the activity if that state has changed. The drawer header
 * image and a footer with settings and privacy rows are built in code.
 */
package cz.calbetix.test.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import com.google.android.material.tabs.TabLayout;

import adapter.NavigatorAdapter;

import app.ui.AdManager;
import app.ui.AnalyticsLogger;
import app.ui.BroadcastHelper;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;

import cz.calbetix.test.app.App;
import cz.calbetix.test.fragment.tab.ExamTabFragment;
import cz.calbetix.test.fragment.tab.QuestionsTabFragment;
import cz.calbetix.test.fragment.tab.ResourcesTabFragment;

import data.ProvinceData;
import data.TestTypeRepository;

public class TestMenuActivity extends AppLifecycleActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.navigation_drawer)
    ListView navigationDrawer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Dark-mode state in force when onCreate applied the theme; onResume compares against it to
     * decide whether to recreate.
     */
    private boolean darkModeApplied;

    /**
     * Footer rows are plain views, not adapter items, so they handle their own clicks instead of
     * going through onDrawerItemClick.
     */
    private View createFooter() {
        LinearLayout footer = new LinearLayout(this);
        footer.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        footer.setOrientation(LinearLayout.VERTICAL);

        View settings = createSettingsItem();
        footer.addView(settings);

        View privacyPolicy = createPrivacyItem();
        footer.addView(privacyPolicy);

        return footer;
    }

    private ImageView createDrawerHeaderImage() {
        ImageView drawerHeaderImage = new ImageView(this);
        drawerHeaderImage.setImageResource(R.drawable.navigation_ilustration);
        drawerHeaderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = getResources().getDimensionPixelSize(R.dimen.navigation_drawer_width);

        // Integer math truncates: a 300 px drawer gives 300 * 9 / 16 = 168 px, not 168.75.
        int height = width * 9 / 16; // 16:9

        // Setting min and max to the same values fixes the image at width by height while
        // CENTER_CROP fills that box.
        drawerHeaderImage.setMinimumWidth(width);
        drawerHeaderImage.setMaxWidth(width);
        drawerHeaderImage.setMinimumHeight(height);
        drawerHeaderImage.setMaxHeight(height);
        drawerHeaderImage.setAdjustViewBounds(true);

        return drawerHeaderImage;
    }

    private View createPrivacyItem() {
        View privacy = getLayoutInflater().inflate(R.layout.navigator_item, null);

        TextView title = privacy.findViewById(R.id.navigatorItemTitle);
        ImageView icon = privacy.findViewById(R.id.navigatorItemIcon);
        LinearLayout category = privacy.findViewById(R.id.categoryContainer);

        title.setText(R.string.privacy_policy);
        icon.setImageResource(R.drawable.sharp_lock_black_48);
        icon.setColorFilter(ContextCompat.getColor(this, R.color.grey_500));
        category.setVisibility(View.GONE);

        privacy.setOnClickListener(this::onPrivacyClick);

        return privacy;
    }

    private View createSettingsItem() {
        View settings = getLayoutInflater().inflate(R.layout.navigator_item, null);

        TextView title = settings.findViewById(R.id.navigatorItemTitle);
        ImageView icon = settings.findViewById(R.id.navigatorItemIcon);
        TextView category = settings.findViewById(R.id.categoryTitle);

        title.setText(R.string.settings);
        icon.setImageResource(R.drawable.ic_settings_black_48dp);
        icon.setColorFilter(ContextCompat.getColor(this, R.color.grey_500));
        // Unlike the privacy row, only the category title is hidden here, not its container.
        category.setVisibility(View.GONE);

        settings.setOnClickListener(this::onSettingsClick);

        return settings;
    }

    private void onPrivacyClick(View view) {
        String url = "http://testapp.example/privacy/";
        // Opens the page in whatever app handles ACTION_VIEW for the parsed URI.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void onSettingsClick(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void onNavigationIconClick(View view) {
        drawerLayout.openDrawer(navigationDrawer);
    }

    /**
     * Rows are identified by their view tag rather than pos, so the header's offset in positions
     * does not matter, and untagged rows do nothing. The type is saved first because
     * updateToolbarTitle reads it back from App.
     */
    private void onDrawerItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
        if (view.getTag() != null) {
            App.getInstance().saveTestType((String) view.getTag());
            drawerLayout.closeDrawer(navigationDrawer);
            BroadcastHelper.send(this, "cz.calbetix.test.TEST_TYPE_CHANGED");
            AnalyticsLogger.logNavigator();
            ToolbarHelper.setupToolbarColors(toolbar, this, tabLayout);
            updateToolbarTitle(toolbar);
            // A fresh adapter makes the drawer re-render every row from ProvinceData.items after
            // the change.
            navigationDrawer.setAdapter(new NavigatorAdapter(this, ProvinceData.items));
        }
    }

    /**
     * Uses the first item whose non-null code equals the current test type, calling
     * consumeTestType on each pass. A match sets only the title; no match falls back to the app
     * name plus slogan.
     */
    private void updateToolbarTitle(Toolbar toolbar) {
        for (NavigatorAdapter.NavigatorItem item : ProvinceData.items) {
            if (item.getCode() != null && item.getCode().equals(App.getInstance().consumeTestType())) {
                toolbar.setTitle(item.getTitle());
                return;
            }
        }

        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setSubtitle(R.string.app_slogan);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dark-mode state is read and the theme applied before super.onCreate and
        // setContentView, so the layout is inflated under that theme.
        ThemeHelper theme = ThemeHelper.INSTANCE;
        darkModeApplied = theme.isDarkMode(this);
        theme.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_menu);
        ButterKnife.bind(this);

        ImageView drawerHeaderImage = createDrawerHeaderImage();
        // Passing false for isSelectable keeps the header from being clickable, but it still
        // shifts adapter rows down by one in the pos given to click listeners.
        navigationDrawer.addHeaderView(drawerHeaderImage, null, false);

        NavigatorAdapter adapter = new NavigatorAdapter(this, ProvinceData.items);
        navigationDrawer.setAdapter(adapter);

        View footer = createFooter();
        navigationDrawer.addFooterView(footer, null, false);

        mViewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));

        tabLayout.setupWithViewPager(mViewPager);

        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigationIconClick);
        updateToolbarTitle(toolbar);
        ToolbarHelper.setupToolbarColors(toolbar, this, tabLayout);
        ToolbarHelper.setupSearch(toolbar, this);
        ToolbarHelper.applyBranding(toolbar);

        navigationDrawer.setOnItemClickListener(this::onDrawerItemClick);

        AdManager.showAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because getItemPosition returns POSITION_NONE, this rebuilds every tab fragment and
        // re-reads getCount, so the resources tab appears or disappears to match the repository.
        mViewPager.getAdapter().notifyDataSetChanged();
        if (ThemeHelper.INSTANCE.isDarkMode(this) != darkModeApplied)
            recreate();
    }

    /**
     * Pages map 0 to questions, 1 to exam and any other position to resources. As a
     * FragmentStatePagerAdapter, it may destroy off-screen page fragments and keep their saved
     * state.
     */
    public class TabsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getItemPosition(Object object) {
            // position none: pages are rebuilt on every data change
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getString(R.string.tab_questions);
            else if (position == 1)
                return getString(R.string.tab_exam);
            else
                return getString(R.string.tab_resources);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return QuestionsTabFragment.newInstance();
            if (position == 1)
                return ExamTabFragment.newInstance();

            return ResourcesTabFragment.newInstance();
        }

        @Override
        public int getCount() {
            // Queries a new TestTypeRepository on each call. An empty list gives 2 tabs, so
            // position 2 and the resources tab are never requested; otherwise there are 3.
            return new TestTypeRepository().getTestTypes().isEmpty() ? 2 : 3;
        }
    }

}
