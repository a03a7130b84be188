/*
 * Activity showing the privacy-policy layout under a toolbar whose own title view holds the text.
 * Fonts come from Calligraphy's context wrapper.
 */
package com.milavia.app.videostatusforsocialmedia;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context here, before any inflation, lets Calligraphy apply its fonts to
        // every view in the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        textView.setText(R.string.privacy_policy);
        // Must come after setSupportActionBar, or getSupportActionBar() is null. Hiding the
        // default title leaves toolbar_title as the only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
