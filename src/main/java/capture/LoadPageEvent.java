package capture;

/**
 * Asks the home screen to load the page for applying for membership. The camera posts it (as
 * ApplyVipEvent) when no free question cut is left, just before it closes.
 */
public final class LoadPageEvent {
    public final String msg;

    public LoadPageEvent(String msg) {
        this.msg = msg;
    }
}
