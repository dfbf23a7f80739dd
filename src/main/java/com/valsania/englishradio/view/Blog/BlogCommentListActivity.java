/*
 * Shows the comments of one blog post, loaded from the server, and lets the signed-in user add
 * text or voice comments, reply to other users, delete comments and play voice comments. A
 * BlogInfo built from the launch extras holds the comment list, and the adapter displays that same
 * list, so each change is a list edit followed by notifyDataSetChanged. Posting and deleting go
 * through blogManager, and the screen then updates from the three broadcast actions handled in
 * onBroadcastReceived. Voice replies return from BlogVoiceRecordActivity through onActivityResult.
 * Playback uses one static MediaPlayer plus each comment's playstatus: 1 stopped, 2 downloading, 3
 * playing.
 */
package com.valsania.englishradio.view.Blog;

import android.animation.Animator;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsania.datastruct.BlogComment;
import com.valsania.datastruct.BlogInfo;
import com.valsania.datastruct.ClickableSpanEx;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.UserInfoActivity;
import com.valsania.englishradio.view.ChatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;
import http.FileDownloadCallback;
import http.HttpCallback;
import app.util.JsonUtils;
import base.BaseActivity3;
import anim.PanelAnimator;
import slidein.ShowPanelAnimator;
import slideout.HidePanelAnimator;
import dialog.ActionSheetDialog;
import listener.DialogItemClickListener;

public class BlogCommentListActivity extends BaseActivity3 implements ClickableSpanEx.SpanClickListener, BlogCommentAdapter.BlogCommentAdapterListener,PanelAnimator.PanelAnimatorListener {
    private long blogId;
    private int publicFlag;
    private int palId =0;
    private BlogInfo blogInfo;
    protected BlogCommentAdapter commentAdapter;
    /**
     * Filled from the first entry of comment_list at the start of loadComments and sent as rec_id;
     * 0 when the list is empty.
     */
    private long lastRecId =0;  //最新的一条评论的rec_id
    private ProgressBar loadingBar;
    /**
     * Target of the next text comment; 0 means a comment on the post itself rather than a reply.
     * Set by showReplyHint and read by OnClickSend.
     */
    private int replyToUserId =0;  //回复的用户
    /**
     * Request code that routes the recording activity's result back into onActivityResult.
     */
    public static int recordRequestCode =100;
    /**
     * Static, so one player is shared by every instance of this activity; playVoiceFile releases
     * it before creating the next.
     */
    protected static  MediaPlayer voicePlayer;   //用于播放
    /**
     * URL of the voice comment whose download should start playing when it finishes; cleared to
     * cancel that auto-play.
     */
    private String playingUrl ="";  //当前的播放语音
    /**
     * Comment id already handled by OnClickSpan, so that onCommentClick can skip the same comment
     * once.
     */
    private long selectedCommentId = 0;  //选择回复的commentId
    /**
     * Fallback nickname for a voice reply, used by onActivityResult when userManager has no info
     * for the reply target.
     */
    private String replyToNickname ="";  //语音播放的回复昵称

    //输入面板
    protected View inputPanel;
    protected ImageButton backButton;
    protected EditText inputEdit;
    protected FloatingActionButton addButton;

    private boolean needRefresh; //需要刷新列表

    /**
     * Starts a new top-level comment: the reply target is reset to 0 and the options dialog gets
     * comment id 0 and user id 0.
     */
    public void OnClickAdd(View v) {

        ERApplication.getInstance().uiHelper.handleClick(v);
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        replyToUserId =0;
        showReplyOptions(blogId,0,0);

    }

    /**
     * Whitespace-only input is dropped. The target is whatever replyToUserId showReplyHint last
     * set.
     */
    public void OnClickSend(View v) {
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        sendComment(blogInfo.rec_id,replyToUserId,text);
    }

