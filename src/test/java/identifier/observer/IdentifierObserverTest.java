package identifier.observer;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdentifierObserverTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri uri = Uri.parse("content://ids/OAID");

    @Test
    public void changeOnItsUriReachesClient() {
        List<String> told = new ArrayList<>();
        resolver.registerContentObserver(uri, false, new IdentifierObserver((id, key) -> told.add(id + " " + key), 7, "OAID"));
        // A change on another uri must not reach the client, so the list should end with only the
        // entry from the next notification.
        resolver.notifyChange(Uri.parse("content://ids/VAID"), null);
        resolver.notifyChange(uri, null);
        // The client receives the clientId and idKey given to the constructor, joined here as "7
        // OAID".
        assertEquals(List.of("7 OAID"), told);
    }

    @Test
    public void nullClientLogsError() {
        // With a null client there is no one to tell, so the observer is expected to log instead.
        resolver.registerContentObserver(uri, false, new IdentifierObserver(null, 7, "OAID"));
        resolver.notifyChange(uri, null);
        // The first entry under this tag has to be at ERROR level.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("VMS_IDLG_SDK_Observer").get(0).type);
    }
}
