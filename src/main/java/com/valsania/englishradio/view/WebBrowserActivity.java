/*
 * Loads the page named in the "url" extra in a WebView with JavaScript on. The header shows the
 * page's title after each load finishes, and the back button finishes the activity.
 */
package com.valsania.englishradio.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valsania.englishradio.R;

/** Shows the web page of the "url" extra; its title comes from the page. */
public class WebBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        final TextView title = (TextView) findViewById(R.id.txt_title);
        WebView web = (WebView) findViewById(R.id.webView);
        web.getSettings().setJavaScriptEnabled(true);
        // onPageFinished runs after every finished load, including pages reached through links
        // inside the WebView, so the header follows the page shown.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                title.setText(view.getTitle());
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing loads, and the title keeps the layout's text.
        if (url != null) web.loadUrl(url);
    }
}
