package com.ralnonia.tadweer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Runs a test against the stand-in backend, started once on a free port, with no user signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected static StandInServer server;

    @Before
    public void pointAtBackend() throws Exception {
        if (server == null) {
            server = new StandInServer(0);
        }
        SharedPreferencesManager.putString(app(), AjaxClient.KEY_BACKEND_ROOT, server.getRoot());
        for (String name : new String[] {"activeUser", "activeUserLoaded"}) {
            Field field = User.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while background requests complete. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
