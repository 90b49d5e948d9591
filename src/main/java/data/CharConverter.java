package data;

/**
 * Turns an optional character into a string extra.
 */
public class CharConverter {
    public String fromChar(Character c) {
        // A null character gives a null extra, and 'A' gives "A".
        return c == null ? null : c.toString();
    }
}
