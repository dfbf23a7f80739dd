/*
 * Shows the running app's version name, read from the application's processMode and formatted
 * through older_version_format.
 */
package com.valsania.englishradio.view.Settings;

import android.os.Bundle;
import android.widget.TextView;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import base.BaseActivity;

/** The version of the app that runs here. */
public class VersionCheckActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check);
        initToolbar(R.id.toolbar);
        ((TextView) findViewById(R.id.txt_app_version)).setText(
                getString(R.string.older_version_format, ERApplication.getInstance().processMode.versionName));
    }
}
