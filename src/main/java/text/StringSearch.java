/*
 * Searches for '.' from index from onward, returning -1 when none follows.
 */
package text;

public final class StringSearch {
    // index of the '.' that separates the parts of a version, -1 when there is none
    public static int indexOfDelimiter(String text, int from, boolean ignoreCase) {
        return text.indexOf('.', from);
    }
}
