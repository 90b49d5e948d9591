/*
 * Drives the search screen under Robolectric, with the stored test type set to "ON" before each
 * test. Each test launches SearchActivity with an ACTION_SEARCH intent that carries the query
 * text. The hits helper taps the first result row, then reads the question numbers that App's test
 * instance holds after that tap, so each result set is checked through what the tap leaves behind
 * rather than through the list rows. The tests cover the toolbar entry point, the searchable
 * metadata, the subtitle count, option text contrast and query normalisation.
 */
package cz.calbetix.test;

import static cz.calbetix.test.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import ca.calbetix.free.drivinglicence.R;

import cz.calbetix.test.activity.SearchActivity;
import cz.calbetix.test.activity.TestMenuActivity;
import cz.calbetix.test.activity.ViewQuestionActivity;
import cz.calbetix.test.app.App;
import cz.calbetix.test.model.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void storeType() {
        // Every expected question number below depends on the "ON" question set.
        App.getInstance().saveTestType("ON");
    }

    private static List<String> hits(SearchActivity search) {
        ListView list = search.findViewById(R.id.searchResultListView);
        // The numbers are read only after this click, so they come from the state the tap leaves
        // in App's test instance.
        list.performItemClick(null, 0, 0);
        List<String> numbers = new ArrayList<>();
        for (Question question : App.getInstance().getTestInstance().getQuestions())
            numbers.add(question.getNumber());
        // Sorting makes the check ignore the order the activity ranks its hits in; for example,
        // hits returned as 57 then 56 still equal List.of("56", "57").
        Collections.sort(numbers);
        return numbers;
    }

    private static SearchActivity search(String query) {
        // The query travels under SearchManager.QUERY, the extra a searchable activity receives
        // from the system search UI.
        return start(SearchActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    /** The menu's toolbar offers the searchable SearchActivity, which lists the hits with their count and readable options; a tapped hit opens read-only. */
    @Test
    public void searchFromToolbar() throws Exception {
        TestMenuActivity menu = start(TestMenuActivity.class);
        MenuItem item = ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().findItem(R.id.lib_menu_search);
        // The search item must carry an appcompat SearchView as its action view, not a plain menu
        // entry.
        assertTrue(item.getActionView() instanceof SearchView);
        // Without GET_META_DATA the returned info has no metaData, and the next line would throw.
        ActivityInfo info = menu.getPackageManager().getActivityInfo(new ComponentName(menu, SearchActivity.class), PackageManager.GET_META_DATA);
        assertEquals(R.xml.searchable, info.metaData.getInt("android.app.searchable"));

        SearchActivity search = search("blood alcohol");
        // The subtitle shows the hit count with an x suffix: two matches for this query give "2x".
        assertEquals("2x", ((Toolbar) search.findViewById(R.id.toolbar)).getSubtitle().toString());
        ListView list = search.findViewById(R.id.searchResultListView);
        TextView option = list.getAdapter().getView(0, null, list).findViewById(R.id.optionA);
        // An alpha above 0x80 (128 of 255) means the option text is drawn mostly opaque rather
        // than dimmed.
        assertTrue(Color.alpha(option.getCurrentTextColor()) > 0x80);
        assertEquals(List.of("56", "57"), hits(search));
        // The tap inside hits must have started the question viewer.
        assertEquals(ViewQuestionActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** Accents in the query are folded away, regex characters match literally, and an exact question number finds that question. */
    @Test
    public void accentFoldingAndNumberMatch() {
        // Surrounding spaces, upper case and accents are all dropped, which gives the same two
        // hits as the plain query.
        assertEquals(List.of("56", "57"), hits(search(" BLÓOD ÁLCOHOL ")));
        assertEquals(List.of("56"), hits(search("56")));
        // An unbalanced parenthesis would be an invalid regex, so a match here shows the text is
        // compared literally; only question 56 matches.
        assertEquals(List.of("56"), hits(search("(0.08")));
    }
}
