/*
 * Editor screen that posts a new comment for a radio item or, when opened with update_mode,
 * rewrites the existing comment given by rec_id with its text prefilled. refreshUserInfo shows the
 * signed-in user's avatar and nickname, or the login button, and runs again whenever
 * onRefreshUserInfo or onNewMessage is called. OnClickSend checks login and non-empty text, then
 * disables the send button during the signed POST. On ret 0 it broadcasts USER_COMMENT_UPDATE so
 * the comment list reloads, and the screen closes.
 */
package com.valsania.englishradio.view.Radio;

import http.HttpCallback;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import broadcast.LocalBroadcast;

import base.BaseActivity;

public class NewCommentActivity extends BaseActivity {
private FancyButton loginButton;
private FancyButton sendButton;
private ProgressBar progressBar;
private int radioId;
/**
 * Stays 0 for a new comment and is still sent as rec_id; in update mode it names the comment to
 * replace.
 */
private int recId=0;
private boolean updateMode=false;
private String content="";

    public void OnClickLogin(View v){
        ERApplication.getInstance().checkLogin(this);
    }

    /**
     * Uses loginButton, so it must run after that field is assigned, which is why onCreate calls
     * it last.
     */
    public void refreshUserInfo(){
        ImageView imgcp = (ImageView) findViewById(R.id.imgcp);
        if(ERApplication.getSettings().isLoggedIn()==true){
            loginButton.setVisibility(View.INVISIBLE);
            int user_id = ERApplication.getSettings().getCurrentUser().user_id;
            UserInfo userInfo = ERApplication.getInstance().db.getUserInfo(user_id);
            // With no local user record or no thumbnail URL, the default icon is shown and the
            // nickname is left blank.
            String sImage_thumb_url = userInfo!=null ? userInfo.image_thumb_url : null;
            if(!TextUtils.isEmpty(sImage_thumb_url))ERApplication.getInstance().imageLoader.loadImage(sImage_thumb_url, imgcp);
            else imgcp.setImageResource(R.drawable.default_usericon);
            TextView txtNickName = (TextView) findViewById(R.id.txt_nickname);
            txtNickName.setText(userInfo!=null ? userInfo.nick_nm : "");
        }else{
            // The signed-out branch only resets the avatar; the nickname text is left as it was.
            loginButton.setVisibility(View.VISIBLE);
            imgcp.setImageResource(R.drawable.default_usericon);
        }
        EditText txtInput = (EditText) findViewById(R.id.edt_input);
        txtInput.requestFocus();
    }

    @Override
    public void onRefreshUserInfo() {
        refreshUserInfo();
    }

    @Override
    public void onNewMessage() {
        refreshUserInfo();
    }

    public void OnClickSend(View v){
        if (ERApplication.getInstance().checkLogin(this) == false) {
            return;
        }
        final EditText txtInput = (EditText) findViewById(R.id.edt_input);
        txtInput.setError(null);
        // The input is trimmed first, so text made only of spaces counts as empty and is rejected
        // with an error on the field.
        final String sInput=txtInput.getText().toString().trim();
        if(TextUtils.isEmpty(sInput)){
            txtInput.setError(getString(R.string.msg_err_empty_input));
            return;
        }

        // Disabled so the comment cannot be sent twice while this request is in flight; onFinish
        // turns it back on.
        this.sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        int user_id = ERApplication.getSettings().getCurrentUser().user_id;
        UserInfo userInfo = ERApplication.getInstance().db.getUserInfo(user_id);
        String strUserName = "";
        // The nickname falls back to an empty string when the user has no local record.
        if(userInfo!=null) strUserName=userInfo.nick_nm;
        String sServer = ERApplication.getServerList().getServerUrl();
        String apiRoot = String.format("%s/%s", sServer, ApiConfig.apiPath);
        String strURL = String.format("%s/new_comment_2.php", apiRoot);
        // Both endpoints receive the same parameter set; only the URL differs between a new
        // comment and an update.
        if(this.updateMode){
            strURL = String.format("%s/comment_update.php", apiRoot);
        }
        Map<String, String> params = new HashMap();
        params.put("user_nm", strUserName);
        params.put("radio_id", String.valueOf(this.radioId));
        params.put("comment", sInput);
        params.put("sys_user_id", String.valueOf(user_id));
        params.put("rec_id", String.valueOf(this.recId));
        RequestSigner.sign(params);

        ERApplication.getPlayer().post(strURL, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject obj = new JSONObject(responseString);
                    if (obj.getInt("ret") == 0) {
                        // CommentListActivity listens for this action and reloads page 1 with a
                        // forced refresh.
                        LocalBroadcast.send(new Intent("USER_COMMENT_UPDATE"));
                        NewCommentActivity.this.finish();
                    } else {
                        JsonUtils.showMessage("");
                    }
                } catch (JSONException e) {
                    JsonUtils.showMessage("");
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showMessage("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.INVISIBLE);
                sendButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        Intent intent = getIntent();
        radioId=intent.getIntExtra("radio_id", 0);
        recId=intent.getIntExtra("rec_id", 0);
        this.updateMode=intent.getBooleanExtra("update_mode", false);
        // Text is prefilled only in update mode, and a missing content extra becomes an empty
        // string.
        if(this.updateMode==true){
            this.content = intent.getStringExtra("content");
            if(this.content==null) this.content="";
            EditText txtInput = (EditText) findViewById(R.id.edt_input);
            txtInput.setText(this.content);

        }

        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.loginButton = (FancyButton) findViewById(R.id.btnLogin);
        this.sendButton = (FancyButton) findViewById(R.id.btnSend);
        refreshUserInfo();
    }
}
