package media;

/**
 * Media kinds the picture picker is opened for.
 */
public final class MediaType {
    private static final int IMAGE = 1;

    private MediaType() {
    }

    public static int image() {
        return IMAGE;
    }

    public static int ofImage() {
        return IMAGE;
    }
}
