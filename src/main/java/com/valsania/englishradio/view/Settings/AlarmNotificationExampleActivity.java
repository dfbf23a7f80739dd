/*
 * Shows a sample image of the alarm notification layout, loaded through the application's image
 * loader.
 */
package com.valsania.englishradio.view.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

public class AlarmNotificationExampleActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_noti_example);
        ImageView imgview=(ImageView)findViewById(R.id.img_example);
        // The loader is given a drawable resource id rather than a URL, with no callback.
        ERApplication.getInstance().imageLoader.loadImage(this,imgview,R.drawable.img_alarm_notification_layout,null);
    }
}
