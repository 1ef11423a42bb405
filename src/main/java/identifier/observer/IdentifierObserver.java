/*
 * Forwards each content change notification to the client's onIdentifierChanged with the id and
 * key given at construction, or logs an error when no client was given.
 */
package identifier.observer;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    private IdentifierClient client;
    private int clientId;
    private String idKey;

    public IdentifierObserver(IdentifierClient client, int clientId, String idKey) {
        // A null Handler means onChange runs directly on the thread delivering the notification.
        super(null);
        this.client = client;
        this.clientId = clientId;
        this.idKey = idKey;
    }

    @Override
    public void onChange(boolean selfChange){
        if(client != null){
            client.onIdentifierChanged(clientId,idKey);
        } else {
            Log.e("VMS_IDLG_SDK_Observer","mIdentifierIdClient is null");
        }
    }
}
