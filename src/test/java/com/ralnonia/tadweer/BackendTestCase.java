package com.ralnonia.tadweer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.ralnonia.tadweer.models.RegistrationRequest;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.UserResponse;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.UserRequestsFactory;
import com.ralnonia.tadweer.utils.AccountType;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import standin.StandInServer;

/**
 * Runs a test against the stand-in backend, started once on a free port, with no user signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected static StandInServer server;

    /** What the app's network callbacks threw; android-query catches it and goes on. */
    private static final List<Throwable> callbackFailures = new ArrayList<Throwable>();

    @Before
    public void pointAtBackend() throws Exception {
        if (server == null) {
            server = new StandInServer(0);
        }
        SharedPreferencesManager.putString(app(), AjaxClient.KEY_BACKEND_ROOT, server.getRoot());
        forgetActiveUser();
        callbackFailures.clear();
        AQUtility.setExceptionHandler((thread, failure) -> callbackFailures.add(failure));
    }

    @After
    public void noCallbackFailed() {
        if (!callbackFailures.isEmpty()) {
            throw new AssertionError("a network callback failed", callbackFailures.get(0));
        }
    }

    /** Forgets the user held in memory, as a restart does; the stored user stays. */
    protected static void forgetActiveUser() throws Exception {
        for (String name : new String[] {"activeUser", "activeUserLoaded"}) {
            Field field = User.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, and its clock, until the condition holds while background requests complete. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the requests sent so far have been answered. */
    protected static void waitForRequests() throws Exception {
        for (int quiet = 0; quiet < 3; quiet++) {
            waitUntil(() -> AjaxCallback.getActiveCount() == 0);
            Thread.sleep(20);
        }
    }

    /**
     * Points the app at a gate before the backend: requests whose path holds one of the parts wait
     * there until the returned latch is counted down; the others pass straight on.
     */
    protected static CountDownLatch holdRequests(final String... pathParts) throws IOException {
        final CountDownLatch release = new CountDownLatch(1);
        HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gate.createContext("/", exchange -> {
            int code = 502;
            byte[] answer = new byte[0];
            try {
                for (String part : pathParts) {
                    if (exchange.getRequestURI().getPath().contains(part)) {
                        release.await();
                    }
                }
                HttpURLConnection backend = (HttpURLConnection) new URL(server.getRoot() + exchange.getRequestURI()).openConnection();
                backend.setRequestMethod(exchange.getRequestMethod());
                for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                    backend.setRequestProperty(header.getKey(), header.getValue().get(0));
                }
                byte[] body = exchange.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    backend.setDoOutput(true);
                    backend.getOutputStream().write(body);
                }
                code = backend.getResponseCode();
                InputStream in = code < 400 ? backend.getInputStream() : backend.getErrorStream();
                answer = in == null ? answer : in.readAllBytes();
            } catch (Exception e) {
                // answered as a bad gateway
            }
            exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        gate.setExecutor(Executors.newCachedThreadPool());
        gate.start();
        SharedPreferencesManager.putString(app(), AjaxClient.KEY_BACKEND_ROOT, "http://127.0.0.1:" + gate.getAddress().getPort());
        return release;
    }

    /**
     * Makes the fragment's view anew, as a pager or the back stack does, which loads it again; then
     * refreshes it from its menu and waits until the adapter is a new one.
     */
    protected static void refreshAfterItsViewIsMadeAgain(Fragment fragment, final Callable<Object> adapter) throws Exception {
        FragmentManager manager = fragment.getFragmentManager();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        waitForRequests();
        shadowOf(Looper.getMainLooper()).idle();
        final Object before = adapter.call();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        waitUntil(() -> adapter.call() != before);
    }

    /** A small JPEG file, as the gallery or the camera hands back. */
    protected static File photo() throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Registers a new individual user with the backend and makes them the active user. */
    protected static User signUp(String name) throws Exception {
        RegistrationRequest request = new RegistrationRequest();
        String email = name.toLowerCase().replace(' ', '.') + System.nanoTime() + "@mail.example";
        request.setUsername(email);
        request.setEmail(email);
        request.setName(name);
        request.setPassword("Passw0rd!");
        request.setMobile("0509876543");
        request.setAccountTypeID(AccountType.Individual);
        final UserResponse[] response = new UserResponse[1];
        AjaxClient.sendRequest(app(), UserRequestsFactory.register(app(), request), UserResponse.class, new AjaxCallback<UserResponse>() {
            @Override
            public void callback(String url, UserResponse object, AjaxStatus status) {
                response[0] = object;
            }
        });
        waitUntil(() -> response[0] != null);
        User.setActiveUser(response[0].getUser());
        return response[0].getUser();
    }

    /** The dialog fragments showing on the activity or in its fragments, in the order they were added. */
    protected static List<DialogFragment> dialogs(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<DialogFragment> dialogs = new ArrayList<DialogFragment>();
        List<Fragment> fragments = new ArrayList<Fragment>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                dialogs.add((DialogFragment) fragment);
            } else if (fragment.isAdded()) {
                fragments.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        return dialogs;
    }

    /** The texts of the last dialog shown on the activity, joined by newlines. */
    protected static String dialogText(FragmentActivity activity) {
        List<DialogFragment> dialogs = dialogs(activity);
        StringBuilder text = new StringBuilder();
        if (!dialogs.isEmpty()) {
            for (View view : views(dialogs.get(dialogs.size() - 1).getDialog().getWindow().getDecorView())) {
                if (view instanceof TextView) {
                    text.append(((TextView) view).getText()).append('\n');
                }
            }
        }
        return text.toString();
    }

    /** Clicks the button of the last dialog that shows this text. */
    protected static void clickDialogButton(FragmentActivity activity, String label) {
        List<DialogFragment> dialogs = dialogs(activity);
        for (View view : views(dialogs.get(dialogs.size() - 1).getDialog().getWindow().getDecorView())) {
            if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The view and all views below it. */
    protected static List<View> views(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
