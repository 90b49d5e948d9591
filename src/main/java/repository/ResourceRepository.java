/*
 * A new list is built on each call, in display order: two HTML pages, then one law.
 */
package repository;

import java.util.ArrayList;
import java.util.List;

import law.LawDefinition;
import resource.HtmlResource;
import resource.ResourceItem;

/**
 * The resources tab's items: HTML pages and law texts bundled with the app.
 */
public class ResourceRepository {

    public List<ResourceItem> getResources() {
        List<ResourceItem> resources = new ArrayList<>();
        // Asset-backed page: html is null, so its text comes from the asset file.
        resources.add(new HtmlResource("road_signs", "Road signs", "Shapes and colours of signs",
                "html/road_signs.html", null));
        // Inline page with no asset; its style sets colours for a body with class dark.
        resources.add(new HtmlResource("test_day", "On test day", "What to bring to the test", null,
                "<html><head><style>body.dark{background:#121212;color:#e0e0e0}</style></head><body>"
                        + "<h2>On test day</h2><ul><li>Bring a valid ID.</li><li>Bring your glasses if you need them.</li>"
                        + "<li>Arrive early.</li></ul></body></html>"));
        // Law text in the line format that LawLoader reads.
        resources.add(new LawDefinition("highway_traffic_act", "Highway Traffic Act", "Rules of the road",
                "law/highway_traffic_act.txt"));
        return resources;
    }
}
