package network;

/**
 * Posted on EventBus when the network comes back (true) or stays lost (false).
 */
public class NetworkStateEvent {
    private final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
