/*
 * Lists blog action messages for the current user: new notifications by default, or the action
 * history when the history_mode extra is set. Pages come from the syncblog endpoint with act 2,
 * where cmd selects history or new messages. Each successful reply appends messages whose rec_id
 * is not already listed, and page 1 clears the list first. The public_flag extra picks the request
 * key and which screen a tapped message opens. In notification mode, onCreate makes sure a
 * BlogSetting exists in the data store for this user and flag.
 */
package com.valsania.englishradio.view.Blog;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import http.HttpCallback;

import adapter.MessageListListener;

import b3.MessageListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.datastruct.BlogActionMsg;
import com.valsania.datastruct.BlogSetting;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

public class BlogNewMsgListActivity extends BaseActivity3 implements MessageListListener {


    /**
     * Holds BlogActionMsg items; it is created with the activity, so it exists before the first
     * reply.
     */
    private ArrayList messageList =new ArrayList();
    protected MessageListAdapter adapter;
    /**
     * The next page to request; onRefresh resets it to 1 and each non-final reply increments it.
     */
    private int page=1;
    private ProgressBar progressBar;
	private int publicFlag;
    private BlogSetting blogSetting=null;
    /**
     * Chosen from the intent; it sets the cmd value and the title text.
     */
    private boolean historyMode=false;

    /**
     * Linear scan used to drop messages that already appear when pages overlap.
     */
    private boolean containsRecId(int recId) {
        for(int i=0;i<messageList.size();i++) {
            BlogActionMsg blogActionMsg=(BlogActionMsg) messageList.get(i);
            if (blogActionMsg.rec_id==recId) {
                return true;
            }
        }

        return false;
    }

	
	@Override
	public void onLoadMore() {
		// Past the end of the list, no request is sent.
		if  (!isEof) {
			loadPage(page);
		}
		
	}

	@Override
	public void onRefresh() {
		// Resetting page here means a successful first reply moves it to 2 for load-more.
		page=1;
		loadPage(1);
		
	}
	
	@Override
	public void onPageSelected(int position) {
		
	}

	public void onMessageClicked(BlogActionMsg msg) {
        // A flag of 0 opens the blog list and any other value opens the moment list, both in
        // window mode for that message's blog.
        if (publicFlag==0) {
            Intent in = new Intent(this, BlogListActivity.class);
            in.putExtra("blog_id", msg.blog_id);
            in.putExtra("window_mode", true);
            startActivity(in);
        }
        else
        {
            Intent in = new Intent(this, MomentListActivity.class);
            in.putExtra("blog_id", msg.blog_id);
            in.putExtra("window_mode", true);
            startActivity(in);
        }
    }


    public void refreshAdapter()
    {

		// The adapter is built once on messageList, and later calls only redraw it.
		if(adapter == null) {
			adapter = new MessageListAdapter(this, messageList,R.layout.item_layout_message, this);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    final BlogActionMsg item = (BlogActionMsg) parent.getItemAtPosition(position);
                    onMessageClicked(item);
                }
            });
		}
    	else {
    		adapter.notifyDataSetChanged();
    	}
    }

    public void loadPage(int pageNumber) {
        // Cleared again in onFinish.
        isLoading=true;

        if (progressBar!=null) progressBar.setVisibility(View.VISIBLE);

        String strUrl=ERApplication.getServerList().getBaseUrl()+"/"+ ApiConfig.apiPath+"/syncblog.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(ERApplication.getSettings().getCurrentUser().user_id));
        // Public flag 1 sends the current user's session key; any other value sends the encoded
        // auth token.
        params.put("key", (publicFlag==1)? ERApplication.getSettings().getCurrentUser().user_session_key : JsonUtils.encodeKey(ERApplication.getInstance().appComponent.authToken));
        // cmd 2 asks for the action history and 1 for new messages.
        params.put("cmd", historyMode?"2":"1");
        params.put("public_flag", String.valueOf(publicFlag));
        params.put("pg", String.valueOf(pageNumber));
        params.put("act", "2");
        RequestSigner.sign(params);

        ERApplication.getPlayer().post(strUrl, params, new HttpCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    JSONObject resObj=new JSONObject(content);

                    int retCode=resObj.getInt("ret");
                    // ret 2 passes control to the login manager's invalid-key handling and leaves
                    // the list unchanged.
                    if (retCode==2) {
                        ERApplication.getInstance().loginManager.onInvalidKey();
                    }
                    else
                    if (retCode==0) {

                        int totalCount=JsonUtils.getInt(resObj,"total_cnt");
                        {
                            // In history mode the title shows the total, so a total of 12 becomes
                            // the history title followed by "(12)".
                            TextView txtTitle = (TextView) findViewById(R.id.button_setting);
                            if (historyMode) {
                                txtTitle.setText(String.format("%s(%d)",getString(R.string.str_blog_action_history),totalCount));
                            }
                        }

                        // The list is cleared only after a successful reply for page 1, so a
                        // failed refresh keeps the old rows.
                        if (pageNumber==1)	{

                            messageList.clear();
                        }

                        JSONArray recArray=resObj.getJSONArray("review_list");
                        for(int i=0;i<recArray.length();i++) {
                            JSONObject actObj=recArray.getJSONObject(i);

                            int rec_id= JsonUtils.getInt(actObj,"rec_id");
                            // A rec_id already in the list is skipped, for example when a new
                            // message shifts an item onto the next page.
                            if (containsRecId(rec_id)) {
                                continue;
                            }

                            BlogActionMsg blogActionMsg=new BlogActionMsg();
                            // The activity is passed to the parser along with the JSON record.
                            blogActionMsg.read_fromJSON(BlogNewMsgListActivity.this, actObj);
                            messageList.add(blogActionMsg);
                        }

                        boolean ret_eof= JsonUtils.getBoolean(resObj, "eof");
                        isEof =ret_eof;
                        // page++ moves on from the current field value, not from pageNumber, so
                        // page 1 leads to page 2.
                        if (!ret_eof) {
                            page++;
                        }

                        // The adapter is redrawn only when ret is 0.
                        refreshAdapter();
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

            @Override
            public void onFinish() {
                // Runs after every request, resetting the flags and indicators on success or
                // failure alike.
                isLoading=false;

                if (progressBar!=null) progressBar.setVisibility(View.INVISIBLE);

                finishRefresh();
                finishLoadMore();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blog_newmsglist);

        this.publicFlag=this.getIntent().getIntExtra("public_flag", 0);
        this.historyMode=this.getIntent().getBooleanExtra("history_mode",false);

        initListView(R.id.listView1);

        // Load-more starts enabled, and isEof stops further requests.
        loadMoreEnabled=true;

        TextView txtTitle=(TextView)findViewById(R.id.button_setting);
        if (historyMode) {
            txtTitle.setText(getString(R.string.str_blog_action_history));
        }
        else {
            txtTitle.setText(getString(R.string.str_notifications));

            int userId = ERApplication.getSettings().getCurrentUser().user_id;
            // If no BlogSetting is stored for this user and flag, a default one is created and
            // saved so later look-ups find it. This happens only in notification mode.
            blogSetting = ERApplication.getInstance().dataStore.getBlogSetting(userId, publicFlag);
            if (blogSetting == null) {
                blogSetting = new BlogSetting();
                blogSetting.user_id = userId;
                blogSetting.public_flag = this.publicFlag;
                ERApplication.getInstance().dataStore.saveBlogSetting(blogSetting);
            }
        }

        progressBar=(ProgressBar)this.findViewById(R.id.progressBar1);
        // The first page is loaded once the views are found.
        onRefresh();

    }
}
