/*
 * Shows, page by page, the users who reviewed a blog, with a tap on a row opening that user's
 * profile. Each page is first requested over gRPC through BlogLikeResponseHandler. If that request
 * cannot be sent, or any gRPC step fails, loadPageOverHttp loads the same page from the HTTP
 * endpoint. Package-level static helpers let the gRPC handlers change the page, loading flag and
 * total count, and deliver the results. Page 1 replaces the list and later pages append to it. The
 * page counter moves on only when the server reports more data.
 */
package com.valsania.englishradio.view.Blog;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import http.HttpCallback;

import adapter.AccountAdapter;
import adapter.ItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

public class BlogLikeUserListActivity extends BaseActivity3 implements ItemClickListener {
	/**
	 * Holds the UserInfo objects shown by the adapter; it is created in onCreate before the first
	 * load writes into it.
	 */
	private ArrayList userList;
	/**
	 * The next page to request, starting at 1.
	 */
	private int page=1;
	private ProgressBar progressBar;
	private long blogId=0;
	private int reviewType=1;
	/**
	 * Set while a gRPC request chain is running so overlapping requests are dropped; the HTTP path
	 * neither checks nor sets it.
	 */
	private boolean loading;
    /**
     * Shown in textView_count by refreshAdapter; the gRPC and HTTP paths each overwrite it from
     * their replies.
     */
    private int totalCount=0;

    protected AccountAdapter adapter;

    /**
     * These static helpers give the handler classes, which hold only an activity reference, access
     * to its private state and methods.
     */
    static int getPage(BlogLikeUserListActivity activity) {
        return activity.page;
    }

    static void setLoading(BlogLikeUserListActivity activity, boolean loading) {
        activity.loading = loading;
    }

    static void setPage(BlogLikeUserListActivity activity, int page) {
        activity.page = page;
    }

    static void setTotalCount(BlogLikeUserListActivity activity, int totalCount) {
        activity.totalCount = totalCount;
    }

    static void onUsersLoaded(BlogLikeUserListActivity activity, int pageNumber, ArrayList userIds) {
        activity.applyUsers(pageNumber, userIds);
    }

    static void fallbackLoadPage(BlogLikeUserListActivity activity, int pageNumber) {
        activity.loadPageOverHttp(pageNumber);
    }

    private void fetchPageViaGrpc(final int pageNumber) {
        // A refresh or load-more that arrives while a gRPC page is still loading is ignored.
        if (loading) return;
        loading = true;
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        boolean ok = ERApplication.getServerManager().blogService.getBlogReviewUsers(
                blogId, 1, pageNumber, new BlogLikeResponseHandler(this, pageNumber));
        // Fall back to the HTTP endpoint when the gRPC request cannot be sent
        if (!ok) {
            // The flag is cleared so later gRPC attempts are not blocked by this failed one.
            loading = false;
            loadPageOverHttp(pageNumber);
        }
    }

