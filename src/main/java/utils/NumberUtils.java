package utils;

/**
 * Number parsing that never throws.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The text as a long; 0 when it is null or not a whole number. */
    public static long toLong(String text) {
        if (text == null) return 0L;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
