package common;

/**
 * The platform level written as text (Build.VERSION.SDK) as a number; 0 when the text is not one.
 */
public final class SdkVersion {
    private SdkVersion() {
    }

    public static int parse(String sdk) {
        try {
            return Integer.parseInt(sdk.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
