package com.ralnonia.tadweer.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

@RunWith(RobolectricTestRunner.class)
public class DialogsManagerTest {

    public static class Host extends FragmentActivity implements ISimpleDialogListener {
        final List<Integer> positive = new ArrayList<Integer>();

        @Override
        public void onPositiveButtonClicked(int requestCode) {
            positive.add(requestCode);
        }

        @Override
        public void onNegativeButtonClicked(int requestCode) {
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
        }
    }

    /** Clicks the only button of the dialog on top. */
    static void clickOk(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        List<Button> buttons = new ArrayList<Button>();
        collectButtons(dialog.getDialog().getWindow().getDecorView(), buttons);
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    @Test
    public void okReachesTheHostWithTheDialogsCode() {
        Host host = Robolectric.setupActivity(Host.class);

        DialogsManager.showDialog(host, host.getSupportFragmentManager(), "Saved", 1000);
        clickOk(host);
        DialogsManager.showErrorDialog(host, host.getSupportFragmentManager(), "Failed");
        clickOk(host);

        assertEquals(2, host.positive.size());
        assertEquals(1000, (int) host.positive.get(0));
        assertEquals(DialogsManager.REQUEST_CODE_ERROR, (int) host.positive.get(1));
        assertEquals(0, host.getSupportFragmentManager().getFragments().size());
    }
}
