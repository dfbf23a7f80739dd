/*
 * About screen: shows the app version and offers buttons to open the app's store listing, write a
 * review through a market link, or open the suggestion screen.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import app.util.JsonUtils;

public class AboutActivity extends Activity {
    private ProgressBar progressBar;

    /**
     * Opens the store web page whose address ends with the app-store id from processMode.
     */
    public void OnClickAppStore(View v)
    {
        Intent intent = new Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://itunes.apple.com/app/id" + ERApplication.getInstance().processMode.getAppStoreId()));
        startActivity(intent);
    }
    public void OnClickContactUs(View v)
    {
        Intent intent = new Intent(this, SuggestActivity.class);
        startActivity(intent);
    }

    /**
     * The market URI carries the package name; startActivity throws when no app handles it, and
     * the exception is logged instead.
     */
    public void OnClickWriteReview(View v)
    {
        try
        {
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + ApiConfig.appPackageName));
            startActivity(intent);
        }
        catch (Exception e)
        {
            JsonUtils.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        Window window = this.getWindow();
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        //app version
        TextView txtVersion=(TextView)findViewById(R.id.txt_app_version);
        // The version is shown as "v " with a space, then versionName.
        String strVer="v "+ERApplication.getInstance().processMode.versionName;
        txtVersion.setText(strVer);


    }


}
