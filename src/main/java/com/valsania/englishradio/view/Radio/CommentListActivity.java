/*
 * Shows the paged comment list for one radio item, given by the "radio_id" extra, and lets the
 * signed-in user edit or delete their own comments. onCreate and onRefresh start at page 1.
 * loadComments sends a signed GET, and its callback passes each JSON entry to parseComment, which
 * drops repeated rec_id values and shares one UserInfo object per user id; updateList then binds
 * or notifies the adapter. commentList and userList are the shared state, and currentPage advances
 * only while the server reports more pages. Deletes and the "USER_COMMENT_UPDATE" broadcast set
 * forceRefresh, which the next load sends once as refresh=1.
 */
package com.valsania.englishradio.view.Radio;

import http.HttpCallback;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.valsania.datastruct.Comment;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import comments.CommentAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import util.DateUtils;

import base.BaseActivity3;

public class CommentListActivity extends BaseActivity3 {
    /**
     * Comments in display order. The adapter is built on this same list object, so it must be
     * changed in place (cleared, added to, removed from) rather than replaced.
     */
    private ArrayList<Comment> commentList = new ArrayList();
    /**
     * UserInfo objects already seen in loaded comments, looked up by findUser so that comments by
     * the same user point at one shared object.
     */
    private ArrayList<UserInfo> userList = new ArrayList<>();
    protected CommentAdapter commentAdapter;
    /**
     * Next page to request; onRefresh resets it to 1 and it rises after each page that is not the
     * last.
     */
    private int currentPage = 1;
    private int radioId;
    /**
     * When true, the next loadComments sends refresh=1 and clears the flag at once, so only one
     * request carries it.
     */
    private boolean forceRefresh = false;
    private ProgressBar progressBar;

