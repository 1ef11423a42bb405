package identifier.observer;

/**
 * Told by an IdentifierObserver that the identifier it watches has changed.
 */
public interface IdentifierClient {
    void onIdentifierChanged(int clientId, String idKey);
}
