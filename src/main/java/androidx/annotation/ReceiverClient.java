package androidx.annotation;

/**
 * Owner of a DownloadReceiver in mode 0: the receiver hands every broadcast it gets to it.
 */
public interface ReceiverClient {
    /**
     * Called for every broadcast, with no filtering by action.
     */
    void handleBroadcast();
}
