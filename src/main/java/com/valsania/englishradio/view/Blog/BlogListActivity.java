/*
 * A blog list screen built on BasicBlogActivity that adds a sync request and notification-id
 * bookkeeping. On create it relabels the settings button and posts a syncblog request with act 3,
 * the highest notification id seen so far and the public flag. A successful reply sets the sort
 * mode and passes it to the adapter if one exists. onEmptyHook raises ApiConfig.maxNotificationId
 * to the largest rec_id in blogList and stores it in preferences. Opening the new-message list
 * first resets the unread counter.
 */
package com.valsania.englishradio.view.Blog;

import counter.MessageCounter;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import http.HttpCallback;

import android.os.Bundle;
import android.widget.TextView;

import com.valsania.datastruct.BlogInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.util.JsonUtils;

public class BlogListActivity extends BasicBlogActivity {


    private void requestSyncBlogs() {

        String strUrl=ERApplication.getServerList().getBaseUrl()+"/"+ ApiConfig.apiPath+"/syncblog.php";
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("act", "3");
        params.put("key", JsonUtils.encodeKey(ERApplication.getInstance().appComponent.authToken));
        // The blog_id parameter carries the stored highest notification id, not the id of a
        // particular blog.
        params.put("blog_id", String.valueOf(ApiConfig.maxNotificationId));
        params.put("public_flag", String.valueOf(this.publicFlag));
        RequestSigner.sign(params);

        ERApplication.getPlayer().post(strUrl, params, new HttpCallback() {



            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject objReturn=new JSONObject(content);
                    int retCode=objReturn.getInt("ret");
                    if (retCode==0) {
                        // The sort mode comes from the "a" field; if the adapter is not built yet,
                        // the value stays only on the activity.
                        sortMode = JsonUtils.getInt(objReturn,"a");
                        if (blogAdapter!=null) {
                            blogAdapter.sortMode=sortMode;
                            blogAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {

                // Failures are reported to the server list.
                ERApplication.getServerList().onRequestFailed();
            }
        });


    }

    @Override
    public void onEmptyHook() {
        // Keeps the running maximum, so the id only grows; for example, a max of 40 with rec_ids
        // 35, 52 and 47 becomes 52.
        for (BlogInfo info : (ArrayList<BlogInfo>) blogList) {
            if (info.rec_id > ApiConfig.maxNotificationId) {
                ApiConfig.maxNotificationId = info.rec_id;
            }
        }

        // Update last notification id
        getSharedPreferences("UserConfig", MODE_PRIVATE).edit()
                .putLong("max_notification_id", ApiConfig.maxNotificationId)
                .apply();
    }

    @Override
    public void openNewMsgList() {
        // The counter is reset before the parent opens the list, and the app's unread badge is set
        // from it right away.
        MessageCounter.getInstance(getApplicationContext()).counter.reset(0);
        ERApplication.getInstance().setUnreadCount(0, MessageCounter.getInstance(getApplicationContext()).counter.getCount(0));
        super.openNewMsgList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView txtSetting = (TextView) findViewById(R.id.button_setting);
        if (txtSetting != null) {
            txtSetting.setText(getString(R.string.str_blogsetting));
        }
        // A sync is requested on every create.
        requestSyncBlogs();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
