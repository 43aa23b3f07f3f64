/*
 * A settings screen whose language and notification choices are stored remotely as push tags
 * through PushManager. Each onResume shows a loading view, fetches the tags, sets the switch
 * without triggering a save, and records the current state with saveOldSettings. Flipping the
 * switch or tapping the language entry sends both tags. On success the snapshot is updated; on
 * failure restoreOldSettings puts back the language and switch state. Sign-out asks for
 * confirmation, then clears the active user, stored account values and social sessions before
 * returning to the home screen.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.SendPushTagsCallBack;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.TermsOfServicesActivity;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.Twitter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SettingsFragment extends BaseFragment {
    /**
     * The fragment argument representing the section number for this fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @InjectView(R.id.termsTxv) TextView termsTrigger;
    @InjectView(R.id.languageSwitcher) TextView langSwitcher;
    @InjectView(R.id.btn_sign_out) protected Button btnSignOut;
    @InjectView(R.id.enableNotificationsSwitch) Switch enableNotificationsSwitch;
    /**
     * container and loading are shown alternately by showLoading and hideLoading, so exactly one
     * of them is visible.
     */
    @InjectView(R.id.container) View container;
    @InjectView(R.id.loading) View loading;

    /**
     * Keys are shared by loadSettings and saveSettings; a renamed key would make loaded values no
     * longer match saved ones.
     */
    public static final String KEY_APP_LANGUGAE = "AppLanguage";
    public static final String KEY_ENABLED_NOTIFICATION = "NotificationAlert";

    /**
     * Snapshot of the last state confirmed by a load or a successful send, read by
     * restoreOldSettings.
     */
    private boolean oldNotificationEnabled;
    private String oldLanguage;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static SettingsFragment newInstance(int sectionNumber) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // The section number is read back in onAttach, which needs these arguments to exist.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsFragment() {

    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before signOut can use LoginManager.
        FacebookSdk.sdkInitialize(
                TadweerApplication.getContext());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.inject(this, view);
        // Must follow inject, because bindView dereferences the injected fields.
        bindView();
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Every return to the screen reloads the tags. Both tag callbacks call hideLoading, so the
        // loading view is always dismissed.
        showLoading();
        loadSettings();
    }

    /**
     * Records the language and switch state as they stand once loaded or sent.
     * restoreOldSettings puts these values back after a failed send.
     */
    private void saveOldSettings() {
        oldLanguage = UserSettings.getInstance(mParentActivity).getLanguage();
        oldNotificationEnabled = enableNotificationsSwitch.isChecked();
    }

    private void restoreOldSettings() {
        TadweerApplication.updateLanguage(getActivity(), oldLanguage, false);
        // The listener is detached while the switch is reverted; otherwise the revert would fire
        // onCheckedChanged and send the old values again.
        enableNotificationsSwitch.setOnCheckedChangeListener(null);
        enableNotificationsSwitch.setChecked(oldNotificationEnabled);
        enableNotificationsSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void loadSettings() {
        PushManager.getInstance(mParentActivity);

        //Get tags
        PushManager.getTagsAsync(mParentActivity, new PushManager.GetTagsListener() {
            @Override public void onTagsReceived(final Map<String, Object> tags) {
                // The value is the string "true" or "false", as written by saveSettings. A missing
                // key leaves the switch off. The listener is detached so that showing the stored
                // value does not send it again.
                String notificationsSettings = (String) tags.get(KEY_ENABLED_NOTIFICATION);
                enableNotificationsSwitch.setOnCheckedChangeListener(null);
                enableNotificationsSwitch.setChecked("true".equals(notificationsSettings));
                enableNotificationsSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
                // Taken after the switch is set, so the snapshot matches the loaded tag. The
                // language part comes from UserSettings, not from the tags.
                saveOldSettings();
                Log.d("Push", "done loading settings1");
                Set keys = tags.keySet();
                Iterator i = keys.iterator();

                while (i.hasNext()) {
                    String key = (String) i.next();
                    // Every tag value is cast to String; a tag holding another type would throw
                    // ClassCastException here.
                    String val = (String) tags.get(key);
                    Log.d("Push", key + val);
                }
                // hideLoading is posted to the UI thread because it changes view visibility from
                // inside the tag listener.
                mParentActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        hideLoading();
                    }
                });

                Log.d("Push", "done loading settings2");
            }

            // On error only the loading view is dismissed; the switch and the snapshot keep their
            // previous values.
            @Override public void onError(Exception e) {
                mParentActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        hideLoading();
                    }
                });
                //Some error occurred while processing tag request
            }
        });
    }

    private void bindView() {
        langSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                langSwitching();
            }
        });

        termsTrigger.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mParentActivity, TermsOfServicesActivity.class);
                startActivity(intent);
            }
        });

        enableNotificationsSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        // The sign-out button is shown only when there is an active user at the time the view is
        // bound.
        btnSignOut.setVisibility(User.getActiveUser() == null ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        container.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        container.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Every change the user makes to the switch sends both tags at once, with goToHome false so
     * the screen stays open.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            showLoading();
            saveSettings(false);
        }
    };

    /**
     * Flips between the two languages: "ar" becomes "en", and any other value, such as "en",
     * becomes "ar". The new language is then sent with goToHome true.
     */
    private void langSwitching() {
        UserSettings appSetting = UserSettings.getInstance(getActivity());
        if (appSetting.getLanguage().equals("ar")) {
            Log.d("switcher", "clickedToEn");
            TadweerApplication.updateLanguage(getActivity(), "en", false);
        } else {
            Log.d("switcher", "clickedToAr");
            TadweerApplication.updateLanguage(getActivity(), "ar", false);
        }
        showLoading();
        saveSettings(true);
    }

    private void saveSettings(boolean goToHome) {
        PushManager.getInstance(mParentActivity);

        // Create map with key-values of tags
        HashMap<String, Object> tags = new HashMap<String, Object>();
        // Reads the language after langSwitching has already updated it, so the new value is the
        // one sent.
        tags.put(KEY_APP_LANGUGAE, UserSettings.getInstance(mParentActivity).getLanguage());
        // Stored as the strings "true" or "false", which is the form loadSettings compares
        // against.
        tags.put(KEY_ENABLED_NOTIFICATION, enableNotificationsSwitch.isChecked() ? "true" : "false");

        //Send tags
        PushManager.sendTags(mParentActivity, tags, new SendPushTagsCallBack() {
            @Override public void taskStarted() {
                // Task to send tags to backend was started
            }

            // On success the sent state becomes the new snapshot; a language change then returns
            // to the home screen.
            @Override public void onSentTagsSuccess(Map<String, String> sentTags) {
                // Tags sent succesfully
                Log.d("Push", "Success send tags");
                mParentActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        saveOldSettings();
                        hideLoading();
                        if (goToHome) {
                            ScreenManager.goToHomeScreen(mParentActivity);
                        }
                    }
                });
            }

            // On failure the snapshot is reapplied, undoing both the language change and the
            // switch flip.
            @Override public void onSentTagsError(Exception e) {
                mParentActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        restoreOldSettings();
                        hideLoading();
                    }
                });
                // Error occurred
            }
        });
    }

    /**
     * Unlike ServiceGuideFragment, this reports the section number whenever the activity
     * implements OnFragmentAttached. It requires the arguments from newInstance.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // for titles
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    @OnClick(R.id.btn_sign_out) protected void signOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
        // setCancelable(false) leaves the two buttons as the only way to dismiss the dialog.
        builder.setMessage(R.string.logout_confirm_msg).setCancelable(false).setPositiveButton(R.string.logout_confirm_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The stored account values are overwritten with empty strings rather than
                // removed.
                User.setActiveUser(null);
                SharedPreferencesManager.putString(getActivity(), "tradeLicenseNo", "");
                SharedPreferencesManager.putString(getActivity(), "accountNo", "");
                // A Facebook logout failure is swallowed so that the cookie and Twitter steps
                // still run.
                try {
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    // not logged in there.
                }
                // Cookie and Twitter clearing share one try block: an exception skips the
                // remaining steps in it, but the home screen is still opened.
                try {
                    CookieSyncManager.createInstance(getActivity());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookie();
                    Twitter.getSessionManager().clearActiveSession();
                    Twitter.logOut();
                } catch (Exception e) {
                }
                ScreenManager.goToHomeScreen(mParentActivity);
            }
        }).setNegativeButton(R.string.logout_confirm_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
