/*
 * Stand-in for eu.inmite android-styled-dialogs (not served): a support DialogFragment whose
 * content is the view that the subclass's build(Builder) puts together.
 */
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract Builder build(Builder initialBuilder);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return build(new Builder(getActivity())).create();
    }

    /**
     * A dialog kept across re-creation stays shown: the closing of its old window does not
     * dismiss it.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Lays out a title, a message, a custom view and a row of buttons, each only when set.
     */
    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private final LinearLayout mButtons;

        public Builder(Context context) {
            mContext = context;
            mButtons = new LinearLayout(context);
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder addButton(CharSequence text, View.OnClickListener listener) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(listener);
            mButtons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return this;
        }

        public View create() {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(20);
                title.setPadding(padding, padding, padding, 0);
                layout.addView(title);
            }
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setPadding(padding, padding, padding, padding);
                layout.addView(message);
            }
            if (mView != null) {
                layout.addView(mView);
            }
            if (mButtons.getChildCount() > 0) {
                layout.addView(mButtons);
            }
            return layout;
        }
    }
}
