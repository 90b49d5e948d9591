/*
 * Shows a law text as a list of items, with a side drawer of section entries. The LawDefinition
 * arrives in the "LAW_DEFINITION" extra, and LawLoader reads both lists from the app assets. An
 * optional "LAW_REFERENCE" extra opens the list at the referenced item. Tapping a drawer entry
 * scrolls the list and closes the drawer.
 */
package cz.calbetix.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import law.LawDefinition;
import law.LawDrawerAdapter;
import law.LawItemAdapter;
import law.LawLoader;
import law.LawReference;

import app.ui.AdManager;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;

public class LawActivity extends Activity {
    @BindView(R.id.lawItems)
    ListView lawItems;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_drawer)
    ListView navigationDrawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LawDefinition lawDefinition;

    /**
     * The target list position is taken from the tapped row view's Integer tag, not from the
     * position argument, so every drawer row must carry one.
     */
    private void onDrawerItemClick(AdapterView parent, View view, int position, long id) {
        lawItems.setSelection((Integer) view.getTag());
        drawerLayout.closeDrawer(navigationDrawer);
    }

    private void openDrawer(View v) {
        drawerLayout.openDrawer(navigationDrawer);
    }

    private void setToolbarTitles(Toolbar toolbar) {
        toolbar.setTitle(lawDefinition.getTitle());
        toolbar.setSubtitle(lawDefinition.getSubtitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it affects the views inflated afterwards.
        ThemeHelper.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        lawDefinition = intent.getParcelableExtra("LAW_DEFINITION");
        navigationDrawer.setAdapter(new LawDrawerAdapter(this, LawLoader.loadDrawerItems(getAssets(), lawDefinition)));
        navigationDrawer.setOnItemClickListener((parent, view, position, id) -> onDrawerItemClick(parent, view, position, id));
        lawItems.setAdapter(new LawItemAdapter(this, LawLoader.loadLawItems(getAssets(), lawDefinition)));

        LawReference reference = intent.getParcelableExtra("LAW_REFERENCE");
        if (reference != null) {
            Integer position = LawLoader.indexOfReference(getAssets(), lawDefinition, reference);
            // A null index means the reference was not found, and the list stays at its first
            // item.
            if (position != null) {
                lawItems.setSelection(position);
            }
        }

        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        // The navigation icon opens the drawer here, not back navigation.
        toolbar.setNavigationOnClickListener(v -> openDrawer(v));

        setToolbarTitles(toolbar);

        ToolbarHelper.setupToolbar(toolbar, this);
        AdManager.showAds(this);
    }
}
