// Stand-in for the RongCloud IM client: holds the connection status and removes conversations. No
// IM server can be reached here, so a connect attempt ends DISCONNECTED and reports an error to its
// callback.
package io.rong.imlib;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        if (callback != null) {
            callback.onError("no IM server available");
        }
        return INSTANCE;
    }

    /**
     * No conversations are stored here (nothing is received without a server), so there is none
     * to remove and the removal reports success.
     */
    public void removeConversation(io.rong.imlib.model.Conversation.ConversationType type, String targetId,
                                   ResultCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(String message);
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(String message);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED("Connect Success."),
            CONNECTING("Connecting."),
            DISCONNECTED("Disconnected.");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
