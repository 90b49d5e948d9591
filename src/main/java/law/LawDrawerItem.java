package law;

/**
 * A section of a law with the list position of its heading.
 */
public class LawDrawerItem {

    private final String title;

    /**
     * Index in the list from loadLawItems, the same index LawItemAdapter shows.
     */
    private final int position;

    public LawDrawerItem(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return this.title;
    }

    public int getPosition() {
        return this.position;
    }
}