    //发送回复
    public void sendComment(long recId,int replyUserId,String comment) {
        hideKeyboard();
        if (addButton !=null) {
            addButton.setEnabled(false);
        }
        if (loadingBar!=null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        ERApplication.getInstance().blogManager.postComment(recId,publicFlag,replyUserId, comment);
    }

    //删除评论
    protected void deleteComment(long recId,long commentId) {
        // The progress bar stays visible until ACTION_BLOG_ACT_FINISHED hides it again.
        loadingBar.setVisibility(View.VISIBLE);
        ERApplication.getInstance().blogManager.deleteComment(recId,publicFlag, commentId);
    }

    public void OnClickBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // An open input panel is closed first, so Back only leaves the screen when the panel is
        // already gone.
        if (inputPanel.getVisibility()== View.VISIBLE) {
            hideInputPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnClickSpan(long blogId, long commentId, int selectedUserId) {
        //点击了回复
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        if (blogInfo == null) {
            return;
        }
        // Recorded before the menu opens, so a matching onCommentClick for the same comment is
        // swallowed.
        selectedCommentId = commentId;
        showCommentMenu(blogId,commentId,selectedUserId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Missing extras default to 0.
        blogId = getIntent().getLongExtra("blog_id", 0);
        publicFlag = getIntent().getIntExtra("public_flag",0);
        palId = getIntent().getIntExtra("pal_id",0);

        // blogInfo starts with only rec_id and the owner's user_id (pal_id) set. Its comments
        // arrive from loadComments, so blogInfo is never null after this.
        blogInfo = new BlogInfo();
        blogInfo.rec_id = blogId;
        blogInfo.user_id = palId;

        // Hidden while the input panel is shown and restored when the hide animation ends.
        backButton =(ImageButton)findViewById(R.id.button_back);

        //输入层
        inputPanel = (View)findViewById(R.id.layout_message_input);
        if (inputPanel != null) {
            // The panel starts hidden and only appears through showInputPanel.
            inputPanel.setVisibility(View.GONE);
        }
        inputEdit =(EditText)findViewById(R.id.edit_search);
        addButton =(FloatingActionButton)findViewById(R.id.button_add);

        addResourceTop(R.id.layout_head);

        loadingBar =(ProgressBar)findViewById(R.id.progressBar);
        // Stays visible until the loadComments request finishes.
        loadingBar.setVisibility(View.VISIBLE);

        //更新
        onRefresh();
    }

    @Override
    public void onBroadcastReceived(Intent intent, String action) {
        // Sent after a post or delete completes, whatever the outcome, and undoes the busy state
        // set by sendComment and deleteComment.
        if (action.equals("ACTION_BLOG_ACT_FINISHED")) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            if (addButton != null) {
                addButton.setEnabled(true);
            }
            return;
        }
        if (action.equals("ACTION_BLOG_COMMENT_ADD")) {
            long currentBlogId = intent.getLongExtra("blog_id", 0);
            long recId = intent.getLongExtra("rec_id", 0);
            int currentPublicFlag = intent.getIntExtra("public_flag", 0);
            int replyUserId = intent.getIntExtra("reply_user_id", 0);
            String comment = intent.getStringExtra("comment");
            // Ignores comments added to another post or under a different public flag.
            if ((currentBlogId == blogId) && (currentPublicFlag == publicFlag)) {
                hideInputPanel();

                // Builds the new comment locally from the broadcast extras and the current user,
                // instead of reloading the list from the server.
                BlogComment blogComment = new BlogComment();
                blogComment.rec_id = recId;
                blogComment.replyto_id = replyUserId;
                blogComment.replyto_nicknm = "";
                UserInfo replyToInfo = ERApplication.getInstance().userManager.getUserInfo(replyUserId);
                if (replyToInfo != null) {
                    blogComment.replyto_nicknm = replyToInfo.nick_nm;
                }
                int userId = ERApplication.getSettings().getCurrentUser().user_id;
                UserInfo userInfo = ERApplication.getInstance().userManager.getUserInfo(userId);
                blogComment.reviewer_id = userId;
                blogComment.reviewer_nicknm = userInfo.nick_nm;
                blogComment.comment = comment;
                blogInfo.add_comment(blogComment, this, this);
                blogInfo.comment_cnt += 1;
                commentAdapter.notifyDataSetChanged();
                ERApplication.getInstance().blogManager.dataChanged = true;
                //滚动到最下面
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(listView.getCount() - 1);
                    }
                });

            }
            return;
        }
        if (action.equals("ACTION_BLOG_COMMENT_DEL")) {
            // In this broadcast "blog_id" is the post and "rec_id" is the deleted comment's id.
            long recId = intent.getLongExtra("blog_id", 0);
            long commentId = intent.getLongExtra("rec_id", 0);
            int currentPublicFlag = intent.getIntExtra("public_flag", 0);
            if ((recId == blogId) && (currentPublicFlag == publicFlag)) {

                Toast.makeText(this,getString(R.string.ERR_DELETE_OK),Toast.LENGTH_SHORT).show();
                //删除列表中的Comment
                blogInfo.del_comment(commentId);
                needRefresh = true;
                refreshCommentList();
            }
            return;
        }
    }

    @Override
    public void addBroadcastActions(IntentFilter intentFilter) {
        super.addBroadcastActions(intentFilter);
        intentFilter.addAction("ACTION_BLOG_ACT_FINISHED");
        intentFilter.addAction("ACTION_BLOG_COMMENT_ADD");
        intentFilter.addAction("ACTION_BLOG_COMMENT_DEL");
    }

    //显示输入面板
    protected void showInputPanel() {
        // Visible before the animation starts, so the show animator has a laid-out view. endStep 3
        // tells onAnimEnd to focus the edit box.
        inputPanel.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        inputEdit.setText("");
        PanelAnimator panelAnimator = new ShowPanelAnimator();
        panelAnimator.playOn(inputPanel);
        panelAnimator.setListener(this);
        panelAnimator.endStep = 3;
    }
    //隐藏输入面板
    protected void hideInputPanel() {
        // endStep 4 tells onAnimEnd to hide the panel and restore the back button once the
        // slide-out ends.
        hideKeyboard();
        PanelAnimator panelAnimator = new HidePanelAnimator();
        panelAnimator.setListener(this);
        panelAnimator.playOn(inputPanel);
        panelAnimator.endStep = 4;
    }

    @Override
    public void onAnimStart(int step,Animator arg0) {
    }

    @Override
    public void onAnimRepeat(int step,Animator arg0) {
    }

    @Override
    public void onAnimCancel(int step,Animator arg0) {
    }

    @Override
    public void onAnimEnd(int step,Animator arg0) {
        // The values 3 and 4 match the endStep values set in showInputPanel and hideInputPanel.
        if (step== 3) {
            inputEdit.requestFocus();
        } else
        if (step== 4) {
            backButton.setVisibility(View.VISIBLE);
            inputPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        loadComments();
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
    }

    @Override
    public void onCommentClick(int position,long RecordIndex) {
        // When OnClickSpan already handled this comment, the click is consumed and the marker
        // cleared, so one tap does not open two menus.
        if (selectedCommentId == RecordIndex) {
            //同一条评论已由OnClickSpan处理
            selectedCommentId = 0;
            return;
        }
        selectedCommentId = 0;
        // Looks the comment up by id, not by list position, and opens the menu for its author.
        BlogComment blogInfo = this.blogInfo.find_comment(RecordIndex);
        if (blogInfo==null) {
            return;
        }
        showCommentMenu(this.blogInfo.rec_id,RecordIndex,blogInfo.reviewer_id);
    }

    //Show回复选项
    public void showReplyOptions(long currentBlogId,long commentId,int selectedUserId) {
        ArrayList<String> dataSource = new ArrayList<String>();
        dataSource.add(getString(R.string.INFO_TEXT2));
        dataSource.add(getString(R.string.INFO_AUDIO));
        final ActionSheetDialog dialog = new ActionSheetDialog(BlogCommentListActivity.this,dataSource.toArray(new String[0]),null);
        dialog.showTitle(false).title(getString(R.string.INFO_CHOOSE_OPERATIONS)).show();
        dialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (position==0) {
                    //文本
                    showReplyHint(currentBlogId,commentId,selectedUserId);
                    return;
                }
                if (position==1) {
                    //语音
                    Intent intent = new Intent(BlogCommentListActivity.this, BlogVoiceRecordActivity.class);
                    // blog_id is sent only for a real post id, and reply_user_id only when the
                    // target is not the current user.
                    if (currentBlogId>0) {
                        intent.putExtra("blog_id", currentBlogId);
                        if (selectedUserId != ERApplication.getSettings().getCurrentUser().user_id) {
                            intent.putExtra("reply_user_id", selectedUserId);
                        }
                    }
                    intent.putExtra("public_flag", publicFlag);
                    startActivityForResult(intent, recordRequestCode);
                    return;
                }
            }
        });
    }

    //点击处理，显示菜单
    protected void showCommentMenu(long recId,long commentId,int selectedUserId) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }

        // Returns without a menu when the comment id is no longer in the list.
        BlogComment curComment = blogInfo.find_comment(commentId);
        if (curComment==null) {
            return;
        }

        boolean enableDelete = false;
        int userId = ERApplication.getSettings().getCurrentUser().user_id;
        //如有删除权限（记录回复者或者自己的Blog）
        if ((curComment.reviewer_id == userId) || (blogInfo.user_id == userId)) {
            enableDelete = true;
        }
        ArrayList<String> dataSource = new ArrayList<String>();
        boolean enableReply = false;
        //不是给自己回复
        if (selectedUserId!=userId) {
            enableReply = true;
        }

        if (enableReply) {
            String strHandle = getString(R.string.INFO_REPLY);  //回复
            strHandle+=" ";
            // Names whichever side of the comment was tapped: its author or the user it replied
            // to.
            if (curComment.reviewer_id == selectedUserId) {
                strHandle += curComment.reviewer_nicknm;
            } else if (curComment.replyto_id == selectedUserId) {
                strHandle += curComment.replyto_nicknm;
            }
            dataSource.add(strHandle);
        }
        dataSource.add(getString(R.string.INFO_PROFILE));
        dataSource.add(getString(R.string.INFO_SEND_MESSAGE));
        if (enableDelete) {
            dataSource.add(getString(R.string.INFO_DELETE)); //删除
        }
        // Menu positions shift with the reply item. With reply allowed: 0 reply, 1 profile, 2
        // message, 3 delete. Without it: 0 profile, 1 message, 2 delete. For example, tapping
        // one's own name on another user's comment on one's own post gives profile, message,
        // delete at 0..2.
        final boolean replyAllowed = enableReply;
       final boolean deleteAllowed = enableDelete;
        final ActionSheetDialog dialog = new ActionSheetDialog(BlogCommentListActivity.this,dataSource.toArray(new String[0]),null);
        dialog.showTitle(false).title(getString(R.string.INFO_CHOOSE_OPERATIONS)).show();
        dialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (replyAllowed) {
                    if (position == 0) {
                        showReplyOptions(recId,commentId,selectedUserId);
                        return;
                    }
                    if (position == 1) {
                        openUserProfileOf(selectedUserId);
                        return;
                    }
                    if (position == 2) {
                        startActivity(new Intent(BlogCommentListActivity.this, ChatActivity.class).putExtra("pal_id", selectedUserId));
                        return;
                    }
                    // Position 3 exists only when deleteAllowed added the delete item, and the
                    // flag check keeps it that way.
                    if ((position == 3) && deleteAllowed) {
                        deleteComment(recId,commentId);
                        return;
                    }

                } else {
                    if (position == 0) {
                        openUserProfileOf(selectedUserId);
                        return;
                    }
                    if (position == 1) {
                        startActivity(new Intent(BlogCommentListActivity.this, ChatActivity.class).putExtra("pal_id", selectedUserId));
                        return;
                    }
                    if ((position == 2) && deleteAllowed) {
                        deleteComment(recId,commentId);
                        return;
                    }

                }
            }
        });
    }

    @Override
    public void onLoadMore() {
    }



    //显示用户Profile
    private void openUserProfileOf(int userId) {
        Intent intent = new Intent(BlogCommentListActivity.this, UserInfoActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    /**
     * Asks get_blog_comment.php for the post's comments, passing the first listed comment's rec_id
     * and refresh=1. Each returned entry is added through add_comment, and then the post is saved
     * to blogStore and the list redrawn.
     */
    public void loadComments() {
        lastRecId =0;
        if (blogInfo.comment_list.size()>0) {
            lastRecId = blogInfo.comment_list.get(0).rec_id;
        }
        String blogUrl = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiDir + "/" + "get_blog_comment.php";
        HashMap<String, String> params = new HashMap<>();
        // The session token is sent encrypted, and RequestSigner.sign runs after every parameter
        // is in the map.
        params.put("key", JsonUtils.encryptKey(ERApplication.getInstance().session.token));
        params.put("blog_id", String.valueOf(blogId));
        params.put("public_flag", String.valueOf(publicFlag));
        params.put("pal_id", String.valueOf(palId));
        params.put("rec_id", String.valueOf(lastRecId));
        params.put("refresh", "1");
        RequestSigner.sign(params);
        ERApplication.getPlayer().request(blogUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int retCode = jsonObj.getInt("ret");
                    // Any ret other than 0 leaves the list as it was.
                    if (retCode == 0) {
                        JSONArray tmpList = jsonObj.getJSONArray("comment_list");
                        for (int i = 0; i < tmpList.length(); i++) {
                            JSONObject tmpNews = tmpList.getJSONObject(i);
                            addCommentFromJson(tmpNews);
                        }
                        ERApplication.getInstance().blogStore.saveBlog(blogInfo);
                        refreshCommentList();
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFinish() {
                // Runs whatever the outcome, ending the pull-to-refresh and load-more indicators
                // and hiding the bar shown in onCreate.
                finishRefresh();
                finishLoadMore();
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
            }
        });
    }

    public void addCommentFromJson(JSONObject jsonObject) {
         blogInfo.add_comment(jsonObject,this, this);
    }

    /**
     * Creates the adapter once, over blogInfo.comment_list itself. Later calls only notify it,
     * because edits to that list are what the adapter shows.
     */
    public void refreshCommentList() {
        if (commentAdapter ==null) {
            commentAdapter = new BlogCommentAdapter(this, this, blogInfo.comment_list, R.layout.activity_comment_list_item,this);
            listView.setAdapter(commentAdapter);

        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    //Show回复输入面板
    protected void showReplyHint(long currentBlogId,long commentId,int selectedUserId) {
        String hint = getString(R.string.INFO_REPLY) + " ";
        int userId = ERApplication.getSettings().getCurrentUser().user_id;

        if (commentId>0) {
            //评论
            BlogComment curComment = blogInfo.find_comment(commentId);
            if (curComment.reviewer_id == selectedUserId & selectedUserId != userId) {
                hint += curComment.reviewer_nicknm;
            }else if (curComment.replyto_id == selectedUserId) {
                hint += curComment.replyto_nicknm;
                // Saved only on this branch, for onActivityResult to use if a voice reply's target
                // has no cached UserInfo.
                replyToNickname = curComment.replyto_nicknm;
            }
            if ((selectedUserId != userId) && (selectedUserId>0)) {
                if (curComment.content_type == 0) {
                    hint += " : " + curComment.comment;
                }
            }
        }
        inputEdit.setHint(hint);
        // Only a positive id other than the current user's becomes the reply target; anything else
        // makes a top-level comment.
        if ((selectedUserId != userId) && (selectedUserId>0)) {
            replyToUserId = selectedUserId;
        } else {
            replyToUserId=0;
        }
        showInputPanel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the recorder's result is handled here; a null intent means no comment was returned.
        if (requestCode == recordRequestCode) {
            //如果是录Audio
            if (intent == null) {
                return;
            }
            long currentBlogId = intent.getLongExtra("blog_id", 0);
            int replyUserId = intent.getIntExtra("reply_user_id", 0);
            int recId = intent.getIntExtra("rec_id", 0);
            String content = intent.getStringExtra("content");
            int contentSize = intent.getIntExtra("secs", 0);

            // Without a post id in the result, the whole list is reloaded from the server instead.
            if (currentBlogId == 0) {
                //需要刷新
                needRefresh = true;
                onRefresh();
                return;
            }
            if (blogInfo == null) {
                //需要刷新
                needRefresh = true;
                onRefresh();
                return;
            }

            // Adds the voice comment locally with content_type 2 and its length in seconds. The
            // decoded content goes into comment, which onVoiceClick later uses as the voice URL.
            BlogComment blogComment = new BlogComment();
            blogComment.rec_id = recId;
            blogComment.replyto_id = replyUserId;
            blogComment.replyto_nicknm = "";
            if (replyUserId>0) {
                UserInfo replyToInfo = ERApplication.getInstance().userManager.getUserInfo(replyUserId);
                if (replyToInfo != null) {
                    blogComment.replyto_nicknm = replyToInfo.nick_nm;
                } else {
                    blogComment.replyto_nicknm = replyToNickname;
                }
            }
            // Cleared after each voice result, so a stale fallback nickname is not reused for the
            // next reply.
            replyToNickname="";
            int userId = ERApplication.getSettings().getCurrentUser().user_id;
            UserInfo userInfo = ERApplication.getInstance().userManager.getUserInfo(userId);
            blogComment.reviewer_id = userId;
            blogComment.reviewer_nicknm = userInfo.nick_nm;
            blogComment.comment = JsonUtils.decodeText(content);
            blogComment.content_type = 2;
            blogComment.content_size = contentSize;
            blogInfo.add_comment(blogComment, this, this);
            blogInfo.comment_cnt += 1;
            commentAdapter.notifyDataSetChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Status 3 first turns any other playing voice comment back to 1, so only one row shows as
     * playing. The target comment then gets the new status and the list is redrawn.
     */
    protected void setPlayStatus(long recId,long commentId, int playStatus) {
        //关闭其它正在放的语音
        if (playStatus==3) {
            for (int i = 0; i < blogInfo.comment_list.size(); i++) {
                BlogComment blogComment = blogInfo.comment_list.get(i);
                if (blogComment.content_type==2) {
                    if (blogComment.playstatus == 3) {
                        //关闭所有正在播放的录音
                        blogComment.playstatus = 1;
                    }
                }
            }
        }
        BlogComment blogComment = blogInfo.find_comment(commentId);
        if (blogComment != null) {
            blogComment.playstatus = playStatus;
        }
        commentAdapter.notifyDataSetChanged();
    }

    //播放语音文件; playstatus==1:停止
    public void playVoiceFile(File file,long recId, long commentId) {
        // The file is opened before stopping current playback, so a missing file throws straight
        // to the catch and leaves current playback running.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            //停止其它播放的音频
            stopPlayback();
            setPlayStatus(recId, commentId,3);
            //播放
            if (voicePlayer != null) {
                voicePlayer.release();
            }
            voicePlayer = new MediaPlayer();
            // The descriptor only needs to stay open until setDataSource returns, so the stream is
            // closed after prepare and start.
            voicePlayer.setDataSource(inputStream.getFD());
            // prepare is synchronous, so start runs on a ready player. Any error lands in the
            // catch, which logs it and marks the comment stopped.
            voicePlayer.prepare();
            voicePlayer.start();
            voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    voicePlayer.stop();
                    voicePlayer.reset();
                    setPlayStatus(recId, commentId,1);
                }
            });
            inputStream.close();
        } catch (Exception e) {
            JsonUtils.logException(e);
            setPlayStatus(recId, commentId,1);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    JsonUtils.logException(closeError);
                }
            }
        }
    }

    /**
     * Does nothing until a player has been created. Otherwise it stops any active playback and
     * resets every comment, including one still downloading, to status 1. Exceptions from the
     * player are logged, not thrown.
     */
    public void stopPlayback() {
        try {
            if (voicePlayer != null) {
                if (voicePlayer.isPlaying()) {
                    voicePlayer.stop();
                    voicePlayer.reset();
                }
                for (int i = 0; i < blogInfo.comment_list.size(); i++) {
                    BlogComment blogComment = blogInfo.comment_list.get(i);
                    if (blogComment.playstatus != 1) {
                        blogComment.playstatus = 1;
                    }
                }
                refreshCommentList();
            }
        } catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    //播放
    @Override
    public void onVoiceClick(int position, long RecordIndex) {
        // The position is only range-checked; the comment itself is found by its id.
        if ((position < 0) || (position >= blogInfo.comment_list.size())) {
            return;
        }
        BlogComment blogComment = blogInfo.find_comment(RecordIndex);
        if (blogComment==null) {
            return;
        }

        if (blogComment.content_type != 2) {
            return;
        }
        //如果状态为停止,Prepare it
        if (blogComment.playstatus == 1) {
            String path = getLocalVoicePath(blogComment.comment);
            File file = ERApplication.getInstance().fileCache.getFile(path);
            if (file.exists()) {
                playVoiceFile(file, blogInfo.rec_id, RecordIndex);
            } else {
                blogComment.playstatus = 2;
                playingUrl = blogComment.comment;
                downloadVoiceComment(blogInfo.rec_id, RecordIndex, blogComment.comment, true);
                commentAdapter.notifyDataSetChanged();
            }
        } else if (blogComment.playstatus == 3) {
            //关闭音频
            blogComment.playstatus = 1;
            stopPlayback();
        } else if (blogComment.playstatus == 2) {
            playingUrl = "";
            //关闭音频
            blogComment.playstatus = 1;
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cache name is the hash of the URL plus its extension with the dot, e.g. ".../v.mp3" gives
     * hashName(url) + ".mp3". The URL must contain a dot, or substring(-1) throws.
     * downloadVoiceComment uses the same naming, so its files are found here.
     */
    protected String getLocalVoicePath(String voiceUrl) {
        String fileext = voiceUrl.substring(voiceUrl.lastIndexOf("."));
        return JsonUtils.hashName(voiceUrl) + fileext;
    }

    //下载语音评论
    public void downloadVoiceComment(final long recId,final long commentId,final String url,final boolean autoPlay) {
        // The extension is taken before the download starts, and the file is saved under the same
        // name getLocalVoicePath computes.
        String fileext = url.substring(url.lastIndexOf("."));
        //下载文件
        ERApplication.getPlayer().download(this,url, null, new FileDownloadCallback() {
            @Override
            public void onSuccess(byte[] binaryData) {
                //保存文件
                String path = JsonUtils.hashName(url) + fileext;
                File file = ERApplication.getInstance().fileCache.getFile(path);
                ERApplication.getInstance().fileCache.writeFile(binaryData, file);
                // Plays only if this URL is still the one the user is waiting for. Example: tap A,
                // then tap B while A downloads; playingUrl becomes B, so A ends at status 1
                // without playing.
                if (playingUrl.equals(url) && autoPlay) {
                    setPlayStatus(recId, commentId,3);
                    playVoiceFile(file, recId, commentId);
                } else {
                    setPlayStatus(recId, commentId,1);
                }
            }
            @Override
            public void onFailure(String error) {
                // A failed download shows an error, returns the row to stopped and redraws the
                // list.
                Toast.makeText(BlogCommentListActivity.this,getString(R.string.ERR_WRITE_FILE),Toast.LENGTH_LONG).show();
                //设置状态
                BlogComment blogComment = blogInfo.find_comment(commentId);
                if (blogComment != null) {
                    blogComment.playstatus = 1;
                }
                refreshCommentList();
            }
            @Override
            public void onProgress(long totalBytesWritten, long totalBytesExpectedToWrite) {
            }
        });
    }
}