    /**
     * Fetches one page of comments. isLoading is set before the request and cleared in onSuccess
     * or onFailure, while onFinish hides the progress bar and ends the refresh and load-more
     * indicators.
     */
    public void loadComments(int pageno) {
        // Both cache keys come out as the same text, the radio id and the page joined by an
        // underscore; for radio 12, page 3, both are "12_3".
        String sKey = String.format("%d_%d", Integer.valueOf(this.radioId), Integer.valueOf(pageno));
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%d", Integer.valueOf(this.radioId)));
        sb.append("_");
        sb.append(String.format("%d", Integer.valueOf(pageno)));
        String sOnlineKey = sb.toString();
        setCacheKeys(sKey, sOnlineKey, "radioComment");
        this.isLoading = true;
        this.progressBar.setVisibility(View.VISIBLE);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(ERApplication.getServerList().getServerUrl());
        sb2.append("/");
        sb2.append(ApiConfig.apiPath);
        sb2.append("/get_comment_new.php");
        String sURL = sb2.toString();
        Map<String, String> params = new HashMap<>();
        params.put("radio_id", String.valueOf(this.radioId));
        params.put("pg", String.valueOf(pageno));
        params.put("refresh", this.forceRefresh ? "1" : "0");
        RequestSigner.sign(params);
        // The flag is cleared as soon as the request is built, so a forced refresh is asked for
        // only once, even if this request fails.
        this.forceRefresh = false;
        ERApplication.getPlayer().get(sURL, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject obj;
                try {
                    boolean isFirstPage =false;
                    if(pageno==1) isFirstPage=true;
                    obj = new JSONObject(responseString);
                    // A non-zero ret leaves the list and page counter unchanged, but isLoading is
                    // still cleared below.
                    if (obj.getInt("ret") == 0) {
                        // Only page 1 replaces the list; later pages append to what is already
                        // shown.
                        if (isFirstPage) {
                            CommentListActivity.this.commentList.clear();
                        }
                        JSONArray itemList = obj.getJSONArray("commentlist");
                        // Parsing may write user data through the database helper, so it runs
                        // inside one transaction. endTransaction sits in finally, so the
                        // transaction is closed even if a JSONException is thrown partway through
                        // the array.
                        ERApplication.getInstance().db.beginTransaction();
                        try {
                            for (int index = 0; index < itemList.length(); index++) {
                                CommentListActivity.this.parseComment(itemList.getJSONObject(index));
                            }
                        } finally {
                            ERApplication.getInstance().db.endTransaction();
                        }
                        // When more pages remain, currentPage moves on so the next onLoadMore asks
                        // for the following page. On the last page the counter stays where it is
                        // and onLoadMore stops calling.
                        CommentListActivity.this.isEof = JsonUtils.getInt(obj, "is_eof") == 1;
                        if (!CommentListActivity.this.isEof) {
                            CommentListActivity.this.currentPage++;
                        }


                        CommentListActivity.this.updateList();
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                }
                CommentListActivity.this.isLoading = false;
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showMessage("");
                ERApplication.getServerList().onRequestFailed();
                CommentListActivity.this.isLoading = false;
            }

            @Override
            public void onFinish() {
                CommentListActivity.this.progressBar.setVisibility(View.INVISIBLE);
                CommentListActivity.this.stopRefreshing();
                CommentListActivity.this.stopLoadingMore();
            }
        });
    }


    /**
     * Turns one JSON entry into a Comment and appends it. An entry whose rec_id is already listed
     * is ignored, so reloading a page or overlapping pages never duplicates rows.
     */
    public void parseComment(JSONObject obj) {
        int rec_id = JsonUtils.getInt(obj, "rec_id");
        if(commentExists(rec_id)) return;

        Comment s = new Comment();
        s.rec_id=rec_id;
        s.dev_id = JsonUtils.getString(obj, "dev_id");
        s.radio_id=JsonUtils.getInt(obj, "radio_id");
        s.update_time =  JsonUtils.getString(obj, "update_time");
        // The raw time string goes through DateUtils' time-zone conversion and then through
        // formatting for display.
        s.update_time =  DateUtils.convertTimeZone(s.update_time, "Australia/Sydney");
        s.update_time=DateUtils.formatTime(this, s.update_time );
        s.content =  JsonUtils.getString(obj, "comment");
        s.content = JsonUtils.unescape(s.content);
        s.user_nm = JsonUtils.getString(obj, "user_nm");
        s.user_nm = JsonUtils.unescape(s.user_nm);
        s.user_sign=JsonUtils.getString(obj, "comment_user_sign");
        // A value of zero or below means no linked user. The comment then keeps a null user, and
        // clicks on it do nothing.
        int user_id=JsonUtils.getInt(obj, "a");
        if(user_id>0) {
            UserInfo userInfo = findUser(user_id);
            // The first comment by a user creates and caches the UserInfo. Later ones refill the
            // same object from their own entry, so all of that user's comments show the most
            // recently parsed data.
            if(userInfo==null){
                userInfo=new UserInfo();
                ERApplication.getInstance().db.parseUserInfo(obj, userInfo);
                this.userList.add(userInfo);
            }else
                ERApplication.getInstance().db.parseUserInfo(obj, userInfo);
            s.user=userInfo;
        }

        this.commentList.add(s);

        return;
    }

    /**
     * Asks the server to delete a comment. On ret 0 the comment is removed from the local list
     * without a reload, and forceRefresh makes the next page load ask for fresh data.
     */
    public void deleteComment(Comment comment) {
        this.progressBar.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        sb.append(ERApplication.getServerList().getServerUrl());
        sb.append("/");
        sb.append(ApiConfig.apiPath);
        sb.append("/comment_del.php");
        String sURL = sb.toString();

        Map<String, String> params = new HashMap<>();
        String sRef= JsonUtils.encodeText(String.valueOf(comment.rec_id));
        // The key is a hash of the current user's id followed by the encoded rec_id. For user 7
        // and comment 42, the hashed text is "7" followed by the encoded form of "42".
        String strData = String.format("%d%s", Integer.valueOf(ERApplication.getSettings().getCurrentUser().user_id), sRef);
        String token = JsonUtils.hashText(strData);

        params.put("key", token);
        params.put("rec_id", String.valueOf(comment.rec_id));
        RequestSigner.sign(params);
        ERApplication.getPlayer().get(sURL, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject obj = new JSONObject(responseString);
                    if (obj.getInt("ret") == 0) {
                        CommentListActivity.this.commentList.remove(comment);
                        CommentListActivity.this.forceRefresh=true;
                        CommentListActivity.this.updateList();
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
                CommentListActivity.this.progressBar.setVisibility(View.INVISIBLE);
                CommentListActivity.this.stopRefreshing();
                CommentListActivity.this.stopLoadingMore();
            }
        });
    }

    /**
     * Creates and binds the adapter on the first call and only notifies it afterwards, since the
     * adapter reads commentList directly.
     */
    public void updateList() {
        if (this.commentAdapter == null) {
            this.commentAdapter = new CommentAdapter(this, this.commentList, R.layout.list_item_comment);
            this.listView.setAdapter(this.commentAdapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    Comment s = (Comment) adapterView.getItemAtPosition(i);
                    // Comments without a linked user do nothing when clicked. The user's own
                    // comments open the edit/delete menu, and anyone else's open that user's
                    // profile.
                    if (s.user == null) {
                        return;
                    }
                    if (s.user.user_id == ERApplication.getSettings().getCurrentUser().user_id) {
                        CommentListActivity.this.showCommentMenu(s);
                    } else {
                        CommentListActivity.this.openUserInfo(s.user);
                    }
                }
            });
        } else {
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan by rec_id, so its cost grows with the number of comments loaded.
     */
    public boolean commentExists(int rec_id) {
        for (Comment s : this.commentList) {
            if (s.rec_id == rec_id) {
                return true;
            }
        }
        return false;
    }

    public UserInfo findUser(int user_id) {
        for (UserInfo s : this.userList) {
            if (s.user_id == user_id) {
                return s;
            }
        }
        return null;
    }

    /**
     * Opens the editor in update mode; NewCommentActivity reads these four extras to prefill the
     * text and post to the update endpoint.
     */
    public void editComment(Comment comment) {
        Intent intent = new Intent(this, NewCommentActivity.class);
        intent.putExtra("radio_id", this.radioId);
        intent.putExtra("update_mode", true);
        intent.putExtra("rec_id", comment.rec_id);
        intent.putExtra("content", comment.content);
        startActivity(intent);
    }

    /**
     * Writing a new comment requires sign-in; if checkLogin returns false, nothing opens.
     */
    public void OnClickNewTopic(View view) {
        if (ERApplication.getInstance().checkLogin(this)) {
            Intent intent = new Intent(this, NewCommentActivity.class);
            intent.putExtra("radio_id", this.radioId);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // After the last page, isEof stays true until a refresh loads page 1 again.
        if (!this.isEof) {
            loadComments(this.currentPage);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success handler clear the list before it adds the new
        // entries.
        this.currentPage = 1;
        loadComments(this.currentPage);
    }

    @Override
    public void onBroadcastReceived(Intent intent, String action) {
        // NewCommentActivity sends this after a successful post or edit, so the list reloads from
        // page 1 with refresh=1.
        if (action.equals("USER_COMMENT_UPDATE")==true) {
            this.forceRefresh = true;
            onRefresh();
        }
        else if (action.equals("ACTION_QUERY_MESSAGE")) {
            if (ERApplication.getSettings().isLoggedIn())
                ERApplication.getInstance().messageCenter.queryMessages();
        }
    }

    /**
     * Dialog offering Edit and Delete for one of the user's own comments. The third option is
     * hidden, and each button dismisses the dialog after acting.
     */
    public void showCommentMenu(final Comment comment) {
        final Dialog dialog = new Dialog(this, 0);
        dialog.setContentView(R.layout.dailog_give_me);
        Button button = (Button) dialog.findViewById(R.id.btn_option_1);
        button.setText(getResources().getString(R.string.common_tip_edit));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.this.editComment(comment);
                dialog.dismiss();
            }
        });
        Button button2 = (Button) dialog.findViewById(R.id.btn_option_2);
        button2.setText(getResources().getString(R.string.common_tip_del));
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.this.deleteComment(comment);
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.btn_option_3)).setVisibility(View.GONE);
        ((Button) dialog.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_menu_bottom_in_out;
            dialog.getWindow().setGravity(80);
        }
        dialog.show();
    }

    /**
     * Viewing a profile requires sign-in, and the profile screen receives only the user id.
     */
    public void openUserInfo(UserInfo userInfo) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("user_id", userInfo.user_id);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm_comment);
        Intent intent = getIntent();
        // A missing extra gives radio id 0, which is then sent to the server as is.
        this.radioId = intent.getIntExtra("radio_id", 0);
        setBackButton(R.id.btn_prev);
        this.listRefreshEnabled = true;
        // The progress bar must be found before onRefresh, because loadComments shows it straight
        // away.
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        onRefresh();
    }
}
