package law;

/**
 * One line of a law text: a section heading, or a paragraph, part or subpart with the place that
 * locates it.
 */
public class LawItem {

    /**
     * Null for a section heading.
     */
    private final LawReference reference;

    private final String text;

    /**
     * Every line except a "# " heading gets a reference. Lines before the first "§" get one with a
     * null paragraph.
     */
    public LawItem(LawReference reference, String text) {
        this.reference = reference;
        this.text = text;
    }

    public boolean isHeading() {
        return this.reference == null;
    }

    public LawReference getReference() {
        return this.reference;
    }

    public String getText() {
        return this.text;
    }
}
