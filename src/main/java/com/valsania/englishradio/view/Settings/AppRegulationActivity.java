/*
 * Shows the regulation text saved in the login store's user settings, or a bundled string when no
 * settings or no text are there.
 */
package com.valsania.englishradio.view.Settings;

import android.os.Bundle;
import android.widget.TextView;

import com.valsania.englishradio.R;

import app.config.UserSettings;
import app.di.ServiceFactory;
import base.BaseActivity;

/** The app's rules for its users, as the server sent them with the last login. */
public class AppRegulationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_regulation);
        initToolbar(R.id.toolbar);
        // With no settings, for example before any login, text stays null. An empty string counts
        // as missing too, so both cases show the fallback string.
        UserSettings settings = ServiceFactory.INSTANCE.getSessionMgr().getLoginStore().getUserSettings();
        String text = settings == null ? null : settings.getRegulationContent();
        ((TextView) findViewById(R.id.txt_content)).setText(text == null || text.isEmpty() ? getString(R.string.older_regulation_after_login) : text);
    }
}
