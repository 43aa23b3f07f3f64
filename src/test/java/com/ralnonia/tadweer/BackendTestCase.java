package com.ralnonia.tadweer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.models.RegistrationRequest;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.UserResponse;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.UserRequestsFactory;
import com.ralnonia.tadweer.utils.AccountType;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        forgetActiveUser();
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
