/*
 * Shows a paged list of system messages, flags as new those with a rec_id above the stored
 * ApiConfig.lastSysMsgId, and opens a message's link in the in-app browser when tapped. onRefresh
 * and onLoadMore call loadMessages, which merges each page into messages through addMessage. It
 * then raises the stored id to the first message's rec_id and calls refreshList. The adapter is
 * built on messages itself, so after the first bind refreshList only notifies it of changes.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.valsania.datastruct.SysMessage;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.WebBrowserActivity;

import java.util.ArrayList;
import java.util.HashMap;

import sysmsg.MessageAdapter;

import http.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

public class SysMsgActivity extends BaseActivity3  {

    private ProgressBar progressBar;
    protected MessageAdapter adapter;
    private ArrayList messages = new ArrayList();
    /**
     * Zero by default. onCreate sets it to 1 through onRefresh before any request is sent.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysmsg);

        initToolbar(R.id.toolbar);
        progressBar =  (ProgressBar)findViewById(R.id.loadingMore);

        onRefresh();
    }


    @Override
    public void onRefresh() {
        page = 1;
        loadMessages(page);
    }

    @Override
    public void onLoadMore() {
        loadMessages(page);
    }

    public void loadMessages(final int nPageIndex){
        String strUrl =  ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.queryPath + "/get_sysmsg.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pg", String.valueOf(nPageIndex));
        RequestSigner.sign(params);
        ERApplication.getPlayer().sendGet(strUrl, params, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    // Only a page 1 reply clears the list, so load-more pages add to it.
                    boolean bNewList = nPageIndex == 1 ? true : false;

                    JSONObject obj = new JSONObject(response);
                    int ret = obj.getInt("ret");
                    if (ret == 0)  {
                        if (bNewList)
                        {
                            SysMsgActivity.this.messages.clear();
                        }

                        JSONArray arr = obj.getJSONArray("commentlist");
                        for (int n=0;n<arr.length();n++)
                        {
                            JSONObject json = arr.getJSONObject(n);
                            addMessage(json);
                        }

                        // Compares only element 0. Example: stored 5 and first rec_id 9, so 9 is
                        // saved. addMessage has already set new_flag from the old value, so this
                        // page's messages still show as new. Messages from later pages are
                        // compared with 9.
                        if (messages.size() > 0 && ApiConfig.lastSysMsgId < ((SysMessage)messages.get(0)).rec_id)
                        {
                            ApiConfig.lastSysMsgId = ((SysMessage)messages.get(0)).rec_id;
                            ApiConfig.save(SysMsgActivity.this);
                        }

                        //EOF?
                        int eof = JsonUtils.getInt(obj, "is_eof");
                        // Without eof, page moves on so the next load-more asks for the following
                        // page. At eof it stays put.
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
     * Skips any rec_id already in messages. For a new message, title, content and content_url are
     * run through JsonUtils.decode before being stored.
     */
    public void addMessage(JSONObject json) {
        int rec_id = JsonUtils.getInt(json, "rec_id");
        //检查是否已经存在了
        boolean bFound = false;
        for (int n=0;n<messages.size();n++) {
            SysMessage msg = (SysMessage)messages.get(n);
            if (msg.rec_id == rec_id) {
                bFound = true;
                break;
            }
        }

        if (!bFound) {
            SysMessage msg = new SysMessage();
            msg.rec_id = rec_id;
            msg.title = JsonUtils.getString(json, "title");
            msg.title  = JsonUtils.decode(msg.title);

            msg.content = JsonUtils.getString(json, "content");
            msg.content  = JsonUtils.decode(msg.content);

            msg.date = JsonUtils.getString(json, "update_time");
            msg.content_url = JsonUtils.getString(json, "content_url");
            msg.content_url  = JsonUtils.decode(msg.content_url);

            // New only if rec_id is above the stored id at the time this page is parsed. Example:
            // stored 5 gives 7 new and 5 not new.
            msg.new_flag = msg.rec_id>ApiConfig.lastSysMsgId ? true : false;

            messages.add(msg);
        }
    }

    public void refreshList(){

        if (adapter == null) {
            adapter = new MessageAdapter(this,messages,R.layout.sysmsg_list_entry);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    final SysMessage msg = (SysMessage)parent.getItemAtPosition(position);
                    // Clears the flag and redraws before any link check, so even a message without
                    // a URL stops showing as new.
                    msg.new_flag = false;
                    refreshList();

                    if (TextUtils.isEmpty(msg.content_url))
                        return;

                    String uid = ERApplication.getInstance().appComponent.uid;
                    String app_ver = ERApplication.getInstance().processMode.appVersion;

                    String app_id = ERApplication.getInstance().processMode.appId;
                    // Appends app id, language, uid and version to the message's own URL as a
                    // query string.
                    String strUrl = String.format("%s?app_id=%s&lang=%s&uid=%s&v=%s",msg.content_url,app_id,
                            ApiConfig.lang, uid,app_ver);

                    Intent intent = new Intent(SysMsgActivity.this, WebBrowserActivity.class);
                    intent.putExtra("url", strUrl);
                    startActivity(intent);

                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }


    }
}
