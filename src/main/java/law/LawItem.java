package law;

/**
 * One line of a law text: a section heading, or a paragraph, part or subpart with the numbers
 * that locate it.
 */
public class LawItem {

    private final boolean heading;

    private final String paragraph;

    private final String part;

    private final String subpart;

    private final String text;

    public LawItem(boolean heading, String paragraph, String part, String subpart, String text) {
        this.heading = heading;
        this.paragraph = paragraph;
        this.part = part;
        this.subpart = subpart;
        this.text = text;
    }

    public boolean isHeading() {
        return this.heading;
    }

    public String getParagraph() {
        return this.paragraph;
    }

    public String getPart() {
        return this.part;
    }

    public String getSubpart() {
        return this.subpart;
    }

    public String getText() {
        return this.text;
    }
}
