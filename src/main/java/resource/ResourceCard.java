package resource;

/**
 * What a resource card shows: a title, a source and an optional image (0 for none).
 */
public interface ResourceCard {
    String getTitle();

    /**
     * Where the card says it comes from, shown under its title.
     */
    String getSource();

    /**
     * A drawable resource id; 0 is kept to mean no image.
     */
    int getImageRes();
}
