/*
 * Shows a message passed in the intent and closes when its close button is tapped. Views are bound
 * by ButterKnife.inject, which must run before lblMessage is used.
 */
package com.ralnonia.tadweer.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnonia.tadweer.R;

public class GameAwardActivity extends Activity {

    @InjectView(R.id.text)
    protected TextView lblMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_award);
        ButterKnife.inject(this);
        // The caller must put the message under the extra key "text".
        lblMessage.setText(getIntent().getStringExtra("text"));
    }

    /**
     * Finishing here returns to whatever screen launched this activity.
     */
    @OnClick(R.id.btn_close)
    protected void close() {
        finish();
    }

}
