package law;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads a law text asset, one item per non-blank line:
 * <pre>
 * # Section title
 * § 12 Paragraph 12 text
 * (1) Part 1 of the paragraph above
 * a) Subpart a of the part above
 * </pre>
 */
public class LawLoader {

    public static List<LawItem> loadLawItems(AssetManager assets, LawDefinition law) {
        List<LawItem> items = new ArrayList<>();
        // These carry the last "§" and "(" values to the lines below them.
        String paragraph = null;
        String part = null;
        // The charset is given explicitly so the "§" marker decodes the same on every device.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(assets.open(law.getAssetPath()), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Trimming means indented lines are classified by their first non-blank character.
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("# ")) {
                    items.add(new LawItem(null, line.substring(2)));
                } else if (line.startsWith("§ ")) {
                    // "§ 12 Speed limits" gives paragraph "12". The part is reset so it does not
                    // carry into the new paragraph.
                    paragraph = line.substring(2).split(" ", 2)[0];
                    part = null;
                    items.add(new LawItem(new LawReference(paragraph, null, null), line));
                } else if (line.startsWith("(")) {
                    // "(1) text" gives part "1". The line must contain ")", or substring throws.
                    part = line.substring(1, line.indexOf(')'));
                    items.add(new LawItem(new LawReference(paragraph, part, null), line));
                } else {
                    // Any other line is taken as a subpart: "a) text" gives "a" under the current
                    // part. It must contain ")", or substring throws.
                    items.add(new LawItem(new LawReference(paragraph, part, line.substring(0, line.indexOf(')'))), line));
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset reaches the caller unchecked.
            throw new RuntimeException(e);
        }
        return items;
    }

    public static List<LawDrawerItem> loadDrawerItems(AssetManager assets, LawDefinition law) {
        // Each call reads and parses the whole asset again.
        List<LawItem> items = loadLawItems(assets, law);
        List<LawDrawerItem> sections = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isHeading()) {
                // i indexes the full item list, which is what the drawer tag and LawItemAdapter
                // use.
                sections.add(new LawDrawerItem(items.get(i).getText(), i));
            }
        }
        return sections;
    }

    /**
     * The position of the item whose paragraph, part and subpart all equal the reference's (null
     * parts match the paragraph or part itself), or null when there is none.
     */
    public static Integer indexOfReference(AssetManager assets, LawDefinition law, LawReference reference) {
        List<LawItem> items = loadLawItems(assets, law);
        for (int i = 0; i < items.size(); i++) {
            LawReference place = items.get(i).getReference();
            // Headings are skipped, and two nulls compare equal, so (12, null, null) matches only
            // the "§ 12" line. The first match wins.
            if (place != null && Objects.equals(place.getParagraph(), reference.getParagraph())
                    && Objects.equals(place.getPart(), reference.getPart())
                    && Objects.equals(place.getSubpart(), reference.getSubpart())) {
                return i;
            }
        }
        // Null means no match, so callers must not unbox the result unchecked.
        return null;
    }
}