    private void applyUsers(final int pageNumber, final ArrayList targetUserList) {
        // The gRPC callbacks that call this may run off the main thread, so the list and view
        // updates are posted to the main looper.
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pageNumber == 1) {
                    userList.clear();
                }
                for (Object obj : targetUserList) {
                    int userId = (Integer) obj;
                    UserInfo targetUser = ERApplication.getInstance().dataStore.getUser(userId);
                    // Ids whose user is still not in the store are skipped, so the page can come
                    // out shorter than the id list.
                    if (targetUser == null) continue;
                    userList.add(targetUser);
                }
                if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
                // isLoading is the base activity's flag and is separate from loading; both are
                // cleared once the page is shown.
                isLoading=false;
                refreshAdapter();
                if (pageNumber == 1 && userList.size() > 0) {
                    // After a refresh with results, the list scrolls back to the top.
                    listView.setSelection(0);
                }
                finishRefresh();
                finishLoadMore();
                loading = false;
            }
        });
    }

    private void loadPageOverHttp(final int pageNumber) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        String strUrl=ERApplication.getServerList().getBaseUrl()+"/"+ ApiConfig.apiPath+"/get_blog_reviewlist.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("blog_id", String.valueOf(blogId));
        params.put("review", String.valueOf(reviewType));
        params.put("key", JsonUtils.encodeKey(ERApplication.getInstance().appComponent.authToken));
        params.put("pg", String.valueOf(pageNumber));
        // Signing runs after every parameter is put, so the signer sees the final map.
        RequestSigner.sign(params);

        ERApplication.getPlayer().post(strUrl, params, new HttpCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // Page 1 means a refresh, so old rows are dropped, but only after the reply
                // reports ret 0; a failed refresh keeps the old list.
                boolean isFineedBefore=(pageNumber==1);
                try {
                    JSONObject resObj=new JSONObject(content);

                    int retCode=resObj.getInt("ret");
                    if (retCode == 0) {
                        if (isFineedBefore) {
                            userList.clear();
                        }
                        totalCount=JsonUtils.getInt(resObj, "total_cnt");

                        JSONArray reviewList=resObj.getJSONArray("rec_list");
                        // The store updates for this page are wrapped in a batch, and the finally
                        // block ends the batch even when a record throws.
                        ERApplication.getInstance().dataStore.beginBatch();
                        try {
                            for(int i=0;i<reviewList.length();i++) {
                                JSONObject recObj=reviewList.getJSONObject(i);
                                addUserFromJson(recObj);
                            }
                        } finally {
                            ERApplication.getInstance().dataStore.endBatch();
                        }

                        int retEOF=JsonUtils.getInt(resObj,"is_eof");
                        // is_eof 1 turns off load-more and leaves page unchanged. Any other value
                        // sets page to pageNumber + 1, for example 3 after page 2.
                        if (retEOF==1) {
                            loadMoreEnabled=false;
                        }
                        else {
                            page=pageNumber+1;
                            loadMoreEnabled=true;
                        }

                        refreshAdapter();
                        if (isFineedBefore && userList.size()>0) {
                            listView.setSelection(0);
                        }
                    }


                } catch (JSONException e) {

                    // A malformed reply is only logged; the list keeps its previous contents.
                    JsonUtils.logException(e);
                }

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.log("");
            }

            @Override
            public void onFinish() {
                // Closes the refresh and load-more indicators and hides the progress bar once the
                // request ends.
                finishRefresh();
                finishLoadMore();
                if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


	@Override
	public void onLoadMore() {
		// At the end of the list no request is made; the load-more indicator is closed after 500
		// ms instead.
		if  (!isEof) {

			loadPage(page);

		}
		else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finishLoadMore();
				}
			}, 500);
		}
		
	}


	@Override
	public void onRefresh() {
		// A refresh always starts again from page 1; page moves on only from the reply.
		loadPage(1);
		
	}
	
	@Override
	public void onPageSelected(int position) {
		
	}

	/**
	 * Every page load starts with gRPC; the HTTP path is reached only through fallback.
	 */
	public void loadPage(final int pageNumber) {
	    fetchPageViaGrpc(pageNumber);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_blog_reviewlist);
		progressBar=(ProgressBar)this.findViewById(R.id.progressBar1);
        // With no extras, blog_id defaults to 0 and the review type to 1.
        blogId=this.getIntent().getLongExtra("blog_id", 0);
        reviewType=this.getIntent().getIntExtra("review", 1);
		
		userList=new ArrayList();
		
		initListView(R.id.listView1);

		// The first page is loaded as soon as the list view is set up.
		onRefresh();

	}

	public void openUserProfile(UserInfo info) {
		// If checkLogin returns false, no profile is opened.
		if (!ERApplication.getInstance().checkLogin(this)) return;

		Intent in = new Intent(this, UserInfoActivity.class);
		in.putExtra("user_id", info.user_id);
		startActivity(in);
	}

	public void refreshAdapter()
	{
        TextView txtCount=(TextView)findViewById(R.id.textView_count);
        txtCount.setText(String.valueOf(totalCount));
		// The adapter is built on first use and bound to userList, so later changes only need
		// notifyDataSetChanged. Row actions are turned off for this list.
		if(adapter == null) {
			adapter = new AccountAdapter(this, userList, R.layout.item_layout_account_follow, this);
			adapter.actionEnabled=false;

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
										int position, long id) {
					final UserInfo item = (UserInfo)parent.getItemAtPosition(position);
					openUserProfile(item);
				}
			});
		}
		else {
			adapter.notifyDataSetChanged();
		}
    }

    /**
     * Linear scan that returns the first row with this id, or null.
     */
    public UserInfo findUserById(int userId) {
        for(int i=0;i<userList.size();i++) {
            UserInfo info=(UserInfo) userList.get(i);
            if (info.user_id==userId) {
                return info;
            }
        }

        return null;
    }

    public void addUserFromJson(JSONObject e)
    {
        int userId = JsonUtils.getInt(e, "user_id");
        // A missing or zero user_id and blocked users are skipped.
        if (userId==0) return;

        if (ERApplication.getInstance().blockList.isBlocked(userId)) {
            return;
        }

        // An existing row is updated in place, so a user returned on two pages appears only once.
        UserInfo newInfo=findUserById(userId);
        if (newInfo==null) {
            newInfo=new UserInfo();
            newInfo.user_id=userId;
            userList.add(newInfo);
        }

        ERApplication.getInstance().dataStore.updateUserFromJson(e,newInfo);


    }

}
