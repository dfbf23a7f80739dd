/*
 * Full-screen WebView that loads the URL from the "url" extra with JavaScript enabled, showing a
 * progress bar while a page loads and the page's title once it finishes. stopWebView pauses the
 * view and blanks it; it runs on back and on every stop. onRestart resumes the view and loads the
 * page from the start.
 */
package com.valsania.englishradio.view.Radio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.englishradio.R;

import java.lang.reflect.InvocationTargetException;

import app.util.JsonUtils;

public class RadioHTMLWebView extends Activity {
    private WebView webView;

    public void OnClickBack(View v) {
        stopWebView();
        finish();
    }

    /**
     * Installs a new WebViewClient on each call, so each call from onRestart replaces the previous
     * client. A null or empty URL loads nothing and leaves the placeholder title in place.
     */
    protected void loadPage(String strURL) {
        WebSettings setting = this.webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        // Placeholder title, shown until onPageFinished replaces it with the page's own title.
        txtTitle.setText(R.string.iot_things_title);

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String strURL, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                txtTitle.setText(view.getTitle());
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String strURL) {
                // Load errors are only logged.
                JsonUtils.log(description);
            }
        });

        if(TextUtils.isEmpty(strURL)==false){
            this.webView.loadUrl(strURL);
        }
    }

    protected void stopWebView() {
        try {
            // onPause is reached through reflection, and any lookup or call failure is ignored, so
            // the blank page below is loaded either way.
            Class.forName("android.webkit.WebView").getMethod("onPause", null).invoke(this.webView, null);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e2) {
        } catch (InvocationTargetException e3) {
        } catch (IllegalAccessException e4) {
        }

        // Replacing the content with a blank page is why onRestart has to load the URL again.
        this.webView.loadUrl("about:blank");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        this.webView = (WebView) findViewById(R.id.webView);
        Intent intent = getIntent();
        final String strURL = intent.getStringExtra("url");
        loadPage(strURL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop. onCreate does not run again when the activity comes back, so
        // onRestart resumes the WebView and loads the page again.
        stopWebView();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Mirrors stopWebView: it resumes through reflection and ignores any failure before
            // reloading.
            Class.forName("android.webkit.WebView").getMethod("onResume", null).invoke(this.webView, null);
        } catch (Exception e) {
        }
        loadPage(getIntent().getStringExtra("url"));
    }
}
