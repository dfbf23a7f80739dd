/*
 * Lets the user send a text suggestion, optionally followed by a picture, and shows past
 * suggestions and replies in a pull-to-refresh list. OnClickSend posts the trimmed text. When the
 * server answers with a zero "ret", it either refreshes the list or, if a picture is pending in
 * imageData, passes the returned rec_id to uploadImage, which sends the picture and then
 * refreshes. Loading runs through onRefresh or onLoadMore into loadSuggestions, which fills
 * messages page by page. refreshList then rebuilds comments from messages for the adapter. The
 * page counter and messages are shared by these callbacks: a refresh sets page to 1, and the
 * matching response clears messages before adding.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valsania.datastruct.Comment;
import com.valsania.datastruct.SysMessage;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.WebBrowserActivity;
import com.valsania.sharelibrary.controls.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

import comments.CommentAdapter;

import dialog.ActionSheetDialog;

import listener.DialogItemClickListener;

import http.HttpCallback;

import util.DateUtils;

public class SuggestActivity extends BaseActivity3 implements XListView.c_2 {
    protected CommentAdapter adapter;
    private FancyButton sendButton;
    private ProgressBar progressBar;
    /**
     * Display rows rebuilt from messages by buildComments. The adapter receives this list object
     * once, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList comments = new ArrayList();
    /**
     * SysMessage records in server order, with no repeated rec_id. Item clicks also search this
     * list to find a row's content_url.
     */
    private ArrayList messages = new ArrayList();
    /**
     * Next page to request. It only advances when a response has eof other than 1, so load-more at
     * the end asks for the same page again, and hasMessage drops the repeats.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        initToolbar(R.id.toolbar);

        sendButton = (FancyButton) findViewById(R.id.send_button);

        progressBar =  (ProgressBar)findViewById(R.id.loadingMore);
        // Shown before the first request. The request's onFinish hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The delete button stays hidden until showImage receives picture bytes.
        ImageButton btn = (ImageButton)findViewById(R.id.btnDel);
        if (btn!=null)
        {
            btn.setVisibility(View.GONE);
        }
        // Loads page 1 as soon as the screen is built.
        onRefresh();
    }

    @Override
    public void showImage(byte [] data, final File file)
    {
        ImageView imgView = (ImageView) findViewById(R.id.image);
        ImageButton delBtn = (ImageButton) findViewById(R.id.btnDel);
        if(imgView != null)
        {
            if(data!=null) {
                imgView.setImageBitmap(decodeBitmap(data));

                if(delBtn!=null)
                {
                    delBtn.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                imgView.setImageResource(R.drawable.photo);
                if(delBtn!=null)
                {
                    delBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds an action sheet with a single entry, so position 0 is the only case handled and it
     * starts pickImage.
     */
    public void OnClickAddImage(View view) {

        List<String> ls = new ArrayList<String>();
        ls.add(getString(R.string.title_get_picture));

        final String[] stringItems = ls.toArray(new String[0]);
        final ActionSheetDialog actionSheet = new ActionSheetDialog(this, stringItems, null);
        actionSheet.I(false).G(getString(R.string.choose_getimage_ways)).show();
        actionSheet.J(new DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Closes the sheet before the picker opens.
                actionSheet.dismiss();
                switch(position)
                {
                    case 0:
                        pickImage();
                        break;
                }


            }

        });
    }

    /**
     * Clearing imageData makes the next successful send finish without the upload step.
     */
    public void OnClickDelImage(View view) {
        showImage(null, null);
        imageData = null;
    }

    /**
     * Opens the FAQ page in the in-app browser. The query carries the app id, language, device
     * uid, version, user id and session key, and os_type is fixed at 2. Locale.US keeps %d in
     * ASCII digits whatever the device locale is, so a user_id of 42 always becomes "user_id=42".
     */
    public void OnClickFAQ(View view) {
        Locale locale = Locale.US;
        String server_ip = ERApplication.getServerList().getServerUrl();
        String app_id = ERApplication.getInstance().processMode.appId;
        String uid = ERApplication.getInstance().appComponent.uid;
        String app_ver = ERApplication.getInstance().processMode.appVersion;
        Integer user_id = ERApplication.getSettings().getCurrentUser().user_id;
        String user_key = ERApplication.getSettings().getCurrentUser().user_session_key;
        String url = String.format(locale,"%s/help/faq.php?app_id=%s&lang=%s&uid=%s&v=%s&user_id=%d&key=%s&os_type=2"
                ,server_ip, app_id, ApiConfig.lang, uid, app_ver, user_id, user_key);

        Intent intent = new Intent(SuggestActivity.this, WebBrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void OnClickSend(View view) {

        final EditText editText = (EditText)findViewById(R.id.comment_edit_text);
        String content = editText.getText().toString();
        content = content.trim();

        // Checked after trimming, so input of only spaces becomes "" and shows an error without
        // sending a request.
        if (content.length()==0)
        {
            editText.setError(getString(R.string.comment_empty_input));
            editText.requestFocus();
            return;
        }

        // Stays disabled until a callback re-enables it, which prevents duplicate posts while a
        // request is pending.
        sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        String strUrl = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.submitPath + "/new_suggest.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("suggest", content);
        params.put("device", ERApplication.getInstance().appComponent.deviceModel);
        params.put("os", ERApplication.getInstance().appComponent.osVersion);
        RequestSigner.sign(params);
        ERApplication.getPlayer().sendPost(strUrl, params,new HttpCallback() {

            @Override
            public void onFailure(int statusCode, Exception error) {
                // Failure re-enables the button and keeps the typed text, so the user can retry at
                // once.
                JsonUtils.showError("");
                progressBar.setVisibility(View.INVISIBLE);
                sendButton.setEnabled(true);
                ERApplication.getServerList().switchServer();
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int ret = obj.getInt("ret");
                    // On acceptance the text box is cleared. With no pending picture the flow ends
                    // here. Otherwise the button stays disabled and the spinner stays up until
                    // uploadImage's callbacks finish.
                    if (ret == 0)
                    {
                        editText.setText("");
                        if(imageData==null) {
                            Toast.makeText(SuggestActivity.this, SuggestActivity.this.getString(R.string.msg_has_send), Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.INVISIBLE);
                            sendButton.setEnabled(true);

                            onRefresh();
                        }
                        else
                        {
                            //上传图像
                            int recId = JsonUtils.getInt(obj, "rec_id");
                            // The rec_id of the new suggestion ties the uploaded picture to it.
                            uploadImage(recId);
                        }
                    }
                    else
                    {
                        // A nonzero ret keeps the text in the box so the user can send it again.
                        JsonUtils.showError("");
                        progressBar.setVisibility(View.INVISIBLE);
                        sendButton.setEnabled(true);
                    }
                }
                catch(JSONException ex)
                {
                    // A reply that is not valid JSON is only logged, with no message to the user.
                    JsonUtils.logError(ex);
                    progressBar.setVisibility(View.INVISIBLE);
                    sendButton.setEnabled(true);
                }
            }
        });//async
    }

    // XListView refresh callback
    @Override
    public void t() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Starting again at 1 makes the response handler clear messages before it adds the fresh
        // first page.
        page = 1;
        loadSuggestions(page);
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page the last response left in page, which is one past the last page
        // loaded unless eof was reached.
        loadSuggestions(page);
    }

    // XListView load-more callback
    @Override
    public void n() {
        onLoadMore();
    }

    /**
     * Requests one page of the user's suggestion thread, keyed by a value derived from the device
     * uid. When ret is 0, the page is merged into messages and the list is redrawn. A failure or a
     * malformed reply leaves the list as it was.
     */
    public void loadSuggestions(final int nPageIndex){

        progressBar.setVisibility(View.VISIBLE);
        String strUrl =  ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.queryPath + "/get_suggestion.php";
        HashMap<String, String> params = new HashMap<String, String>();
        String uid = ERApplication.getInstance().appComponent.uid;
        String key = JsonUtils.makeKey(uid);
        params.put("key", key);
        params.put("pg", String.valueOf(nPageIndex));
        RequestSigner.sign(params);
        ERApplication.getPlayer().sendGet(strUrl, params,new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {

            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    // Uses the captured nPageIndex rather than the page field, so the clear
                    // decision follows the page this request asked for even if page changed
                    // meanwhile.
                    boolean bNewList = nPageIndex == 1 ? true : false;

                    JSONObject obj = new JSONObject(response);
                    int ret = obj.getInt("ret");
                    if (ret == 0)  {
                        if (bNewList)
                        {
                            SuggestActivity.this.messages.clear();
                        }

                        JSONArray arr = obj.getJSONArray("commentlist");
                        for (int n=0;n<arr.length();n++)
                        {
                            JSONObject json = arr.getJSONObject(n);
                            addSuggestion(json);
                        }

                        //EOF?
                        int eof = JsonUtils.getInt(obj, "eof");
                        // Example: page is 1 and the reply has eof 0, so page becomes 2. When page
                        // 2 returns eof 1, page stays at 2.
                        if (eof !=1)
                        {
                            page++;
                        }

                        refreshList();
                    }
                }
                catch(JSONException ex)
                {

                }

            }

            @Override
            public void onFinish() {
                stopRefresh();
                stopLoadMore();
                progressBar.setVisibility(View.INVISIBLE);
            }
        });//async
    }

    /**
     * Linear scan over messages, so each added item costs one pass over the list.
     */
    private boolean hasMessage(int rec_id){

        for (int n=0;n<messages.size();n++)
        {
            SysMessage cmt = (SysMessage) messages.get(n);
            if (cmt.rec_id == rec_id)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the highest rec_id seen in ApiConfig.lastSuggestId before the duplicate check, so
     * repeats still count. Example: stored 10, incoming 12, so 12 is saved. A second 12 saves
     * nothing and is then dropped by hasMessage.
     */
    public void addSuggestion(JSONObject json) {
        int rec_id = JsonUtils.getInt(json, "rec_id");
        if (rec_id > ApiConfig.lastSuggestId)
        {
            ApiConfig.lastSuggestId = rec_id;
            ApiConfig.save(this);
        }


        if (hasMessage(rec_id))
            return;

        SysMessage msg = new SysMessage();
        msg.rec_id = rec_id;
        msg.content = JsonUtils.getText(json, "suggest");

        msg.content_url = JsonUtils.getString(json, "content_url");
        msg.content_url = JsonUtils.decode(msg.content_url);

        msg.date = JsonUtils.getString(json, "update_time");
        // The raw update_time goes through convertTimeZone with the Australia/Sydney zone id.
        // formatForDisplay then works on that converted string.
        msg.date = DateUtils.convertTimeZone(msg.date, "Australia/Sydney");
        msg.date = DateUtils.formatForDisplay(this, msg.date);

        // user_id -1 marks an entry not written by the user. system_flag 0 marks the user's own
        // suggestion, which gets the current user's id. buildComments relies on this.
        msg.user_id = -1;
        int system_flag = JsonUtils.getInt(json, "system_flag");
        if (system_flag==0)
        {
            msg.user_id = ERApplication.getSettings().getCurrentUser().user_id;
        }

        messages.add(msg);
    }

    /**
     * Maps each message to a Comment. Rows with user_id -1 get a null user and a fixed display
     * name. All other rows look up the user through userManager.
     */
    public void buildComments() {
       comments.clear();
        for (int n=0;n<messages.size();n++) {
            SysMessage msg = (SysMessage)messages.get(n);

            Comment entry = new Comment();
            entry.rec_id = msg.rec_id;
            if (msg.user_id==-1)
            {
                entry.user = null;
                entry.user_nm = "NORTHWIND APPS";
                entry.user_sign = "NORTHWIND APPS";
            }
            else
            {
                entry.user = ERApplication.getInstance().userManager.findUser(msg.user_id);
            }
            entry.update_time = msg.date;
            entry.content = msg.content;
            comments.add(entry);
        }
    }

    /**
     * The adapter is created only on the first call and bound to comments. Later calls just
     * notify, which works because buildComments refills that same list.
     */
    public void refreshList(){

        buildComments();

        if (adapter == null) {
            adapter = new CommentAdapter(this,comments,R.layout.comment_list_entry);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    final Comment cmd = (Comment)parent.getItemAtPosition(position);

                    // Looks up the tapped row's SysMessage by rec_id to read its content_url. An
                    // empty URL opens nothing.
                    for (int n=0;n<messages.size();n++)
                    {
                        SysMessage msg= (SysMessage)messages.get(n);
                        if (msg.rec_id == cmd.rec_id)
                        {
                            if (!TextUtils.isEmpty(msg.content_url))
                            {
                                Intent intent = new Intent(SuggestActivity.this, WebBrowserActivity.class);
                                intent.putExtra("url", msg.content_url);
                                startActivity(intent);
                            }

                        }
                    }
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads imageData as a .jpg for the suggestion rec_id. data_key is a digest of uid, user_id
     * and rec_id joined with no separator: uid "abc", user 42, rec 7 gives "abc427". Success
     * clears the picture and refreshes the list. Every outcome re-enables the send button.
     */
    public void uploadImage(final int rec_id) {
        final ProgressBar proBar = (ProgressBar) findViewById(R.id.loadingMore);
        proBar.setVisibility(View.VISIBLE);

        Toast.makeText(this, getString(R.string.msg_has_upload), Toast.LENGTH_LONG).show();

        String msg = String.format(Locale.US, "%s%d%d", ERApplication.getInstance().appComponent.uid, ERApplication.getSettings().getCurrentUser().user_id, rec_id);
        String data_key = JsonUtils.digest(msg);

        String strUrl = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.queryPath + "/upload.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", String.valueOf(19));
        params.put("rec_id", String.valueOf(rec_id));
        params.put("data_key", data_key);
        RequestSigner.sign(params);

        ERApplication.getPlayer().uploadFile(this, strUrl, params,imageData, ".jpg",new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                proBar.setVisibility(View.INVISIBLE);
                sendButton.setEnabled(true);
                ERApplication.getServerList().switchServer();
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int ret = obj.getInt("ret");
                    if (ret == 0) {
                        Toast.makeText(SuggestActivity.this, SuggestActivity.this.getString(R.string.msg_has_send), Toast.LENGTH_LONG).show();
                        showImage(null, null);
                        imageData = null;

                        onRefresh();
                    } else {
                        JsonUtils.showError("");
                        proBar.setVisibility(View.INVISIBLE);
                    }

                } catch (JSONException ex) {
                    JsonUtils.showError("");
                    proBar.setVisibility(View.INVISIBLE);
                }
                // Runs after success, a nonzero ret and a parse error alike.
                sendButton.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }
        });//async
    }


}
