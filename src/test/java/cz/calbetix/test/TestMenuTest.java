/*
 * Drives the main menu under Robolectric: the province drawer, its footer, the questions tab
 * counts, the dark-mode and full-version banners, and ads with analytics. menu stores "ON" as the
 * test type and starts TestMenuActivity, so each test that uses it begins from Ontario.
 * clickDrawer maps a province code to its drawer row through ProvinceData, taps that row and
 * idles. find walks the view tree depth first to reach banners by type. PlayServicesInstalled is a
 * Robolectric shadow that makes the Play services check succeed, and only the ads test enables it.
 */
package cz.calbetix.test;

import static cz.calbetix.test.AppTestSupport.idle;
import static cz.calbetix.test.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ca.calbetix.free.drivinglicence.R;

import app.ui.ThemeHelper;
import cz.calbetix.test.activity.QuestionGroupDetailActivity;
import cz.calbetix.test.activity.SettingsActivity;
import cz.calbetix.test.activity.TestMenuActivity;
import cz.calbetix.test.app.App;
import cz.calbetix.test.banner.UseDarkModeBanner;
import cz.calbetix.test.banner.UseFullVersionBanner;
import data.ProvinceData;
import favourites.FavouritesStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestMenuTest {

    private static TestMenuActivity menu() {
        // The type is saved before start so the activity reads "ON" while it builds.
        App.getInstance().saveTestType("ON");
        return start(TestMenuActivity.class);
    }

    private static int position(String code) {
        // Drawer rows are offset by one from ProvinceData.items, so the code at index i maps to
        // row i + 1; for example, index 0 gives row 1. A null code skips the loop and also gives
        // row 1, while a code that is not in the list runs past its end and throws.
        int position = 1;
        while (code != null && !code.equals(ProvinceData.items.get(position - 1).getCode()))
            position++;
        return position;
    }

    private static void clickDrawer(Activity menu, String code) {
        ListView drawer = menu.findViewById(R.id.navigation_drawer);
        int position = position(code);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Idling lets the toolbar, drawer and tabs refresh before the caller asserts.
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first and returns the first view of the type, or null when nothing in the
        // subtree matches.
        if (type.isInstance(view))
            return type.cast(view);
        // The loop condition also checks for ViewGroup, so a leaf that does not match returns null
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    private static <T extends View> T banner(Activity menu, Class<T> type) {
        // Starting from the decor view finds banners anywhere in the window.
        return find(menu.getWindow().getDecorView(), type);
    }

    private static List<String> themeNames(Activity menu) {
        ViewGroup groups = menu.findViewById(R.id.themeGroups);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++)
            names.add(((TextView) groups.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return names;
    }

    private static String count(Activity menu, int icon) {
        // icon is the id of a stat card; this returns that card's totalCount text.
        return ((TextView) menu.findViewById(icon).findViewById(R.id.totalCount)).getText().toString();
    }

    /** Choosing another province's motorbike test in the drawer stores it, repaints the toolbar and drawer, and refills the questions tab. */
    @Test
    public void drawerSwitchesTestType() {
        TestMenuActivity menu = menu();
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        assertEquals("Ontario", toolbar.getTitle().toString());
        // Motorbike groups are absent from the "ON" test.
        assertFalse(themeNames(menu).contains("Motorbike Specifics"));

        // A null code taps row 1, which stores "ON" again, and consumeTestType returns it.
        clickDrawer(menu, null);
        assertEquals("ON", App.getInstance().consumeTestType());

        clickDrawer(menu, "QC-M");
        // consumeTestType shows that the drawer stored the new type.
        assertEquals("QC-M", App.getInstance().consumeTestType());
        assertEquals("Quebec", toolbar.getTitle().toString());
        // The toolbar repaints with the province colour.
        assertEquals(ContextCompat.getColor(menu, R.color.province_qc), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertTrue(themeNames(menu).contains("Motorbike Specifics"));
        ListView drawer = menu.findViewById(R.id.navigation_drawer);
        // A row is built for QC-M and then recycled for ON, so the ON row must not keep the
        // highlight colour left over from QC-M.
        View row = drawer.getAdapter().getView(position("QC-M"), null, drawer);
        row = drawer.getAdapter().getView(position("ON"), row, drawer);
        assertNotEquals(ContextCompat.getColor(menu, R.color.province_qc), ((TextView) row.findViewById(R.id.navigatorItemTitle)).getCurrentTextColor());
    }

    /** The drawer footer opens the settings screen and the privacy policy in a browser. */
    @Test
    public void drawerFooterEntries() {
        TestMenuActivity menu = menu();
        ListView drawer = menu.findViewById(R.id.navigation_drawer);
        ListAdapter adapter = drawer.getAdapter();
        // The footer is the adapter's last row; its child 0 opens settings and child 1 opens the
        // privacy policy.
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, drawer);

        footer.getChildAt(0).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        footer.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
    }

    /** The questions tab counts starred, unseen and trouble-maker questions from stored scores and opens a tapped group. */
    @Test
    public void questionsTabCountsAndOpensGroup() {
        // Three questions get scores, which leaves 94 of 97 questions unseen in the counts below.
        App.getInstance().getSharedPreferences("question-score", 0).edit()
                .putFloat("56", 0.5f).putFloat("57", -0.5f).putFloat("58", 0f).commit();
        // Starring 56 gives the single favourite counted below.
        FavouritesStore.toggle("56");
        TestMenuActivity menu = menu();

        assertEquals("1 question", count(menu, R.id.statStar));
        assertEquals("2 questions", count(menu, R.id.troubleMakers));
        assertEquals("94 questions", count(menu, R.id.statUnknown));
        assertTrue(count(menu, R.id.allQuestionsCard).startsWith("97 questions, 1% correct"));
        // The "ON" type has no predefined tests, so their title is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.predefinedTestsTitle).getVisibility());
        // Only the car groups appear, in display order, so child 1 below is Road Rules.
        assertEquals(List.of("Common Rules", "Road Rules"), themeNames(menu));

        ((ViewGroup) menu.findViewById(R.id.themeGroups)).getChildAt(1).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuestionGroupDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The group id is the THEME prefix joined to the group name with a slash.
        assertEquals("THEME/Road Rules", opened.getStringExtra("GROUP_ID"));
    }

    /** The dark-mode banner's "yes" turns dark mode on and recreates the menu. */
    @Test
    public void darkModeBannerYes() {
        TestMenuActivity menu = menu();
        banner(menu, UseDarkModeBanner.class).findViewById(R.id.yes).performClick();
        idle();
        assertTrue(ThemeHelper.INSTANCE.isDarkMode(menu));
        // Turning dark mode on recreates the menu, so the old instance ends up destroyed.
        assertTrue(menu.isDestroyed());
    }

    /** The dark-mode banner's "no" hides it, also on the next start. */
    @Test
    public void darkModeBannerNo() {
        UseDarkModeBanner banner = banner(menu(), UseDarkModeBanner.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // A second menu started in the same test sees the stored refusal and keeps the banner
        // hidden.
        TestMenuActivity next = menu();
        assertEquals(View.GONE, banner(next, UseDarkModeBanner.class).getVisibility());
        assertFalse(ThemeHelper.INSTANCE.isDarkMode(next));
    }

    /** The full-version banner shows only with the full version installed; its button starts it and finishes. */
    @Test
    public void fullVersionBanner() {
        // Without the full version installed, the banner stays hidden.
        assertEquals(View.GONE, banner(menu(), UseFullVersionBanner.class).getVisibility());

        ComponentName full = new ComponentName("ca.example.drivinglicence", "ca.example.drivinglicence.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the full-version package in the shadow package
        // manager; the banner shows once this entry exists.
        shadowOf(App.getInstance().getPackageManager()).addActivityIfNotPresent(full);
        shadowOf(App.getInstance().getPackageManager()).addIntentFilterForActivity(full, launcher);
        TestMenuActivity menu = menu();
        UseFullVersionBanner banner = banner(menu, UseFullVersionBanner.class);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.findViewById(R.id.runFullVersion).performClick();
        assertEquals("ca.example.drivinglicence", shadowOf(menu).getNextStartedActivity().getPackage());
        // The menu finishes after handing off to the full version.
        assertTrue(menu.isFinishing());
    }

    /** A device with Google Play services, which the host lacks; App sets up analytics only there. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesInstalled {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Reports success for any context passed in.
            return ConnectionResult.SUCCESS;
        }
    }

    /** The menu's ad banner fades in once the ad loads, and a drawer choice reaches the analytics stand-in. */
    @Test
    @Config(shadows = PlayServicesInstalled.class)
    public void adsAndAnalytics() {
        App.getInstance().saveTestType("ON");
        // The activity is only created, not set up, so the ad view can be checked before the
        // looper runs.
        TestMenuActivity menu = Robolectric.buildActivity(TestMenuActivity.class).create().get();
        View ad = menu.findViewById(R.id.adView);
        // The ad view stays hidden until the ad has loaded.
        assertEquals(View.GONE, ad.getVisibility());
        // Idling lets the ad load and its fade-in finish.
        idle();
        assertEquals(View.VISIBLE, ad.getVisibility());

        clickDrawer(menu, "NS");
        // The analytics event is observed through log output under the FirebaseAnalytics tag and
        // matched on both the event name and the item id.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("Test type - Navigator") && log.msg.contains("item_id=NS")));
    }
}
