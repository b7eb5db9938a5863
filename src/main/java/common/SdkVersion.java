package common;

/**
 * Reads the SDK level given as text (Build.VERSION.SDK).
 */
public final class SdkVersion {
    private SdkVersion() {
    }

    public static int parse(String sdk) {
        return Integer.parseInt(sdk.trim());
    }
}
