package lannotix.dorrivio.com.payfortpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dorrivio.amri.Utilities.AppManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * Runs the app's screens against the store stand-in, started once on a free loopback port;
 * background tasks run inline and their results are delivered by idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        if (System.getProperty("store.url") == null) {
            System.setProperty("store.url", "http://127.0.0.1:" + store.Store.start(0) + "/");
        }
    }

    @Before
    public void freshApp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        store.Store.offline = false;
        store.Store.garbled = false;
        Field instance = AppManager.class.getDeclaredField("mAppManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen as the app would, and lets its tasks finish. */
    protected static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing was started", next);
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    protected static AppManager appManager(Activity activity) {
        return AppManager.getInstance(activity);
    }
}
