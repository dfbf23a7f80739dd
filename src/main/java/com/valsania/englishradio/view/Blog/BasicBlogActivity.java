/*
 * Runs a scrollable feed of blog posts split into three channels, and handles likes, comments,
 * audio and video posts, link previews, point unlocks and editing of the blog header. Loading
 * starts in refreshBlogs or onLoadMore and goes through loadChannel to loadBlogPage. That tries a
 * gRPC call first and falls back to the HTTP request in loadBlogPageFromServer, whose reply
 * parseBlogResponse merges into blogList before refreshAdapter binds it to BlogListAdapter.
 * blogList is shared by the adapter, the visibility tracker and every handler, and broadcasts,
 * activity results and server replies all patch it in place. Each write request is a signed POST
 * or GET carrying an "act" code, and most replies branch on "ret": 0 applies the change, 2 ends
 * the session, anything else shows the server's error text.
 */
package com.valsania.englishradio.view.Blog;

import api.ApiConfig;
import appcore.MediaItemController;
import appcore.OpenGraphCache;
import app.api.ApiClient.RequestSigner;
import core.UserSession;

import appdata.FileUtil;
import appdata.ImageGridAdapter;
import storage.LocalDataStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kedia.ogparser.OpenGraphParser;
import com.kedia.ogparser.OpenGraphResult;
import com.kedia.ogparser.b_2;
import com.valsania.app.grpc.GrpcPackage;
import com.valsania.app.grpc.GrpcUserServiceOuterClass;
import com.valsania.datastruct.BlogChannelData;
import com.valsania.datastruct.BlogComment;
import com.valsania.datastruct.BlogImage;
import com.valsania.datastruct.BlogInfo;
import com.valsania.datastruct.BlogReview;
import com.valsania.datastruct.BlogSetting;
import com.valsania.datastruct.ClickableSpanEx;
import com.valsania.datastruct.StringHelper;
import com.valsania.datastruct.UserConfigData;
import com.valsania.datastruct.UserInfo;
import com.valsania.datastruct.UserSessionData;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Blog.BlogEdit.BlogCommentTextEditView;
import com.valsania.englishradio.view.Blog.BlogEdit.BlogEditListener;
import com.valsania.englishradio.view.Blog.BlogEdit.BlogEditView;
import com.valsania.englishradio.view.Blog.BlogEdit.BlogEditViewLegacy;
import com.valsania.englishradio.view.Blog.BlogEdit.VideoBlogEditActivity;
import com.valsania.englishradio.view.Zalnotra.ZalnoTraActivity;
import com.valsania.englishradio.view.ImagePagerActivity;
import com.valsania.englishradio.view.User.UserInfoActivity;
import com.valsania.englishradio.view.VideoTrimmerActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import dialogs.AlertDialogBuilder;
import dialogs.OptionSheetDialog;

import dialoglisteners.DialogButtonListener;
import listener.DialogItemClickListener;

import visibility.VisibleItemTracker;
import visibility.VisibleItemTrackerImpl;
import visibility.ItemPositionStore;

import videoplayer.VideoPlayerManager;
import videoplayer.VideoPlayerManagerImpl;
import videoplayer.VideoPlayerListener;

import videoplayerevent.VideoPlayerEvent;

import scrollhelper.ListScrollHelper;
import scrollhelper.ListScrollHelperImpl;

import http.FileDownloadCallback;
import http.HttpCallback;

import toast.ToastHelper;

import counter.MessageCounter;

import location.LocationHelper;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;
import base.PhotoActivity;

/**
 * Acts as the listener for the list adapter, comment spans and the edit views, and implements b_2,
 * whose method T below receives finished link previews from linkPreviewParser.
 */
public class BasicBlogActivity extends BaseActivity3 implements BlogListAdapter.BlogCommentAdapterListener, ClickableSpanEx.SpanClickListener, BlogEditListener, b_2 {

    /**
     * Request codes that onActivityResult switches on. REQUEST_VIDEO_RECORD is also used when
     * VideoBlogEditActivity is opened after trimming, so that result triggers the same feed
     * refresh.
     */
    public static int REQUEST_COMMENT_VOICE = 100;
    public static int REQUEST_VIDEO_RECORD = 101;
    public static int REQUEST_VIDEO_TRIM = 102;
    protected BlogListAdapter blogAdapter;
    /**
     * The single post list shared with blogAdapter and visibleItemTracker, which both hold this
     * same reference. Change it only through clear, add and remove, as onChannelChanged does, and
     * never reassign it, or those readers would keep the old list.
     */
    protected ArrayList blogList = new ArrayList();
    protected Activity parentActivity;
    /**
     * Next page to request. refreshBlogs sets it back to 1, and parseBlogResponse increments it
     * after each reply that is not marked end of data.
     */
    protected int pageNum = 1;
    protected BlogCommentTextEditView commentEditView;
    protected BlogEditViewLegacy legacyEditView;
    protected BlogEditView blogEditView;
    protected ImageButton writeButton;
    protected ImageButton backToTopButton;
    protected RequestSigner authHelper;
    protected UserSession sessionManager = ERApplication.getInstance().sessionManager;
    /**
     * Broadcast action names registered in registerActions. Only BLOG_POST_ACTION has its own
     * branch in onBroadcastReceived; the comment action goes to the superclass handler.
     */
    public static String BLOG_POST_ACTION = "ACTION_BLOG_POST_SUCC";
    public static String BLOG_COMMENT_POST_ACTION = "ACTION_BLOG_COMMENT_POST_SUCC";
    /**
     * 0 or 1, sent with every request. In loadBlogPageFromServer it picks the cache keys ("blog"
     * or "moment") and the "key" parameter, and in onResume it picks which refresh interval
     * applies.
     */
    protected int publicFlag = 0;
    /**
     * Taken from the "pal_id" intent extra. 0 means the general feed; a positive value limits
     * loads to that user, hides the write button when it is not the current user, and turns off
     * custom list items through canAddCustomView.
     */
    protected int palId = 0;
    protected long blogId = 0;
    /**
     * Set whenever local data has changed. The next load sends rf=1 (gRPC) or refresh=1 (HTTP) and
     * clears it again.
     */
    protected boolean needRefresh = false;
    boolean windowMode = false;
    /**
     * Set when an HTTP load starts. onResume and onChannelChanged compare it against ApiConfig
     * refresh intervals to decide whether the shown data is stale.
     */
    protected Date lastRefreshDate = new Date();
    /**
     * Reply target kept between replyToComment and the comment-added broadcast or voice result.
     * replyNickname is used only when the target user is not in the local store, and it is emptied
     * after each use.
     */
    protected int replyToUserId = 0;
    protected String replyNickname = "";
    protected OpenGraphCache openGraphCache;
    protected long replyBlogId = 0;
    /**
     * View-mode codes passed to the edit views' init and compared in onViewModeChanged.
     */
    private int viewModeMain = 1;
    private int viewModeComment = 2;
    /**
     * Value "a" from the act=1 points reply. unlockBlog mixes it into data_key, so
     * deductPointsForBlog must succeed before unlockBlog runs.
     */
    private int serverSeed;
    protected BlogSetting blogSetting = null;
    /**
     * Set when the header "image" option is chosen. onImageBytesReady uploads cropped bytes only
     * while it is true.
     */
    private boolean pendingImageUpload = false;
    /**
     * Static, so one player is shared by every instance of this activity. playAudioFile releases
     * the previous player before creating a new one.
     */
    protected static MediaPlayer mediaPlayer;
    protected ProgressBar loadingBar;
    /**
     * URL of the audio the user last asked to play. A finished download autoplays only if it still
     * matches, and tapping a downloading item clears it to cancel the autoplay.
     */
    private String playingUrl = "";
    private ListScrollHelper listScrollHelper;
    /**
     * Set by OnClickSpan. When the row click for the same comment arrives next, onCommentClick
     * sees the match, clears it and returns, so one tap opens one options sheet.
     */
    private long lastClickedCommentId = 0;

    private boolean cropMode = false;
    /**
     * Server sync marker taken from "t2". It is sent only with page-1 requests; an empty value
     * makes page 1 rebuild the list from the placeholder.
     */
    protected String syncTime ="";
    protected String pageToken = "";
    /**
     * Current channel, 0 to 2. It indexes channelDataList, is sent as "act" to the gRPC service,
     * and must match the channel captured by an HTTP callback for that reply to be parsed.
     */
    private int channelIndex = 0;
    /**
     * Three BlogChannelData slots, created in onCreate before the first load, because loadBlogPage
     * indexes this list.
     */
    private ArrayList channelDataList = null;
    /**
     * Copied into the adapter by refreshAdapter; switching to channel 2 forces it back to 0.
     */
    protected int sortMode = 0;

    /**
     * Last state reported to onScrollStateChanged, passed on to visibleItemTracker.onScroll.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Built with the live blogList reference, so it always sees the list the adapter shows.
     */
    private final VisibleItemTracker visibleItemTracker = new VisibleItemTrackerImpl(new ItemPositionStore(), blogList);
    /**
     * Three players with empty event listeners. nextVideoPlayer hands them out in turn to video
     * posts, and onStop stops all three.
     */
    private final VideoPlayerManager videoPlayerFirst = new VideoPlayerManagerImpl(new VideoPlayerListener() {
        @Override
        public void onPlayerEvent(VideoPlayerEvent videoPlayerEvent) {

        }
    });
    private final VideoPlayerManager videoPlayerSecond = new VideoPlayerManagerImpl(new VideoPlayerListener() {
        @Override
        public void onPlayerEvent(VideoPlayerEvent videoPlayerEvent) {

        }
    });
    private final VideoPlayerManager videoPlayerThird = new VideoPlayerManagerImpl(new VideoPlayerListener() {
        @Override
        public void onPlayerEvent(VideoPlayerEvent videoPlayerEvent) {

        }
    });

    private int videoPlayerIndex = 0;
    /**
     * Given this activity as its callback, so results of e(keyword, blogId) come back through T.
     */
    private OpenGraphParser linkPreviewParser = new OpenGraphParser(this);

    /**
     * Two-button dialog; the second (confirm) button opens ZalnoTraActivity for the current user.
     */
    private void showPointsDialog()
    {
        AlertDialogBuilder alert = new AlertDialogBuilder(parentActivity);
        alert.title(getString(R.string.notify)).content(getString(R.string.points_drain)).buttonCount(2).buttonText(getString(R.string.button_cancel), getString(R.string.button_confirm)).show();

        alert.setOnButtonClick(new DialogButtonListener() {
            @Override
            public void onButtonClick() {
                alert.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onButtonClick() {
                openZalnoTra(getSession().user_id);
                alert.dismiss();
            }
        });
    }

    /**
     * Reverses showCropView: clears cropMode, shows the list container and hides the crop
     * container.
     */
    private void hideCropView() {
        cropMode = false;
        LinearLayout linearScrollView = (LinearLayout) findViewById(R.id.linear_scroll_view);
        LinearLayout linearCropView = (LinearLayout) findViewById(R.id.linear_crop_view);
        linearScrollView.setVisibility(View.VISIBLE);
        linearCropView.setVisibility(View.GONE);
    }
    /**
     * Returns the first custom-view entry or null. pruneCustomViews calls it in a loop to remove
     * every such entry.
     */
    private BlogInfo findCustomViewInfo() {
        for (BlogInfo b : (ArrayList<BlogInfo>) blogList) {
            if (b.customView) {
                return b;
            }
        }
        return null;
    }
    /**
     * Leaves exactly one placeholder entry with content_type -1 at the head. Other code treats a
     * size of 1 or less as "no posts yet".
     */
    private void resetBlogList() {
        blogList.clear();
        BlogInfo b1 = new BlogInfo();
        b1.content_type = -1;
        blogList.add(b1);
    }
    /**
     * Adds one custom-view entry to the list when enough posts have come in since the previous
     * one, and places it below what is on screen.
     */
    private void insertCustomViewItem() {
        if (!canAddCustomView())
            return;
        // Only the placeholder present: there are no posts to place the entry between.
        if (blogList.size() <=1)
            return;

        int customViewIndex = -1;
        // The loop has no break, so customViewIndex ends up at the last custom entry, which is the
        // one the spacing is measured from.
        for (int i = 0; i < blogList.size(); i++) {
            BlogInfo bb = (BlogInfo) blogList.get(i);
            if (bb.customView) {
                customViewIndex = i;
            }
        }

        Random rand = new Random();
        // nextInt(100) % 6 gives 0 to 5, so frequency is 20 to 25 rows.
        int randomFreq = rand.nextInt(100) % 6;
        int frequency = 20 + randomFreq;

        // Example: 50 rows, last custom entry at 10, frequency 22. Then 50 - 10 = 40 >= 22, so a
        // new entry is added.
        if (customViewIndex < 0  || (blogList.size() - customViewIndex) >= frequency) {
            BlogInfo b = new BlogInfo();
            b.customView = true;
            // Keeps the new entry at or after the row following the last visible one. Continuing
            // the example with last visible row 7, lastIndex = max(8, 10) = 10.
            int lastIndex = Math.max(listView.getLastVisiblePosition() + 1, customViewIndex);
            if (customViewIndex > 0) {
                // Example: max(10 + 22, 10) = 32, which is below 50, so the entry goes in at index
                // 32. An index at or past the end appends instead.
                int insertIndex = Math.max(customViewIndex + frequency, lastIndex);
                if (insertIndex < blogList.size()) {
                    blogList.add(insertIndex, b);
                } else
                    blogList.add(b);
            } else {
                // First entry: a random slot from 2 to 5, pushed down to lastIndex if that is
                // larger.
                int randomPos = rand.nextInt(100) % 4 + 2;
                int insertIndex = Math.max(randomPos, lastIndex);
                if (insertIndex < blogList.size()) {
                    blogList.add(insertIndex, b);
                } else
                    blogList.add(b);
            }
            refreshAdapter();
        }
    }

    /**
     * With no points left, shows the dialog that leads to ZalnoTraActivity. Otherwise starts the
     * two-step deduct-then-unlock exchange.
     */
    private void checkPointsBeforeUnlock(BlogInfo b) {
        int points = ERApplication.getSettings().getUserConfig().points;
        if (points <= 0) {
            showPointsDialog();
        }
        else
            deductPointsForBlog(b);
    }
    /**
     * Step one of an unlock: act=1 to set_userpt.php. On ret 0 it stores seed "a" and calls
     * unlockBlog, and the loading bar stays visible until unlockBlog's onFinish hides it.
     */
    private void deductPointsForBlog(BlogInfo b) {
        if (loadingBar != null)
            loadingBar.setVisibility(View.VISIBLE);

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/set_userpt.php";

        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("act", "1");

        // RequestSigner.sign receives the finished map; each request in this class puts all its
        // fields in before calling it.
        RequestSigner.sign(postData);
        ERApplication.getPlayer().get(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = JsonUtils.getInt(jObj, "ret");
                    switch (ret) {
                        case 0: {
                            // The seed must be stored before unlockBlog runs, because unlockBlog
                            // reads serverSeed when it builds data_key.
                            serverSeed = JsonUtils.getInt(jObj, "a");
                            unlockBlog(b);
                            break;
                        }
                        default: {
                            JsonUtils.showError("");
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.INVISIBLE);
                            }

                        }
                    }

                } catch (Exception e) {
                    JsonUtils.showError("");
                }
            }
        });
    }
    /**
     * Step two: act=3 with the blog id and a digest of user id, seed and blog id. On ret 0 it
     * stores the new points balance and the post's coin count.
     */
    private void unlockBlog(BlogInfo b) {
        UserConfigData data = ERApplication.getSettings().getUserConfig();
        int uid = getSession().user_id;
        // The three numbers are joined with no separators, e.g. uid 42, seed 7, blog 1001 gives
        // "4271001" before digest.
        String dataKey = JsonUtils.digest(String.format(Locale.US,"%d%d%d", uid, serverSeed, b.rec_id));

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/set_userpt.php";

        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("act", "3");
        postData.put("blog_id", String.valueOf(b.rec_id));
        postData.put("data_key", dataKey);

        RequestSigner.sign(postData);
        ERApplication.getPlayer().get(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = JsonUtils.getInt(jObj, "ret");
                    switch (ret) {
                        case 0: {
                            data.points = JsonUtils.getInt(jObj, "a");
                            // The post is found again by the id the server returns ("b"), which
                            // shadows the parameter. A post no longer listed only skips the coin
                            // update.
                            long blog_id = JsonUtils.getLong(jObj, "b");
                            BlogInfo b = findBlogById(blog_id);
                            if (b != null) {
                                b.coins = JsonUtils.getInt(jObj, "c");
                                blogAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(getApplicationContext(), getString(R.string.reg_reward), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // ret 5 reopens the same points dialog shown when the local balance is
                        // zero, and returns without the toast.
                        case 5:
                            showPointsDialog();
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.INVISIBLE);
                            }
                            return;
                        default: {
                            String errMsg = JsonUtils.getString(jObj, "message");
                            if (TextUtils.isEmpty(errMsg)) {
                                errMsg = getString(R.string.mobads_init_error);
                            }
                            Toast.makeText(BasicBlogActivity.this, errMsg, Toast.LENGTH_LONG).show();

                            if (loadingBar != null)
                                loadingBar.setVisibility(View.INVISIBLE);
                        }
                    }

                } catch (Exception e) {
                    JsonUtils.logException(e);
                    JsonUtils.showError("");

                }
            }
        });
    }
    private void showCropView() {
        cropMode = true;

        LinearLayout linearScrollView = (LinearLayout) findViewById(R.id.linear_scroll_view);
        LinearLayout linearCropView = (LinearLayout) findViewById(R.id.linear_crop_view);
        linearScrollView.setVisibility(View.GONE);
        linearCropView.setVisibility(View.VISIBLE);
    }
    /**
     * Dispatches registered broadcasts by action string; any other action goes to the superclass
     * handler at the end.
     */
    @Override
    public void onBroadcastReceived(Intent intent, String action) {
            if (action.equals(BLOG_POST_ACTION)) {
                // A new post was published: force rf=1 and reload from page 1.
                needRefresh = true;
                refreshBlogs();
            } else if (action.equals("ACTION_REWARDVIDEO_READY")) {
                if (blogAdapter != null)
                    blogAdapter.notifyDataSetChanged();

            } else if (action.equals("ACTION_BLOG_COMMENT_ADD")) {
                // Finish edit mode and close the editing panel first
                    cancelCommentEdit();

                // The comment is also patched into the list below, but the flag makes the next
                // load ask the server for fresh data.
                needRefresh = true;

                long blog_id = intent.getLongExtra("blog_id", 0);

                long rec_id = intent.getLongExtra("rec_id", 0);
                int publicFlag = intent.getIntExtra("public_flag", 0);

                int reply_userId = intent.getIntExtra("reply_user_id", 0);

                String comment = intent.getStringExtra("comment");

                // Comment broadcasts from the other public_flag context (blog versus moment) are
                // ignored here.
                if (publicFlag != this.publicFlag)
                    return;

                // update list
                BlogInfo blog = findBlogById(blog_id);

                if (blog == null)
                    return;

                BlogComment item = new BlogComment();
                item.rec_id = rec_id;
                item.replyto_id = reply_userId;
                item.replyto_nicknm = "";


                // The replied-to nickname comes from the local store, or from replyNickname saved
                // by replyToComment. replyNickname is then cleared so a later comment does not
                // inherit it.
                LocalDataStore dbuser = ERApplication.getInstance().localStore;
                UserInfo u = dbuser.getUser(reply_userId);
                if (u!=null) {
                    item.replyto_nicknm = u.nick_nm;
                } else {
                    item.replyto_nicknm = replyNickname;
                }
                replyNickname="";

                // The current user's own record is read for the reviewer nickname and is expected
                // to be in the local store.
                u = dbuser.getUser(getSession().user_id);
                item.reviewer_id = getSession().user_id;
                item.reviewer_nicknm = u.nick_nm;

                item.comment = comment;

                blog.add_comment(item, this, this);

                // The count is bumped locally rather than reloaded, so it stays in step with the
                // comment just added.
                blog.comment_cnt++;

                // refresh list view
                blogAdapter.notifyDataSetChanged();

            } else if (action.equals("ACTION_BLOG_COMMENT_DEL")) {

                needRefresh = true;

                long blog_id = intent.getLongExtra("blog_id", 0);

                long rec_id = intent.getLongExtra("rec_id", 0);
                int publicFlag = intent.getIntExtra("public_flag", 0);

                if (publicFlag != this.publicFlag)
                    return;

                // update list
                BlogInfo blog = findBlogById(blog_id);

                if (blog == null)
                    return;

                // Removes the comment from the cached post only. comment_cnt is left as is in this
                // branch.
                blog.del_comment(rec_id);

                // refresh list view
                blogAdapter.notifyDataSetChanged();

            }else if (action.equals("ACTION_BLOG_ACT_FINISHED")) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

            } else if (action.equals("ACTION_LOCATION_UPDATED")) {
                // The resolved address goes to whichever editor is visible; if neither is visible
                // it is dropped.
                String loc = LocationHelper.currentAddress;
                if (legacyEditView.getVisibility() == View.VISIBLE) {
                    legacyEditView.setLocation(loc);

                }
                if (blogEditView.getVisibility() == View.VISIBLE) {
                    blogEditView.setLocation(loc);

                }
            } else if (action.equals("ACTION_LOCATION_FAILED")) {
                if (legacyEditView.getVisibility() == View.VISIBLE || blogEditView.getVisibility() == View.VISIBLE) {
                    ToastHelper.warning(this, getString(R.string.location_unavaialble), 0, true).show();
                }
            } else if (action.equals("ACTION_ADDRESS_FAILED")) {
                if (legacyEditView.getVisibility() == View.VISIBLE || blogEditView.getVisibility() == View.VISIBLE) {
                    ToastHelper.warning(this, getString(R.string.location_unavaialble), 0, true).show();
                }
            } else if (action.equals("USER_BLACKLIST_UPDATE")) {
                // Removes blocked users' posts from the live list, then posts the adapter refresh
                // to the main looper so the UI update runs on the main thread.
                ERApplication.getInstance().blacklist.filter(blogList);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });

            }else {
                super.onBroadcastReceived(intent, action);
            }

    }

    /**
     * Turns a picked video into a post. ApiConfig flags choose the legacy recorder, the trimmer
     * with size and length limits, or the default record screen. Launches go through hostActivity
     * when set, so the result reaches the hosting activity.
     */
    @Override
    public void onVideoUriPicked(Uri videoUri) {
        try {
            String filePath = FileUtil.getPath(this, videoUri);
            if (ApiConfig.useLegacyVideoRecorder) {
                Intent intent = new Intent(this, LegacyBlogVideoRecordActivity.class);
                intent.putExtra("file", filePath);
                intent.putExtra("uri", videoUri.toString());
                intent.putExtra("public_flag", publicFlag);
                if (hostActivity == null)
                    startActivityForResult(intent, REQUEST_VIDEO_RECORD);
                else
                    hostActivity.startActivityForResult(intent, REQUEST_VIDEO_RECORD);
            } else if (ApiConfig.useVideoTrimmer) {
                Intent intentTrim = new Intent(this, VideoTrimmerActivity.class);
                intentTrim.putExtra("file", filePath);
                intentTrim.putExtra("uri", videoUri.toString());
                // Limits come from getMaxVideoSeconds and getMaxFileSize: 60 seconds and 6291456
                // for premium users, 15 seconds and 2097152 otherwise.
                intentTrim.putExtra("maxSecs", getMaxVideoSeconds());
                intentTrim.putExtra("maxFileSize", getMaxFileSize());
                if (hostActivity == null)
                    startActivityForResult(intentTrim, REQUEST_VIDEO_TRIM);
                else
                    hostActivity.startActivityForResult(intentTrim, REQUEST_VIDEO_TRIM);

            } else {
                Intent intent = new Intent(this, BlogVideoRecordActivity.class);
                intent.putExtra("file", filePath);
                intent.putExtra("uri", videoUri.toString());
                intent.putExtra("public_flag", publicFlag);
                if (hostActivity == null)
                    startActivityForResult(intent, REQUEST_VIDEO_RECORD);
                else
                    hostActivity.startActivityForResult(intent, REQUEST_VIDEO_RECORD);
            }
        } catch (Exception e) {
            JsonUtils.logException(e);
        }

    }


    /**
     * Cropped header bytes are uploaded only while a header image change is pending; otherwise
     * they are ignored.
     */
    @Override
    public void onImageBytesReady(byte[] imageBytes, File imageFile) {
        if (pendingImageUpload) {
            uploadImage(imageBytes);
        }
    }
    /**
     * cropPending is set by the header dialog; in that case the picked image goes into the crop
     * view instead of the inherited handling.
     */
    @Override
    public void onImageUriPicked(Uri imageUri) {
        if (cropPending) {
            cropView.setImageUri(imageUri);
            showCropView();
        } else
            super.onImageUriPicked(imageUri);
    }
    /**
     * Drops or adds custom-view entries to match the current premium state before the list
     * redraws.
     */
    @Override
    public void onDataChanged() {
        pruneCustomViews();

        if (blogAdapter !=null) {
            blogAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Always restarts at page 1. A page-1 HTTP reply is parsed in initMode, which rebuilds the
     * list when no sync time is held.
     */
    @Override
    public void refreshBlogs() {
        pageNum = 1;

        loadChannel(1);

    }
    /**
     * pageNum was already advanced by the previous parseBlogResponse, so this asks for the
     * following page.
     */
    @Override
    public void onLoadMore() {
        loadChannel(pageNum);
    }
    @Override
    public void onDataRefreshed() {
        pruneCustomViews();
        if (blogAdapter != null)
            blogAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStopPlayback() {
        stopAudioPlayback();
    }

    /**
     * act=8 to set_blog.php. On success the new title is written into the cached blogSetting and
     * saved to the local store before the adapter redraws.
     */
    public void updateBlogTitle(String title) {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/set_blog.php";

        HashMap<String, String> postData = new HashMap<String, String>();

        postData.put("public_flag", String.valueOf(publicFlag));
        postData.put("title", title);

        postData.put("act","8");

        RequestSigner.sign(postData);
        ERApplication.getPlayer().post(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {

                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = jObj.getInt("ret");
                    switch (ret) {
                        case 0: {
                            ToastHelper.success(BasicBlogActivity.this, getString(R.string.msg_op_succ), 0, true).show();
                            if (blogSetting != null) {
                                blogSetting.blog_title = title;
                                ERApplication.getInstance().localStore.saveBlogSetting(blogSetting);
                            }

                            needRefresh = true;
                            refreshAdapter();
                            break;
                        }
                        case 2:
                            authHelper.onSessionExpired();
                            break;
                        default:
                            String error = JsonUtils.getString(jObj, "error");
                            if (!TextUtils.isEmpty(error)) {
                                JsonUtils.showError(error);
                            } else
                                JsonUtils.showError("");
                            break;
                    }
                } catch (Exception e) {
                    JsonUtils.showError("");
                }
            }
        });
    }

    /**
     * Opens the like-user list for the post without a "review" extra; onShowLikes opens the same
     * screen with review -1.
     */
    @Override
    public void onShowReviews(int position) {
        if (position < 0 || position >= blogList.size())
            return;

        BlogInfo b = (BlogInfo) blogList.get(position);

        Intent intent = new Intent(this, BlogLikeUserListActivity.class);
        intent.putExtra("blog_id", b.rec_id);

        startActivity(intent);
    }

    /**
     * Audio posts (content_type 2) go through playstatus 1 idle, 2 downloading, 3 playing. Idle
     * plays the cached file or starts a download with autoplay; playing stops; downloading cancels
     * only the autoplay by clearing playingUrl, and the download still completes into the cache.
     * Video posts (content_type 4) open in the external player.
     */
    @Override
    public void onPlayClick(int position) {

        if (position < 0 || position >= blogList.size())
            return;
        BlogInfo b = (BlogInfo) blogList.get(position);
        if (b.content_type == 2) {
            int status = b.playstatus;
            if (status == 1) {
                String fileName = getAudioFileName(b.content);
                // The cache name is built by getAudioFileName the same way downloadAudio names the
                // saved file, so a finished download is found here next time.
                File file = ERApplication.getInstance().fileCache.getFile(fileName);
                if (file.exists()) {
                    playAudioFile(file, b.rec_id, 0);
                } else {
                    b.playstatus = 2;
                    playingUrl = b.content;
                    downloadAudio(b.rec_id, 0, b.content, true);
                    blogAdapter.notifyDataSetChanged();
                }
            } else if (status == 3) {
                stopAudioPlayback();
            } else if (status == 2) {
                playingUrl = "";
                b.playstatus = 1;
                blogAdapter.notifyDataSetChanged();
            }
        } else if (b.content_type == 4) {
            ImageGridAdapter.playVideo(this, b.content);
        }
    }

    /**
     * Switches feeds without losing position: it saves the old channel's page, sync time, end flag
     * and posts into its BlogChannelData, then either restores the new channel's saved state or
     * starts it from scratch.
     */
    @Override
    public void onChannelChanged(int oldChannel, int newChannel) {
        if (oldChannel == newChannel)
            return;
        channelIndex = newChannel;
        if (writeButton != null) {
            // Posting is offered only on channel 0.
            if (newChannel > 0)
                writeButton.setVisibility(View.GONE);
            else
                writeButton.setVisibility(View.VISIBLE);
        }
        // Title text is chosen per channel from fixed resource ids; channels above 2 keep the
        // current title.
        TextView titleView = (TextView) findViewById(2131364812);
        if (titleView != null) {
            if (newChannel == 0) {
                titleView.setText(getString(2132018162));
            } else if (newChannel == 1) {
                titleView.setText(getString(2132017832));
            } else if (newChannel == 2) {
                titleView.setText(getString(2132018278));
            }
        }
        if (newChannel == 2)
            sortMode = 0;

        // save the state of the channel being left
        BlogChannelData oldData = (BlogChannelData) channelDataList.get(oldChannel);
        oldData.last_query_date = lastRefreshDate;
        oldData.sync_time = syncTime;
        oldData.page_id = pageNum;
        oldData.data_eof = dataEof;
        oldData.blog_list.clear();
        oldData.blog_list.addAll(blogList);
        // A channel left while loading keeps its earlier initialized flag and has busy cleared, so
        // a later visit can load again. The reply still in flight is dropped in onSuccess because
        // its channel no longer matches.
        if (!oldData.busy)
            oldData.initialized = blogList.size() > 0;
        oldData.busy = false;

        // restore the state of the selected channel, or load it from scratch
        BlogChannelData newData = (BlogChannelData) channelDataList.get(newChannel);
        if (newData.initialized) {
            syncTime = newData.sync_time;
            lastRefreshDate = newData.last_query_date;
            pageNum = newData.page_id;
            dataEof = newData.data_eof;
            blogList.clear();
            blogList.addAll(newData.blog_list);
            // Restored posts whose user info is missing get it from the local store.
            for (BlogInfo b : (ArrayList<BlogInfo>) blogList) {
                if (b.user_id > 0 && b.mUserinfo == null) {
                    b.mUserinfo = ERApplication.getInstance().localStore.getUser(b.user_id);
                }
            }
            // The live list now owns the posts; the slot is refilled the next time this channel is
            // left.
            newData.blog_list.clear();
            hasMore = !dataEof;
            // Example: with blogRefreshSecs 300, restored data 300000 ms old or more is reloaded
            // from page 1.
            if (new Date().getTime() - lastRefreshDate.getTime() >= ApiConfig.blogRefreshSecs * 1000) {
                refreshBlogs();
            }
        } else {
            // An uninitialized channel gets an empty sync time, so its first page rebuilds the
            // list from the placeholder.
            syncTime = "";
            resetBlogList();
            refreshBlogs();
        }
        refreshAdapter();
    }

    /**
     * Sends review -1 for the post through reviewBlog. The confirmed delete request goes through
     * onDeleteClick, confirmDeleteBlog and deleteBlogRequest.
     */
    @Override
    public void onDeleteBlog(int position) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        BlogInfo b = (BlogInfo) blogList.get(position);
        reviewBlog(b.rec_id, -1);
    }

    /**
     * act=3 to set_blog.php. The toast shows before the request is sent. On ret 0 with act 3
     * echoed back, the post is removed locally and any open editor is closed.
     */
    public void deleteBlogRequest(long rec_id) {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/set_blog.php";

        HashMap<String, String> postData = new HashMap<String, String>();

        postData.put("rec_id", String.valueOf(rec_id));
        postData.put("public_flag", String.valueOf(publicFlag));

        postData.put("act","3");

        RequestSigner.sign(postData);

        Toast.makeText(this, getString(R.string.msg_del_tip), Toast.LENGTH_SHORT).show();

        ERApplication.getPlayer().post(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {

                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = jObj.getInt("ret");
                    switch (ret) {
                        case 0: {
                            ToastHelper.success(BasicBlogActivity.this, getString(R.string.msg_op_succ), 0, true).show();
                            if (JsonUtils.getInt(jObj, "act") == 3) {
                                needRefresh = true;
                                BlogInfo b = findBlogById(rec_id);
                                if (b != null) {
                                    blogList.remove(b);
                                }
                                refreshAdapter();
                                hideEditViews();
                            }
                            break;
                        }
                        case 2:
                            authHelper.onSessionExpired();
                            break;
                        default:
                            String error = JsonUtils.getString(jObj, "error");
                            if (!TextUtils.isEmpty(error)) {
                                JsonUtils.showError(error);
                            } else
                                JsonUtils.showError("");
                            break;
                    }
                } catch (Exception e) {
                    JsonUtils.showError("");
                }
            }
        });
    }
    /**
     * Toggles the like: if the current user already appears in review_list it sends review 0,
     * otherwise review 1.
     */
    @Override
    public void onLikeClick(int position) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        BlogInfo b = (BlogInfo) blogList.get(position);
        for (int i = 0; i < b.review_list.size(); i++) {
            BlogReview reviewitem = b.review_list.get(i);
            if (reviewitem.reviewer_id == getSession().user_id) {
                reviewBlog(b.rec_id, 0);
                return;
            }
        }

        reviewBlog(b.rec_id, 1);
    }

    /**
     * Collects every image URL of the post and opens the pager at the tapped index.
     */
    @Override
    public void onImageClick(int position, int index) {
        if (position < 0 || position >= blogList.size())
            return;
        BlogInfo b = (BlogInfo) blogList.get(position);

        ArrayList imageList = new ArrayList();
        for (int i = 0; i < b.image_list.size(); i++) {
            BlogImage image = b.image_list.get(i);
            imageList.add(image.image_url);
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);

        intent.putExtra("image_list", (String[]) imageList.toArray(new String[0]));
        intent.putExtra("index", index);
        intent.putExtra("enable_cm", true);
        startActivity(intent);

    }
    /**
     * A span click stores the comment id first; the row click that follows for the same id is
     * swallowed here once.
     */
    @Override
    public void onCommentClick(int position, long commentId) {
        if (lastClickedCommentId == commentId) {
            lastClickedCommentId = 0;
            return;
        }
        lastClickedCommentId = 0;
        // The position is used as is; the null check only covers a null entry at that index.
        BlogInfo b = (BlogInfo) blogList.get(position);
        if (b==null)
            return;

        BlogComment c = b.find_comment(commentId);
        if (c == null)
            return;

        showCommentOptions(b.rec_id, commentId, c.reviewer_id);

    }

    /**
     * Same playstatus cycle as onPlayClick, applied to one comment. Stopping sets the comment idle
     * itself, because stopAudioPlayback resets posts only.
     */
    @Override
    public void onCommentAudioClick(int position, long commentId) {
        if (position < 0 || position >= blogList.size())
            return;
        BlogInfo b = (BlogInfo) blogList.get(position);
        BlogComment c = b.find_comment(commentId);
        if (c==null)
            return;

        if (c.content_type == 2) {
            int status = c.playstatus;
            if (status == 1) {
                String fileName = getAudioFileName(c.comment);
                File file = ERApplication.getInstance().fileCache.getFile(fileName);
                if (file.exists()) {
                    playAudioFile(file, b.rec_id, commentId);
                } else {
                    c.playstatus = 2;
                    playingUrl = c.comment;
                    downloadAudio(b.rec_id, commentId, c.comment, true);
                    blogAdapter.notifyDataSetChanged();
                }
            } else if (status == 3) {
                c.playstatus = 1;
                stopAudioPlayback();

            } else if (status == 2) {
                playingUrl = "";
                c.playstatus = 1;
                blogAdapter.notifyDataSetChanged();

            }
        }
    }
    /**
     * "b" holds the blog id; comments for posts not in the list are dropped.
     */
    public void addCommentFromJson(JSONObject jCommentData) {
        int blog_id = JsonUtils.getInt(jCommentData, "b");
        BlogInfo b = findBlogById(blog_id);
        if (b == null)
            return;
        b.add_comment(jCommentData, this, this);
    }

    /**
     * Custom entries appear only for non-premium users on the general feed (palId 0).
     */
    protected boolean canAddCustomView() {
        return (!ERApplication.getSettings().isPremium() && palId == 0);
    }
    @Override
    public void OnClickSpan(long blogId, long commentId, int callerId) {
        lastClickedCommentId = commentId;
        showCommentOptions(blogId, commentId, callerId);
    }

    /**
     * Needs blogSetting to be set, which onBlogHeaderClick ensures before offering this. A request
     * is sent only when the edited title differs from the stored one.
     */
    public void showTitleDialog() {
        final Dialog dlg = new Dialog(this, 0);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_title);
        final EditText titleEdit = (EditText) dlg.findViewById(R.id.edit_title);
        titleEdit.setText(blogSetting.blog_title);

        FancyButton btn_ok = (FancyButton) dlg.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString();
                if (!blogSetting.blog_title.equals(title))
                    updateBlogTitle(title);
                dlg.dismiss();
            }
        });
        FancyButton btn_cancel = (FancyButton) dlg.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        if (dlg.getWindow() != null) {
            dlg.getWindow().getAttributes().windowAnimations = 2130772000;
            dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }
        dlg.show();
    }

    public void loadChannel(int page) {
        loadBlogPage(page);
    }
    /**
     * gRPC load. The channel is captured up front, and the channel's busy flag blocks overlapping
     * loads. Parameters are added only when they apply: rf, pf, pid (not on channel 2), bid and
     * st.
     */
    protected void loadBlogPage(int loadPageNum) {
        int tmpChannel = channelIndex;
        BlogChannelData cdata = (BlogChannelData) channelDataList.get(tmpChannel);
        if (cdata.busy) return;

        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("act", String.valueOf(tmpChannel));

        if (needRefresh)
            postData.put("rf", "1");

        if (publicFlag==1)
            postData.put("pf", "1");

        if (palId>0 && channelIndex != 2)
            postData.put("pid", String.valueOf(palId));

        if (blogId > 0)
            postData.put("bid", String.valueOf(blogId));

        if (!TextUtils.isEmpty(syncTime))
            postData.put("st",syncTime);

        // Cleared before the call; the fallback below restores it from the "rf" key, so the HTTP
        // request still sends refresh=1.
        needRefresh = false;
        cdata.busy = true;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        // fall back to the HTTP request when the gRPC call cannot be made
        if (!ERApplication.getServerManager().blogService.getBlogs(loadPageNum, postData, new GetBlogObserver(this, cdata, tmpChannel, loadPageNum))) {
            // busy must be released here, because loadBlogPageFromServer returns at once if it
            // finds the flag set.
            cdata.busy = false;
            needRefresh = needRefresh || postData.containsKey("rf");
            loadBlogPageFromServer(loadPageNum);
        }
    }
    protected UserSessionData getSession() {
        return ERApplication.getSettings().getSession();
    }
    /**
     * HTTP load from get_blog.php, guarded by the same busy flag. Callbacks use the channel
     * captured at send time, so a reply that arrives after a channel switch is not merged into the
     * wrong list.
     */
    protected void loadBlogPageFromServer(int loadPageNum) {
        BlogChannelData cdata = (BlogChannelData) channelDataList.get(channelIndex);
        if (cdata.busy) return;
        cdata.busy = true;

        if (publicFlag == 0) {
            // Cache keys, e.g. palId 0, channel 1, page 3 gives "0_1_3" and "blog_1"; in moment
            // mode palId 42, page 2 gives "42_2" and "moment_42".
            startPageLoad(String.format(Locale.US, "%d_%d_%d", palId, channelIndex, loadPageNum), String.format(Locale.US, "blog_%d", channelIndex), "blog");
        } else
            startPageLoad(String.format(Locale.US, "%d_%d", palId, loadPageNum), String.format(Locale.US, "moment_%d", palId), "moment");

        lastRefreshDate = new Date();
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath + "/get_blog.php";

        HashMap<String, String> postData = new HashMap<String, String>();

        // Moment requests carry the session key; blog requests carry the encoded device id.
        if (publicFlag==1)
            postData.put("key", getSession().user_session_key);
        else
            postData.put("key", JsonUtils.encodeKey(ERApplication.getInstance().deviceInfo.id));

        postData.put("public_flag", String.valueOf(publicFlag));

        postData.put("refresh", needRefresh ? "1" : "0");

        // Channel 2 sends the fixed value 8888 as pal_id in place of palId.
        if (channelIndex == 2)
            postData.put("pal_id", String.valueOf(8888));
        else
            postData.put("pal_id", String.valueOf(palId));

        postData.put("blog_id",String.valueOf(blogId));
        postData.put("pg", String.valueOf(loadPageNum));

        // Sync time is sent only when asking for page 1.
        if (loadPageNum <= 1 && !TextUtils.isEmpty(syncTime)) {
            postData.put("sync_time", syncTime);
            JsonUtils.log(String.format(Locale.US, "refreshing blog sync_time=%s", syncTime));
        }

        if (!TextUtils.isEmpty(pageToken))
            postData.put("token", pageToken);

        // Only channel 1 adds act=1; channels 0 and 2 send no act field.
        if (channelIndex == 1) {
            postData.put("act", "1");
        }

        RequestSigner.sign(postData);
        final int channel = channelIndex;
        needRefresh = false;
        ERApplication.getPlayer().get(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

                // The busy flag reset here follows the captured channel, as in onSuccess.
                BlogChannelData cdata = (BlogChannelData) channelDataList.get(channel);
                cdata.busy = false;

                resetLoadingState();
                updateLoadingState();
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                // Cleared again here, so every callback path leaves the channel loadable.
                BlogChannelData cdata = (BlogChannelData) channelDataList.get(channel);
                cdata.busy = false;
            }

            @Override
            public void onSuccess(int statusCode, String content) {


                boolean initMode = false;

                // Page 1 runs in initMode, which lets parseBlogResponse restart the list when no
                // sync time is held.
                if (loadPageNum == 1) {
                    initMode = true;
                }

                // ignore the response if the user switched channels meanwhile
                if (channel == channelIndex)
                    parseBlogResponse(content, initMode);

                // Runs even when the reply was dropped for a channel switch. Channel 2 never gets
                // custom entries.
                if (channel != 2)
                    insertCustomViewItem();

                BlogChannelData cdata = (BlogChannelData) channelDataList.get(channel);
                cdata.busy = false;

                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

                resetLoadingState();
                updateLoadingState();

                // Hook with an empty body here, called after each successful HTTP load.
                onBlogLoaded();


            }
        });
    }

    /**
     * Posts the UI reset to the main looper, so it can be called from the gRPC observer's onNext.
     */
    public void refreshAfterUserLoad() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

                resetLoadingState();
                updateLoadingState();
                refreshAdapter();
            }
        });

    }

    /**
     * Applies one feed reply in a fixed order: users, blog_setting, posts, likes, dislikes,
     * comments, then the end-of-data flag. Users are saved before posts so post parsing finds them
     * in the local store. A missing blog_list, review_list or comment_list ends parsing early, and
     * then pageNum, hasMore and the redraw are skipped.
     */
    protected void parseBlogResponse(String content, boolean initMode) {
        try {
            LocalDataStore dbuser = ERApplication.getInstance().localStore;

            JSONObject jObj = new JSONObject(content);

            if (jObj.getInt("ret") != 0)
                return;

            // m == 1 switches to replace mode: a non-empty blog_list rebuilds the list from
            // scratch. An empty one leaves the current list untouched.
            int moreFlag = JsonUtils.getInt(jObj, "m") == 1 ? 1 : 0;

            pageToken = JsonUtils.getString(jObj, "token");

            // syncTime changes only when the reply carries t2.
            if (jObj.has("t2")) {
                syncTime = JsonUtils.getString(jObj, "t2");
                JsonUtils.log(String.format("last blog sync_time=%s", syncTime));
            }

            // A page-1 reply with no sync time starts from the bare placeholder. With a sync time,
            // the existing posts are kept and new ones are merged, with duplicates skipped by id.
            if (initMode && TextUtils.isEmpty(syncTime)) {
                resetBlogList();
            }

            JSONArray jArray = jObj.getJSONArray("user_list");
            dbuser.beginTransaction();

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jUser = jArray.getJSONObject(i);
                UserInfo u = new UserInfo();
                u.load_fromJSON(jUser);
                dbuser.saveUser(u);
            }
            dbuser.endTransaction();

            // blog_setting is only read when it comes as an object
            try {
                // If "blog_setting" is missing entirely, both reads throw and the method returns
                // here, so nothing after it is applied.
                jObj.getJSONArray("blog_setting");
            } catch (Exception eInner) {
                try {
                    JSONObject jBlogSetting = jObj.getJSONObject("blog_setting");

                    // Created for the shown user and flag when none was cached, then filled from
                    // the reply.
                    if (blogSetting == null) {
                        blogSetting = new BlogSetting();
                        blogSetting.user_id = palId;
                        blogSetting.public_flag = publicFlag;
                    }

                    blogSetting.read_fromJSON(jBlogSetting);

                } catch (JSONException e) {
                    JsonUtils.logException(e);
                    return;
                }
            }
            try {
                JSONArray jBlogs = jObj.getJSONArray("blog_list");

                dbuser.beginTransaction();
                ArrayList tmpList = new ArrayList();
                // Append mode: addBlogFromJson skips ids already listed and adds new posts at the
                // end.
                if (moreFlag == 0) {
                    for (int i = 0; i < jBlogs.length(); i++) {
                        JSONObject jBlog = jBlogs.getJSONObject(i);
                        addBlogFromJson(jBlog);
                    }
                } else {
                    if (jBlogs.length() > 0) {
                        for (int i = 0; i < jBlogs.length(); i++) {
                            JSONObject jBlog = jBlogs.getJSONObject(i);
                            parseBlogInto(jBlog, tmpList);
                        }

                        // Replace mode: the placeholder is put back first and then the freshly
                        // parsed posts follow. Custom entries are dropped here; the HTTP callback
                        // adds one back afterwards.
                        resetBlogList();
                        blogList.addAll(tmpList);

                        tmpList.clear();
                    }
                }

                dbuser.endTransaction();


                // review_list is required: if it is missing, the JSONException returns before
                // comments are read. dislike_list below is optional and only logged when absent.
                JSONArray rjBlogs = jObj.getJSONArray("review_list");

                for (int i = 0; i < rjBlogs.length(); i++) {
                    JSONObject jreview = rjBlogs.getJSONObject(i);

                    addReviewFromJson(jreview);
                }

            } catch (JSONException e) {
                JsonUtils.logException(e);
                return;
            }

            try {
                JSONArray jdislikeBlogs = jObj.getJSONArray("dislike_list");

                for (int i = 0; i < jdislikeBlogs.length(); i++) {
                    JSONObject jdislike = jdislikeBlogs.getJSONObject(i);

                    addReviewFromJson(jdislike);
                }

            } catch (Exception ex) {
                JsonUtils.logException(ex);
            }


            JSONArray jCommentArray = jObj.getJSONArray("comment_list");
            for (int i = 0; i < jCommentArray.length(); i++) {
                JSONObject jreview = jCommentArray.getJSONObject(i);

                addCommentFromJson(jreview);
            }

            if (blogSetting != null) {
                ERApplication.getInstance().localStore.saveBlogSetting(blogSetting);
            }

            // is_eof 1 ends paging; otherwise pageNum moves on so onLoadMore asks for the next
            // page.
            if (JsonUtils.getInt(jObj, "is_eof") == 1)
                dataEof = true;
            else
                dataEof = false;

            if (dataEof == false) {
                pageNum++;
                hasMore = true;
            } else
                hasMore = false;
            // Blocked users are filtered out of the whole list after every merge, before the
            // redraw.
            ERApplication.getInstance().blacklist.filter(blogList);
            refreshAdapter();
        } catch (JSONException e) {
            JsonUtils.logException(e);
        }
    }


    public void addReviewFromJson(JSONObject jreviewData) {

        // "b" holds the blog id; this local shadows the blogId field. Reviews for posts not listed
        // are ignored.
        int blogId = JsonUtils.getInt(jreviewData, "b");

        BlogInfo b = findBlogById(blogId);
        if (b == null)
            return;


        b.add_review(BasicBlogActivity.this, jreviewData);
    }

    /**
     * Appends one new post. It skips ids already listed, posts the user may not see, and posts by
     * blocked users. It then attaches user info, images and, for video, a player, and starts the
     * link preview. Any exception drops the post after logging.
     */
    public void addBlogFromJson(JSONObject jBlog) {
        try {

            int blog_id = JsonUtils.getInt(jBlog, "b1");

            BlogInfo b = findBlogById(blog_id);
            if (b!=null)
                return;

            b = new BlogInfo();
            b.read_fromJSON(BasicBlogActivity.this, jBlog);

            if (!isBlogVisible(b))
                return;

            // Blocked authors are skipped, except when the logged-in user is the author.
            if ((!sessionManager.isLoggedIn() || b.user_id != sessionManager.getUser().user_id) && ERApplication.getInstance().blacklist.isBlocked(b.user_id)) {
                return;
            }
            // Reuses a UserInfo instance already attached to another listed post before reading
            // the local store.
            UserInfo u = findUserInfoById(b.user_id);
            if (u==null)
                u = ERApplication.getInstance().localStore.getUser(b.user_id);

            b.setUserInfo(u);

            JSONArray jImages = jBlog.getJSONArray("image_list");

            for (int j = 0; j < jImages.length(); j++) {
                JSONObject jImage = jImages.getJSONObject(j);
                int blog_image_id = JsonUtils.getInt(jImage, "b13");
                // Image id "b13" equal to 0 marks an entry without an image; ids already on the
                // post are not added twice.
                if (blog_image_id == 0)
                    continue;

                BlogImage image = b.find_blogImage(blog_image_id);
                if (image != null) {
                    continue;
                }

                image = new BlogImage();
                image.read_fromJSON(jImage);
                b.image_list.add(image);
            }

            // Video posts (content_type 4) take the next of the three shared players.
            if (b.content_type == 4) {
                b.mVideoPlayerManager = nextVideoPlayer();
            }

            ERApplication.getInstance().blacklist.checkBlog(b);
            fetchLinkPreview(b);

            blogList.add(b);

        } catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    /**
     * Builds the replace-mode list. An empty "b11" marks an empty record. An unknown empty record
     * clears syncTime and is dropped; an unknown full record is parsed as new; a known full record
     * is cleared and reread in place; a known empty record is kept unchanged. Each record that is
     * kept goes into list.
     */
    public void parseBlogInto(JSONObject jBlog, ArrayList list) {
        int blog_id = JsonUtils.getInt(jBlog, "b1");
        boolean isEmptyRecord = TextUtils.isEmpty(JsonUtils.getString(jBlog, "b11"));

        BlogInfo b = findBlogById(blog_id);
        if (b == null) {
            if (isEmptyRecord) {
                // Clearing syncTime makes the next page-1 request a full rebuild.
                syncTime = "";
                return;
            }
            try {
                b = new BlogInfo();
                b.read_fromJSON(this, jBlog);

                // Unlike addBlogFromJson, this path checks the blacklist before visibility, and it
                // assigns no video player and does not call blacklist.checkBlog.
                if ((!sessionManager.isLoggedIn() || b.user_id != sessionManager.getUser().user_id) && ERApplication.getInstance().blacklist.isBlocked(b.user_id)) {
                    return;
                }
                if (!isBlogVisible(b))
                    return;

                UserInfo u = findUserInfoById(b.user_id);
                if (u == null)
                    u = ERApplication.getInstance().localStore.getUser(b.user_id);

                b.setUserInfo(u);

                JSONArray jImages = jBlog.getJSONArray("image_list");
                for (int j = 0; j < jImages.length(); j++) {
                    JSONObject jImage = jImages.getJSONObject(j);
                    int blog_image_id = JsonUtils.getInt(jImage, "b13");
                    if (blog_image_id != 0 && b.find_blogImage(blog_image_id) == null) {
                        BlogImage image = new BlogImage();
                        image.read_fromJSON(jImage);
                        b.image_list.add(image);
                    }
                }
            } catch (Exception e) {
                return;
            }
        } else if (!isEmptyRecord) {
            // reload an already listed blog from scratch
            b.comment_list.clear();
            b.review_list.clear();
            b.dislike_list.clear();
            b.image_list.clear();
            b.display_height = 0;
            b.review_height = 0;
            b.text_height = 0;
            b.review_string = "";
            b.dislike_string = "";
            b.read_fromJSON(this, jBlog);

            if (!isBlogVisible(b))
                return;

            try {
                JSONArray jImages = jBlog.getJSONArray("image_list");
                for (int j = 0; j < jImages.length(); j++) {
                    JSONObject jImage = jImages.getJSONObject(j);
                    int blog_image_id = JsonUtils.getInt(jImage, "b13");
                    if (blog_image_id != 0 && b.find_blogImage(blog_image_id) == null) {
                        BlogImage image = new BlogImage();
                        image.read_fromJSON(jImage);
                        b.image_list.add(image);
                    }
                }
            } catch (Exception e) {
                return;
            }
        }
        fetchLinkPreview(b);
        list.add(b);
    }

    /**
     * audit_lvl 1: visible only to a logged-in owner or a friend found in the local store.
     * audit_lvl 2: owner only. Any other level: visible to everyone. Example: a logged-out viewer
     * sees neither level 1 nor level 2.
     */
    protected boolean isBlogVisible(BlogInfo b) {
        boolean isOwner = sessionManager.isLoggedIn() && b.user_id == sessionManager.getUser().user_id;

        if (b.audit_lvl == 1) {
            if (!sessionManager.isLoggedIn() || (ERApplication.getInstance().localStore.getFriend(b.user_id) == null && !isOwner))
                return false;
        } else if (b.audit_lvl == 2 && !isOwner) {
            return false;
        }
        return true;
    }

    /**
     * act=4 with review 1, 0 or -1. The reply's "active" 0 removes the post from the list.
     * Otherwise the current user's entries in review_list and dislike_list are updated to match
     * the returned review value, and the review string is rebuilt.
     */
    public void reviewBlog(long rec_id, int reviewflag) {
        // The user id is captured at send time, so the reply updates the entries of the user who
        // sent it.
        int uid = getSession().user_id;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/set_blog.php";

        HashMap<String, String> postData = new HashMap<String, String>();

        postData.put("rec_id", String.valueOf(rec_id));
        postData.put("review", String.valueOf(reviewflag));
        postData.put("public_flag", String.valueOf(publicFlag));

        postData.put("act","4");

        RequestSigner.sign(postData);
        ERApplication.getPlayer().post(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {

                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = jObj.getInt("ret");
                    int review = JsonUtils.getInt(jObj, "review");
                    int negative_cnt = JsonUtils.getInt(jObj, "negative_cnt");

                    int active = JsonUtils.getInt(jObj, "active");

                    switch (ret) {
                        case 0: {
                            needRefresh = true;
                            BlogInfo b = findBlogById(rec_id);
                            if (b == null)
                                return;

                            if (active == 0) {
                                blogList.remove(b);
                                blogAdapter.notifyDataSetChanged();
                                return;
                            }

                            if (review == 1) {
                                LocalDataStore dbuser = ERApplication.getInstance().localStore;
                                UserInfo u = dbuser.getUser(uid);
                                BlogReview reviewItem = new BlogReview();
                                reviewItem.nick_nm = u.nick_nm;
                                reviewItem.reviewer_id = uid;
                                reviewItem.review = review;


                                b.add_review(BasicBlogActivity.this, reviewItem);
                                // The break right after remove stops the for-each before it
                                // advances over the changed list, which would otherwise throw
                                // ConcurrentModificationException.
                                for (BlogReview r : b.dislike_list) {
                                    if (r.reviewer_id == uid) {
                                        b.dislike_list.remove(r);
                                        b.build_review_string(BasicBlogActivity.this);
                                        break;
                                    }

                                }

                                blogAdapter.notifyDataSetChanged();
                            } else {

                                for (BlogReview r : b.review_list) {
                                    if (r.reviewer_id == uid) {
                                        b.review_list.remove(r);
                                        break;
                                    }

                                }
                                // Rebuilt for every non-1 value, after the user's own like is
                                // removed.
                                b.build_review_string(BasicBlogActivity.this);

                                if (review == -1) {
                                    LocalDataStore dbuser = ERApplication.getInstance().localStore;
                                    UserInfo u = dbuser.getUser(uid);
                                    BlogReview reviewItem = new BlogReview();
                                    reviewItem.nick_nm = u.nick_nm;
                                    reviewItem.reviewer_id = uid;
                                    reviewItem.review = review;

                                    b.add_review(BasicBlogActivity.this, reviewItem);
                                }
                                blogAdapter.notifyDataSetChanged();
                            }

                            break;
                        }
                        case 2:
                            authHelper.onSessionExpired();
                            break;
                        default:
                            String error = JsonUtils.getString(jObj, "error");
                            if (!TextUtils.isEmpty(error)) {
                                JsonUtils.showError(error);
                            } else
                                JsonUtils.showError("");
                            break;
                    }
                } catch (Exception e) {
                    JsonUtils.showError("");
                }
            }
        });
    }

    /**
     * null bytes mean "remove the image" and are passed to clearBlogImage. Otherwise the bytes are
     * uploaded as .jpg with act=10, and the returned URLs are stored in blogSetting.
     */
    public void uploadImage(byte[] imgBytes) {
        if (imgBytes == null) {
            clearBlogImage();
            return;
        }

        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/upload.php";

        HashMap<String, String> postData = new HashMap<String, String>();

        postData.put("public_flag", String.valueOf(publicFlag));
        postData.put("act", String.valueOf(10));

        RequestSigner.sign(postData);

        ERApplication.getPlayer().upload(BasicBlogActivity.this, url, postData, imgBytes, ".jpg", new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {

                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = jObj.getInt("ret");
                    switch (ret) {
                        case 0: {
                            ToastHelper.success(BasicBlogActivity.this, getString(R.string.msg_op_succ), 0, true).show();
                            if (blogSetting != null) {
                                blogSetting.image_thumb_url = JsonUtils.getString(jObj, "image_thumb_url");
                                blogSetting.image_url = JsonUtils.getString(jObj, "image_url");
                                ERApplication.getInstance().localStore.saveBlogSetting(blogSetting);
                            }
                            needRefresh = true;
                            refreshAdapter();

                            break;
                        }

                        case 2:
                            authHelper.onSessionExpired();
                            break;
                        default:
                            String error = JsonUtils.getString(jObj, "error");
                            if (!TextUtils.isEmpty(error)) {
                                JsonUtils.showError(error);
                            } else
                                JsonUtils.showError("");
                            break;
                    }

                } catch (JSONException e) {
                    JsonUtils.showError("");
                }
            }
        });
    }

    /**
     * act=9 to set_blog.php. On success both header image URLs in the cached setting are emptied
     * and saved.
     */
    public void clearBlogImage() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/set_blog.php";

        HashMap<String, String> postData = new HashMap<String, String>();

        postData.put("public_flag", String.valueOf(publicFlag));

        postData.put("act","9");

        RequestSigner.sign(postData);
        ERApplication.getPlayer().post(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {

                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = jObj.getInt("ret");
                    switch (ret) {
                        case 0: {
                            ToastHelper.success(BasicBlogActivity.this, getString(R.string.msg_op_succ), 0, true).show();
                            if (blogSetting != null) {
                                blogSetting.image_thumb_url = "";
                                blogSetting.image_url = "";
                                ERApplication.getInstance().localStore.saveBlogSetting(blogSetting);
                            }

                            needRefresh = true;
                            refreshAdapter();
                            break;
                        }
                        case 2:
                            authHelper.onSessionExpired();
                            break;
                        default:
                            String error = JsonUtils.getString(jObj, "error");
                            if (!TextUtils.isEmpty(error)) {
                                JsonUtils.showError(error);
                            } else
                                JsonUtils.showError("");
                            break;
                    }
                } catch (Exception e) {
                    JsonUtils.showError("");
                }
            }
        });
    }
    public void OnClickImageCropCancel(View v) {
        hideCropView();
    }
    /**
     * Hides the crop view, compresses the cropped bitmap to JPEG through imageHelper, and feeds
     * the bytes into the header upload path. A null result is ignored, and failures are only
     * logged.
     */
    public void OnClickImageCropOK(View v) {
        hideCropView();
        try {
            Bitmap croppedBmp = cropView.getCroppedImage();

            byte[] rawData = imageHelper.compress(croppedBmp, 1024, Bitmap.CompressFormat.JPEG);
            if (rawData != null) {
                onImageBytesReady(rawData, null);
            }

        } catch (Exception e) {
            JsonUtils.logException(e);
        }
    }
    /**
     * Linear scan by rec_id; returns the first match or null. Server replies use it to ignore
     * posts that are no longer listed.
     */
    public BlogInfo findBlogById(long rec_id) {

        for (int i = 0; i < blogList.size(); i++) {
            BlogInfo b = (BlogInfo) blogList.get(i);
            if (b.rec_id == rec_id)
                return b;
        }

        return null;
    }
    /**
     * Returns the first UserInfo attached to a listed post for that user id, so posts by the same
     * author can share one object.
     */
    public UserInfo findUserInfoById(int user_id) {

        for (int i = 0; i < blogList.size(); i++) {
            BlogInfo b = (BlogInfo) blogList.get(i);
            UserInfo u  = b.getUserInfo();
            if (u != null && u.user_id == user_id)
                return u;
        }

        return null;
    }
    /**
     * Empty input sends nothing. On a successful reply each user is saved and attached to every
     * listed post by that user, then the UI refresh is posted to the main thread. Errors are
     * ignored.
     */
    protected void fetchUserInfoGrpc(ArrayList userIdList) {
        if (userIdList.size()<=0)
            return;


        ERApplication.getServerManager().userService.getUsers(userIdList, new StreamObserver<GrpcUserServiceOuterClass.GrpcGetUserResponse>() {
            @Override
            public void onNext(GrpcUserServiceOuterClass.GrpcGetUserResponse response) {
                if (response.getResp().getRetCode() == GrpcPackage.GrpcResponseHeader.RESPONSE_CODE.ST_SUCCESS) {
                    for (int i = 0; i < response.getUserlistCount(); i++) {
                        GrpcUserServiceOuterClass.GrpcUserInfo gUser = response.getUserlist(i);
                        UserInfo u = ERApplication.getServerManager().userService.toUserInfo(gUser);
                        if (u==null)
                            continue;
                        ERApplication.getInstance().localStore.saveUser(u);

                        for (BlogInfo b : (ArrayList<BlogInfo>) blogList) {
                            if (b.user_id == u.user_id) {
                                b.mUserinfo = u;
                            }
                        }
                    }

                    refreshAfterUserLoad();

                }

            }
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onUserAvatarClick(int position) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }

        if (position < 0 || position >= blogList.size())
            return;
        BlogInfo b = (BlogInfo) blogList.get(position);
        this.openUserInfo(b.user_id);
    }

    /**
     * Launched from parentActivity, so it also works when this activity is hosted inside another.
     */
    protected void openUserInfo(int pal_id) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("user_id", pal_id);
        parentActivity.startActivity(intent);

    }
    protected void openZalnoTra(int pal_id) {
        Intent intent = new Intent(this, ZalnoTraActivity.class);
        intent.putExtra("pal_id", pal_id);
        startActivity(intent);
    }

    @Override
    public void onGiftRequested() {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        openZalnoTra(getSession().user_id);
    }
    /**
     * Empty hook that subclasses can override; called at the end of a successful HTTP load.
     */
    public void onBlogLoaded() {

    }
    /**
     * Only the second (confirm) button sends the delete request.
     */
    public void confirmDeleteBlog(long rec_id) {
        AlertDialogBuilder alert = new AlertDialogBuilder(parentActivity);
        alert.title(getString(R.string.notify)).content(getString(R.string.confirm_del)).buttonCount(2).buttonText(getString(R.string.button_cancel), getString(R.string.button_confirm)).show();

        alert.setOnButtonClick(new DialogButtonListener() {
            @Override
            public void onButtonClick() {
                alert.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onButtonClick() {
                deleteBlogRequest(rec_id);
                alert.dismiss();
            }
        });
    }

    @Override
    public void onDeleteClick(int position) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        if (position < 0 || position >= blogList.size())
            return;
        BlogInfo b = (BlogInfo) blogList.get(position);
        confirmDeleteBlog(b.rec_id);
    }

    /**
     * Clears replyBlogId along with closing the comment editor; replyToUserId and replyNickname
     * are left for the add-comment path.
     */
    protected void cancelCommentEdit() {

        hideInputMethod();

        replyBlogId = 0;
        commentEditView.close();
    }

    /**
     * Closes whichever editor is visible, checking the legacy one first, and shows the list that
     * showEditor hid.
     */
    protected void hideEditViews() {
        hideInputMethod();

        if (legacyEditView.getVisibility() == View.VISIBLE) {
            legacyEditView.close();
        }else if (blogEditView.getVisibility() == View.VISIBLE) {
            blogEditView.close();
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Main mode restores the list and buttons and runs any pending refresh. Comment mode restores
     * only the buttons hidden by showCommentInput.
     */
    @Override
    public void onViewModeChanged(int mode) {
        if (mode == viewModeMain) {
            writeButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            backToTopButton.setVisibility(View.VISIBLE);
            if (needRefresh) {
                refreshBlogs();
            }

        } else if (mode == viewModeComment) {
            writeButton.setVisibility(View.VISIBLE);
            backToTopButton.setVisibility(View.VISIBLE);


        }

    }

    @Override
    public void onBlogSettingClick() {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }

        Intent i = new Intent(this, BlogSettingActivity.class);
        startActivity(i);
    }

    /**
     * Only the owner of the blog being shown gets the header menu. It first makes sure a
     * blogSetting exists and is saved, since the title dialog reads it.
     */
    @Override
    public void onBlogHeaderClick() {
        if (palId != 0 && palId == getSession().user_id) {
            hideInputMethod();

            final Dialog dlg = new Dialog(parentActivity, 0);
            dlg.setTitle(getString(2132018139));
            dlg.setContentView(2131558676);

            if (blogSetting == null) {
                blogSetting = new BlogSetting();
                blogSetting.user_id = getSession().user_id;
                blogSetting.public_flag = publicFlag;
                blogSetting.blog_title = "";
                blogSetting.image_thumb_url = "";
                ERApplication.getInstance().localStore.saveBlogSetting(blogSetting);
            }

            Button btnImage = (Button) dlg.findViewById(2131362099);
            btnImage.setText(getResources().getString(2132018236));
            btnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags are needed: cropPending sends the picked image to the crop view,
                    // and pendingImageUpload lets the cropped bytes be uploaded.
                    pendingImageUpload = true;
                    cropPending = true;
                    pickImage();
                    dlg.dismiss();
                }
            });

            Button btnClearImage = (Button) dlg.findViewById(2131362100);
            btnClearImage.setText(getResources().getString(2132018307));
            btnClearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearBlogImage();
                    dlg.dismiss();
                }
            });

            Button btnTitle = (Button) dlg.findViewById(2131362101);
            btnTitle.setText(getResources().getString(2132018251));
            btnTitle.setVisibility(View.VISIBLE);
            btnTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTitleDialog();
                    dlg.dismiss();
                }
            });

            Button btnCancel = (Button) dlg.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });

            if (dlg.getWindow() != null) {
                dlg.getWindow().getAttributes().windowAnimations = 2130772000;
                dlg.getWindow().setGravity(Gravity.BOTTOM);
            }
            dlg.show();
        }
    }

    @Override
    public void onEmptyClickAction(int position) {

    }

    /**
     * Only text posts (content_type 0) by the current user can be edited; showEditor checks the
     * same two rules.
     */
    @Override
    public void onEditBlog(int position) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        if (position < 0 || position >= blogList.size())
            return;
        BlogInfo b = (BlogInfo) blogList.get(position);
        if (b.content_type == 0) {
            if (b.user_id == getSession().user_id)
                showEditor(b);
        }

    }

    @Override
    public void onShareClick() {
        imageHelper.share(getHostContext(), PhotoActivity.shareContent);
    }

    /**
     * The first three entries are always present; entries 3 and 4 are added only for someone
     * else's post while gifts are enabled. By index, 0 sends review 1, 1 sends review -1, 2 opens
     * the comment menu with no comment or reviewer, 3 starts the points unlock, and 4 opens
     * ZalnoTraActivity for the author.
     */
    @Override
    public void showBlogOptionsMenu(int pos) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        if (pos < 0 || pos >= blogList.size())
            return;

        BlogInfo b = (BlogInfo) blogList.get(pos);
        ArrayList options = new ArrayList();
        options.add(getString(R.string.title_report));
        options.add(getString(2132017918));
        options.add(getString(2132017870));

        if (b.user_id != getSession().user_id && ERApplication.getSettings().isGiftEnabled()) {
            int points = ERApplication.getSettings().getUserConfig().points;
            // The gift label shows the current points balance when it is above zero.
            if (points<=0)
                options.add(getString(R.string.gift_reward));
            else
                options.add(String.format(getString(R.string.gift_reward_format), ERApplication.getSettings().getUserConfig().points));
            LocalDataStore dbuser = LocalDataStore.getInstance(getApplicationContext());
            UserInfo u = dbuser.getUser(b.user_id);
            // The last label depends on whether the author's stored sex field is 2; a missing
            // local record uses the other label.
            if ((u != null) && (u.sex == 2))
                options.add(getString(R.string.shield_girl));
            else
                options.add(getString(R.string.shield_guy));
        }

        OptionSheetDialog addSelectDialog = new OptionSheetDialog(parentActivity, (String[]) options.toArray(new String[0]), null);
        addSelectDialog.showTitle(false).cancelText(getString(R.string.button_cancel)).show();

        addSelectDialog.setOnItemClick(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                addSelectDialog.dismiss();

                switch (position) {
                    case 0:
                        reviewBlog(b.rec_id, 1);
                        break;
                    case 1:
                        reviewBlog(b.rec_id, -1);
                        break;
                    case 2:
                        showCommentMenu(b.rec_id, 0, 0);
                        break;
                    case 3:
                        // The conditions are checked again, since positions 3 and 4 exist only
                        // when they hold.
                        if ((b.user_id != getSession().user_id) && ERApplication.getSettings().isGiftEnabled()) {
                            checkPointsBeforeUnlock(b);
                        }
                        break;
                    case 4:
                        if ((b.user_id != getSession().user_id) && ERApplication.getSettings().isGiftEnabled()) {
                            openZalnoTra(b.user_id);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadingStart(int position) {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onLoadingEnd(int position) {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a cached audio file. Everything else is stopped and this item marked playing (3)
     * before the player is built, and it returns to idle (1) on completion or on any exception.
     * The player is prepared synchronously, and the stream is closed after start.
     */
    public void playAudioFile(File file, final long blog_id, final long comment_id) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Must come before updatePlayStatus, because stopAudioPlayback resets every post to
            // idle and would undo the status 3 set next.
            stopAudioPlayback();

            updatePlayStatus(blog_id, comment_id, 3);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();

                    updatePlayStatus(blog_id, comment_id, 1);
                }
            });
            fis.close();
        } catch (Exception e) {
            JsonUtils.logException(e);
            updatePlayStatus(blog_id, comment_id, 1);
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Does nothing until a player exists. It then resets every post's playstatus to 1, but not
     * comments; onCommentAudioClick resets its comment itself.
     */
    public void stopAudioPlayback() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                for (BlogInfo b : (ArrayList<BlogInfo>) blogList) {
                    if (b.playstatus != 1) {
                        b.playstatus = 1;
                    }
                }
                refreshAdapter();
            }
        } catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    // play status: 1 idle, 2 downloading, 3 playing; content type 2 is audio
    protected void updatePlayStatus(long blog_id, long comment_id, int status) {
        // Setting status 3 first demotes any other post or comment shown as playing, so only one
        // item shows playing. comment_id 0 then targets the post itself rather than one of its
        // comments.
        if (status == 3) {
            for (int i = 0; i < blogList.size(); i++) {
                BlogInfo b = (BlogInfo) blogList.get(i);
                if (b.content_type == 2 && b.playstatus == 3) {
                    b.playstatus = 1;
                }
                for (int j = 0; j < b.comment_list.size(); j++) {
                    BlogComment comment = b.comment_list.get(j);
                    if (comment.content_type == 2 && comment.playstatus == 3) {
                        comment.playstatus = 1;
                    }
                }
            }
        }
        BlogInfo b = findBlogById(blog_id);
        if (b != null) {
            if (comment_id == 0) {
                b.playstatus = status;
            } else {
                BlogComment comment = b.find_comment(comment_id);
                if (comment != null) {
                    comment.playstatus = status;
                }
            }
        }
        blogAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads into the file cache under hash plus extension. Failure returns the item to idle
     * with an error toast. On success it plays only if the user still wants this URL and autoplay
     * was asked for. The URL must contain a '.', as substring(-1) would throw.
     */
    public void downloadAudio(final long blog_id, final long comment_id, final String url, final boolean autoplay) {
        final String ext = url.substring(url.lastIndexOf("."));
        final BasicBlogActivity activity = this;

        ERApplication.getPlayer().download(this, url, null, new FileDownloadCallback() {
            @Override
            public void onError(String error) {
                ToastHelper.error(activity, getString(R.string.msg_audio_failed), 1, true).show();

                BlogInfo b = findBlogById(blog_id);
                if (b == null)
                    return;
                if (comment_id == 0) {
                    b.playstatus = 1;
                } else {
                    BlogComment c = b.find_comment(comment_id);
                    if (c != null) {
                        c.playstatus = 1;
                    }
                }
                refreshAdapter();
            }

            @Override
            public void onProgress(long writeSize, long totalSize) {

            }

            @Override
            public void onComplete(byte[] data) {
                // Same naming as getAudioFileName, so later taps find this file in the cache.
                String localUrl = JsonUtils.hashFileName(url) + ext;
                ERApplication.getInstance().fileCache.save(localUrl, data);
                // play only if this audio is still the one the user asked for
                if (playingUrl.equals(url) && autoplay) {
                    updatePlayStatus(blog_id, comment_id, 3);
                    playAudioFile(ERApplication.getInstance().fileCache.getFile(localUrl), blog_id, comment_id);

                } else {
                    updatePlayStatus(blog_id, comment_id, 1);
                }
            }
        });
    }

    /**
     * Example: a URL ending in "/x.mp3" maps to its hashFileName value followed by ".mp3".
     */
    protected String getAudioFileName(String url) {
        String ext = url.substring(url.lastIndexOf("."));
        String localUrl = JsonUtils.hashFileName(url) + ext;
        return localUrl;
    }

    /**
     * Write either replies to the post (blog_id > 0) or opens a new-post editor. Voice opens the
     * recorder with the blog id, adds the reply target unless it is the current user, and the
     * result comes back as REQUEST_COMMENT_VOICE.
     */
    public void showCommentMenu(final long blog_id, final long comment_id, final int reviewer_id) {

        ArrayList options = new ArrayList();

        options.add(getString(R.string.dialog_write));
        options.add(getString(R.string.dialog_voice));

        final OptionSheetDialog addSelectDialog = new OptionSheetDialog(parentActivity, (String[]) options.toArray(new String[0]), null);
        addSelectDialog.showTitle(false).cancelText(getString(R.string.button_cancel)).show();

        addSelectDialog.setOnItemClick(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                addSelectDialog.dismiss();

                switch (position) {
                    case 0:
                        if (blog_id > 0) {
                            replyToComment(blog_id, comment_id, reviewer_id);
                        } else
                            showEditor(null);

                        break;
                    case 1:
                        Intent intent = new Intent(BasicBlogActivity.this, BlogVoiceRecordActivity.class);
                        if (blog_id > 0) {
                            intent.putExtra("blog_id", blog_id);
                            if (reviewer_id != getSession().user_id)
                                intent.putExtra("reply_user_id", reviewer_id);
                        }
                        intent.putExtra("public_flag", publicFlag);
                        parentActivity.startActivityForResult(intent, REQUEST_COMMENT_VOICE);
                        break;
                }
            }
        });
    }
    /**
     * Builds the comment editor's prefix: the reply word, the target's nickname, and for text
     * comments by someone else the quoted text after " : ". It also sets replyToUserId and
     * replyNickname for the add-comment paths.
     */
    protected void replyToComment(long blogId, long commentId, int userId) {
        final String prefix = getString(R.string.str_reply) + " ";
        String nickname = "";
        BlogInfo blog = findBlogById(blogId);
        if (blog == null)
            return;
        if (commentId > 0) {
            BlogComment c = blog.find_comment(commentId);
            if (c != null) {
                // The nickname comes from the comment's author when that is the target and not the
                // current user, or from the replied-to user when that is the target.
                if (c.reviewer_id == userId && userId != this.getSession().user_id) {
                    nickname = c.reviewer_nicknm;
                    replyNickname = c.reviewer_nicknm;
                } else if (c.replyto_id == userId) {
                    nickname = c.replyto_nicknm;
                    replyNickname = c.replyto_nicknm;

                }

                if (userId != this.getSession().user_id && c.content_type == 0 && userId > 0)
                    nickname += " : " + c.comment;
            }
        }
        replyBlogId = blogId;

        // Replying to yourself becomes a plain comment: the reply target and nickname are cleared.
        if (userId != this.getSession().user_id) {
            replyToUserId = userId;
        } else {
            replyToUserId = 0;
            replyNickname = "";
        }
        // start comment edit
        showCommentInput(blogId, replyToUserId, prefix + nickname);
    }

    /**
     * act=7 with blog_id and rec_id set to the comment id. On success the comment is removed from
     * the cached post only if that post is still listed.
     */
    protected void deleteCommentRequest(final long blog_id, final long comment_id) {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath +"/set_blog.php";

        HashMap<String, String> postData = new HashMap<String, String>();

        postData.put("public_flag", String.valueOf(publicFlag));
        postData.put("blog_id", String.valueOf(blog_id));
        postData.put("rec_id", String.valueOf(comment_id));

        postData.put("act","7");

        RequestSigner.sign(postData);
        ERApplication.getPlayer().post(url, postData, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {

                JsonUtils.showError("");
                ERApplication.getServerList().onRequestFailed();
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {


                try {
                    JSONObject jObj = new JSONObject(content);
                    int ret = jObj.getInt("ret");
                    switch (ret) {
                        case 0: {
                            ToastHelper.success(BasicBlogActivity.this, getString(R.string.msg_op_succ), 0, true).show();
                            BlogInfo b = findBlogById(blog_id);

                            if (b != null) {

                                b.del_comment(comment_id);

                            }
                            needRefresh = true;
                            refreshAdapter();
                            break;
                        }
                        case 2:
                            authHelper.onSessionExpired();
                            break;
                        default:
                            String error = JsonUtils.getString(jObj, "error");
                            if (!TextUtils.isEmpty(error)) {
                                JsonUtils.showError(error);
                            } else
                                JsonUtils.showError("");
                            break;
                    }
                } catch (Exception e) {
                    JsonUtils.showError("");
                }
            }
        });
    }

    /**
     * Builds the comment sheet from three conditions: a reply entry when the target is not the
     * current user, two fixed entries, and a delete entry when the user wrote the comment or owns
     * the post. Positions shift by one when the reply entry is present, so the switch below has
     * one mapping for each case.
     */
    public void showCommentOptions(final long blog_id, final long comment_id, final int reviewer_id) {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }

        BlogInfo b = findBlogById(blog_id);
        if (b == null)
            return;

        BlogComment c = b.find_comment(comment_id);
        if (c ==null)
            return;

        ArrayList options = new ArrayList();

        boolean myComment = false;

        // Post owners may delete any comment on their post, not just their own.
        if (c.reviewer_id == getSession().user_id || b.user_id == getSession().user_id)
            myComment = true;

        boolean replyOption = false;
        if (reviewer_id != getSession().user_id)
            replyOption = true;

        if (replyOption) {
            String reply = getString(R.string.str_reply) + " ";

            if (c.reviewer_id == reviewer_id)
                reply += c.reviewer_nicknm;
            else if (c.replyto_id == reviewer_id) {
                reply += c.replyto_nicknm;
            }

            options.add(reply);
        }

        options.add(getString(2132017870));
        options.add(getString(R.string.dialog_gift));

        if (myComment)
            options.add(getString(R.string.dialog_del));

        final OptionSheetDialog addSelectDialog = new OptionSheetDialog(parentActivity, (String[]) options.toArray(new String[0]), null);
        addSelectDialog.showTitle(false).cancelText(getString(R.string.button_cancel)).show();

        final boolean isReplyOption = replyOption;
        final boolean isMyComment = myComment;
        addSelectDialog.setOnItemClick(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                addSelectDialog.dismiss();
                if (isReplyOption) {
                    switch (position) {
                        // With the reply entry: 0 and 1 open the comment menu, 2 opens the user's
                        // profile, 3 deletes. Without it: 0 opens the comment menu, 1 the profile,
                        // 2 deletes.
                        case 0:
                            showCommentMenu(blog_id, comment_id, reviewer_id);
                            break;
                        case 1:
                            showCommentMenu(blog_id, comment_id, reviewer_id);
                            break;
                        case 2:
                            openUserInfo(reviewer_id);
                            break;
                        case 3:
                            if (isMyComment) {
                                deleteCommentRequest(blog_id, comment_id);
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            showCommentMenu(blog_id, comment_id, reviewer_id);
                            break;
                        case 1:
                            openUserInfo(reviewer_id);
                            break;
                        case 2:
                            if (isMyComment) {
                                deleteCommentRequest(blog_id, comment_id);
                            }
                            break;
                    }
                }
            }
        });
    }
    /**
     * 6291456 is 6 × 1048576 and 2097152 is 2 × 1048576, passed to the trimmer as maxFileSize.
     */
    protected int getMaxFileSize() {
        if (ERApplication.getSettings().isPremium()) {
            return 6291456;
        }
        return 2097152;
    }
    protected int getMaxVideoSeconds() {
        if (ERApplication.getSettings().isPremium()) {
            return 60;
        }
        return 15;
    }


    /**
     * Opens the preview's link, taken from openGraphResult.e(), in an external viewer. A post
     * without a preview or link does nothing.
     */
    @Override
    public void onOpenLink(int pos) {
        if (pos < 0 || pos >= blogList.size())
            return;
        BlogInfo b = (BlogInfo) blogList.get(pos);
        if (b.openGraphResult == null)
            return;
        String url = b.openGraphResult.e();
        if (url == null)
            return;

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Receives a finished preview. The keyword is the link and blog_id is the
     * String.valueOf(rec_id) passed by fetchLinkPreview, so parseLong recovers the id. The result
     * is cached even if the post has since left the list.
     */
    @Override
    public void T(String keyword, String blog_id, OpenGraphResult result) {
        // cache the result

        openGraphCache.put(keyword, result);
        BlogInfo b = findBlogById(Long.parseLong(blog_id));
        if (b == null)
            return;
        b.openGraphResult = result;
        refreshAdapter();
    }
    /**
     * Only text posts get previews, and only their first link is used. No link clears any old
     * preview, and a cache hit attaches at once. A miss clears the stale preview and starts an
     * async fetch, which completes in T.
     */
    public void fetchLinkPreview(BlogInfo b)
    {
        if (b.content_type !=0)
            return;
        try {
            final ArrayList<String> xdetectedlinks = new StringHelper().extractLinks(b.content);

            if (xdetectedlinks.isEmpty()) {
                b.openGraphResult= null;
                refreshAdapter();
                return;
            }
            final String keyword = xdetectedlinks.get(0);
            OpenGraphResult result = openGraphCache.get(keyword);
            if (result==null) {
                if (b.openGraphResult != null) {
                    b.openGraphResult = null;
                    refreshAdapter();
                }
                JsonUtils.log("fetching link preview of " + keyword);
                linkPreviewParser.e(keyword, String.valueOf(b.rec_id));
            } else {
                b.openGraphResult = result;
                refreshAdapter();
            }
        } catch (Exception ex) {
            JsonUtils.logException(ex);
        }
    }

    /**
     * When custom entries are no longer allowed, every one is removed and the adapter's media
     * controller is stopped. When they are allowed and none is listed, one is inserted.
     */
    protected void pruneCustomViews() {
        if (!canAddCustomView()) {
            BlogInfo b = findCustomViewInfo();

            while (b != null) {
                blogList.remove(b);
                b = findCustomViewInfo();
            }
            if (blogAdapter != null) {
                MediaItemController controller = blogAdapter.mediaController;

                if (controller != null)
                    controller.stop();
            }
        } else {
            BlogInfo b = findCustomViewInfo();
            if (b == null)
                insertCustomViewItem();
        }
    }

    @Override
    public void onShowLikes(int position) {

        if (position < 0 || position >= blogList.size())
            return;

        BlogInfo b = (BlogInfo) blogList.get(position);

        Intent intent = new Intent(this, BlogLikeUserListActivity.class);
        intent.putExtra("blog_id", b.rec_id);
        intent.putExtra("review", -1);

        startActivity(intent);
    }
    @Override
    public void onShowComments(int position) {
        BlogInfo b = (BlogInfo) blogList.get(position);

        Intent intent = new Intent(this, BlogCommentListActivity.class);
        intent.putExtra("blog_id", b.rec_id);
        intent.putExtra("public_flag", b.public_flag);
        intent.putExtra("pal_id", b.user_id);

        startActivity(intent);
    }

    @Override
    public void onContentChanged(int pos) {

        needRefresh = true;
    }
    /**
     * Downloads a video post's file into the cache unless it is already there. b.downloading
     * drives the row's progress state. After completion the visible range is reported to the
     * tracker again, once the list has handled the redraw.
     */
    @Override
    public void downloadVideoBlog(final int position) {
        if (position < 0 || position >= blogList.size())
            return;
        final BlogInfo b = (BlogInfo) blogList.get(position);
        if (b.content_type!=4)
            return;
        final String urladdr = b.content;
        String localUrl = ImageGridAdapter.getLocalFileName(urladdr);

        final File dlFile = ERApplication.getInstance().fileCache.getFile(localUrl);

        if (dlFile == null || !dlFile.exists()) {
            b.downloading = true;

            blogAdapter.notifyDataSetChanged();

            ERApplication.getPlayer().downloadToFile(this, urladdr, null, dlFile, new FileDownloadCallback() {
                @Override
                public void onError(String error) {
                    b.downloading = false;
                    blogAdapter.notifyDataSetChanged();
                }

                @Override
                public void onProgress(long writeSize, long totalSize) {

                }

                @Override
                public void onComplete(byte[] data) {
                    b.downloading = false;
                    blogAdapter.notifyDataSetChanged();

                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            visibleItemTracker.onScrollIdle(listScrollHelper, listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
                        }
                    });
                }
            });
        }
    }
    // rotates through the three video players
    protected VideoPlayerManager nextVideoPlayer() {
        // Example: the first three video posts get players 1, 2 and 3, the fourth gets player 1
        // again, so posts far apart in the list share a player.
        if (videoPlayerIndex > 2)
            videoPlayerIndex =0;

        VideoPlayerManager mgr = null;
        if (videoPlayerIndex==0) {
            mgr = videoPlayerFirst;
        } else  if (videoPlayerIndex==1) {
            mgr = videoPlayerSecond;
        } else {
            mgr = videoPlayerThird;
        }

        videoPlayerIndex++;
        return mgr;
    }

    @Override
    public void openNewMsgList() {
        Intent intent = new Intent(this, BlogNewMsgListActivity.class);
        intent.putExtra("public_flag", publicFlag);

        startActivity(intent);
    }
    @Override
    public void openHistoryMessages() {
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        Intent intent = new Intent(this, BlogNewMsgListActivity.class);
        intent.putExtra("public_flag", publicFlag);
        intent.putExtra("history_mode", true);
        startActivity(intent);
    }
    /**
     * Set-up order matters: intent extras, host activity, editors, the three channel slots,
     * buttons, crop view, list listeners, and only then the first load. loadBlogPage reads
     * channelDataList, and the listeners read the editors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity);

        ERApplication.getActivityTracker().register(this);

        palId = getIntent().getIntExtra("pal_id", 0);

        windowMode = getIntent().getBooleanExtra("window_mode", false);
        blogId = getIntent().getLongExtra("blog_id", 0);

        // The back button is hidden when shown in window mode.
        showBackButton = !windowMode;

        // When hosted inside another activity, dialogs and most launches go through the parent.
        if (getParent() != null)
            parentActivity = getParent();
        else
            parentActivity = this;

        hostActivity = parentActivity;


        legacyEditView = (BlogEditViewLegacy) findViewById(R.id.blog_edit_view);

        if (legacyEditView != null) {
            legacyEditView.setVisibility(View.GONE);

            legacyEditView.init(parentActivity, this, viewModeMain);
            legacyEditView.setPublic_flag(publicFlag);
        }

        blogEditView = (BlogEditView) findViewById(R.id.blog_text_edit_view);

        if (blogEditView != null) {
            blogEditView.setVisibility(View.GONE);
            blogEditView.init(parentActivity, this, viewModeMain);
            blogEditView.setPublic_flag(publicFlag);
        }

        commentEditView = (BlogCommentTextEditView) findViewById(R.id.blog_comment_edit_view);

        if (commentEditView != null) {
            commentEditView.setVisibility(View.GONE);
            commentEditView.init(parentActivity, this, viewModeComment);
        }
        channelDataList = new ArrayList();

        for (int i=0; i<3;i++) {
            channelDataList.add(new BlogChannelData());
        }
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);

        writeButton = (ImageButton) findViewById(R.id.button_write);

        if (ApiConfig.writeButtonIcon > 0) {
            writeButton.setImageResource(ApiConfig.writeButtonIcon);

        }

        // The write button is hidden on another user's page.
        if (palId >0 && (palId!=getSession().user_id))
            writeButton.setVisibility(View.GONE);

        backToTopButton = (ImageButton) findViewById(R.id.button_go_top);

        backToTopButton.setVisibility(View.GONE);

        ProgressBar loadingBar2 = (ProgressBar) findViewById(R.id.loading_bar2);

        if (palId > 0) {
            loadingBar2.setVisibility(View.INVISIBLE);
        }

        cropView = (CropImageView) findViewById(R.id.crop_view);

        if (cropView != null) {
            cropView.setCropShape(CropImageView.CropShape.RECTANGLE);
            cropView.setFixedAspectRatio(true);

            cropView.setGuidelines(0);
            if (publicFlag == 0) {
                // The crop view gets a fixed aspect ratio: 320 by 142 for blogs, 320 by 120
                // otherwise.
                cropView.e(320, 142);
            } else {
                cropView.e(320, 120);
            }
        }
        initListView(R.id.listview);

        listScrollHelper = new ListScrollHelperImpl(listView);

        listScrollView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {

                try {
                    if (blogList.size() > 0) {
                        visibleItemTracker.onScroll(
                                listScrollHelper,
                                firstVisibleItem,
                                visibleItemCount,
                                scrollState);
                    }
                } catch (Exception e ) {
                    JsonUtils.logException(e);
                }

                // Endless loading for blogs once the list has more than 20 rows: e.g. 30 rows with
                // the first visible at 21 leaves 9, so the next page loads if none is loading and
                // more exist.
                if (publicFlag==0) {
                    if (totalItemCount > 20) {
                        int remainItemTail = totalItemCount - firstVisibleItem;
                        if (remainItemTail <= 10 && remainItemTail>0) {
                            if (!loadingMore && hasMore) {
                                onLoadMore();
                            }
                        }
                    }
                }

                // Back-to-top shows from the fifth row down, but only while no editor is open,
                // since the editors hide it themselves.
                if (backToTopButton != null && commentEditView.getVisibility()!=View.VISIBLE && blogEditView.getVisibility() != View.VISIBLE && legacyEditView.getVisibility()!=View.VISIBLE) {
                    if (firstVisibleItem >= 5) {
                        if (backToTopButton.getVisibility() == View.GONE) {
                            backToTopButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        backToTopButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored for onScroll; when scrolling settles, the visible range is passed to the
                // tracker.
                BasicBlogActivity.this.scrollState = scrollState;
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (blogList.size() > 0) {
                        visibleItemTracker.onScrollIdle(listScrollHelper, view.getFirstVisiblePosition(), view.getLastVisiblePosition());
                    }
                }
            }
        });

        // Rows moved to the scrap heap stop and release their media controller, so recycled views
        // do not keep playing.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                Object tag = view.getTag();
                if (tag instanceof BlogListAdapter.ViewHolder) {
                    BlogListAdapter.ViewHolder holder = (BlogListAdapter.ViewHolder) tag;
                    if (holder.mediaController != null) {
                        holder.mediaController.stop();
                        holder.mediaController.release();
                    }
                }
            }
        });
        // The owner's own page always starts with a forced refresh.
        if (palId > 0 && (palId == getSession().user_id)) {
            needRefresh = true;
        }
        resetBlogList();

        refreshBlogs();
    }
    /**
     * Actions added here must have a matching branch in onBroadcastReceived, or they fall through
     * to the superclass handler.
     */
    @Override
    public void registerActions(IntentFilter intentFilter) {
        super.registerActions(intentFilter);

        intentFilter.addAction(BLOG_POST_ACTION);
        intentFilter.addAction(BLOG_COMMENT_POST_ACTION);
        intentFilter.addAction("ACTION_BLOG_ACT_FINISHED");
        intentFilter.addAction("ACTION_BLOG_COMMENT_ADD");
        intentFilter.addAction("ACTION_BLOG_COMMENT_DEL");

        intentFilter.addAction("ACTION_LOCATION_UPDATED");
        intentFilter.addAction("ACTION_LOCATION_FAILED");
        intentFilter.addAction("ACTION_ADDRESS_FAILED");
        intentFilter.addAction("ACTION_REWARDVIDEO_READY");
        intentFilter.addAction("USER_BLACKLIST_UPDATE");
    }



    /**
     * Permission codes 4 and 5 only log the outcome; nothing is retried.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    JsonUtils.log("WRITE_EXTERNAL_STORAGE Permission Granted");

                } else {

                    JsonUtils.log("WRITE_EXTERNAL_STORAGE Permission Denied");
                }
                return;
            }
            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    JsonUtils.log("ACCESS_CAMERA Permission Granted");

                } else {
                    JsonUtils.log("ACCESS_CAMERA Permission Denied");
                }
                return;
            }
        }
    }

    /**
     * Voice results add the new comment locally when the post is listed, and refresh the feed when
     * it is a new voice post or the post is missing. Video results refresh on success. Trim
     * results go on to VideoBlogEditActivity, whose result returns as REQUEST_VIDEO_RECORD. Other
     * codes go to the visible editor and then to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COMMENT_VOICE) {
            if (data == null)
                return;

            long blogId = data.getLongExtra("blog_id", 0);
            int reply_user_id = data.getIntExtra("reply_user_id", 0);
            int rec_id = data.getIntExtra("rec_id", 0);
            String file = data.getStringExtra("content");
            int secs = data.getIntExtra("secs", 0);
            if (blogId == 0) {
                needRefresh = true;
                refreshBlogs();
                return;
            }
            // update list
            BlogInfo blog = findBlogById(blogId);
            if (blog == null) {
                needRefresh = true;
                refreshBlogs();
                return;
            }
            BlogComment item = new BlogComment();
            item.rec_id = rec_id;
            item.replyto_id = reply_user_id;
            item.replyto_nicknm = "";

            if (reply_user_id > 0) {
                UserInfo u = ERApplication.getInstance().localStore.getUser(reply_user_id);
                if (u != null) {
                    item.replyto_nicknm = u.nick_nm;
                } else {
                    item.replyto_nicknm = replyNickname;
                }
            }
            replyNickname = "";
            UserInfo u = ERApplication.getInstance().localStore.getUser(getSession().user_id);
            item.reviewer_id = getSession().user_id;
            item.reviewer_nicknm = u.nick_nm;

            item.comment = JsonUtils.formatContent(file);
            // content_type 2 marks the comment as audio, and secs is its length, shown by the
            // adapter.
            item.content_type = 2;
            item.content_size = secs;

            blog.add_comment(item, this, this);


            blog.comment_cnt++;

            // refresh list view
            blogAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_VIDEO_RECORD) {
            if (resultCode == RESULT_OK) {
                needRefresh = true;

                refreshBlogs();
            }
        } else if (requestCode == REQUEST_VIDEO_TRIM) {
            if (resultCode == RESULT_OK) {
                String mp4FileName = data.getStringExtra("mp4_file_nm");
                int secs = data.getIntExtra("secs", 0);

                Intent intent = new Intent(this, VideoBlogEditActivity.class);
                intent.putExtra("mp4_file_nm", mp4FileName);
                intent.putExtra("secs", secs);
                intent.putExtra("public_flag", publicFlag);
                if (hostActivity == null)
                    startActivityForResult(intent, REQUEST_VIDEO_RECORD);
                else
                    hostActivity.startActivityForResult(intent, REQUEST_VIDEO_RECORD);
            }
        } else {
            if (legacyEditView.getVisibility() == View.VISIBLE) {
                legacyEditView.onActivityResult(requestCode, resultCode, data);
            } else if (blogEditView.getVisibility() == View.VISIBLE) {
                blogEditView.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * blogId must be positive. The buttons hidden here come back in onViewModeChanged when the
     * comment editor reports main or comment mode.
     */
    protected void showCommentInput(long blogId, int replyToUserId, final String replyPrefix) {
        if (blogId <= 0)
            return;

        BlogInfo b = findBlogById(blogId);

        commentEditView.open(b, replyToUserId, replyPrefix);

        writeButton.setVisibility(View.GONE);
        backToTopButton.setVisibility(View.GONE);
    }

    public void OnClickAdd(View v) {
        ERApplication.getInstance().soundEffects.playClick(v);

        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        showAddMenu();
    }

    public void OnClickBackToTop(View v) {

        listView.setSelection(0);
        backToTopButton.setVisibility(View.GONE);
    }


    /**
     * A null post opens the new-post editor. A post opens the legacy editor, but only for the
     * current user's own text post. The list is hidden until hideEditViews shows it again.
     */
    protected void showEditor(BlogInfo b) {
        if (b != null) {
            if (b.user_id != getSession().user_id)
                return;
            if (b.content_type != 0)
                return;
        }

        listView.setVisibility(View.GONE);
        writeButton.setVisibility(View.GONE);
        backToTopButton.setVisibility(View.GONE);

        commentEditView.setVisibility(View.GONE);

        if (b == null) {
            blogEditView.reset();
            blogEditView.open();
        } else {
            legacyEditView.edit(b);
            legacyEditView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Write opens the new-post editor, voice opens the recorder without a blog id (a voice post),
     * and share calls onShareClick.
     */
    public void showAddMenu() {
        ArrayList options = new ArrayList();

        options.add(getString(R.string.dialog_write));
        options.add(getString(R.string.dialog_voice));
        options.add(getString(R.string.dialog_share));

        final OptionSheetDialog addSelectDialog = new OptionSheetDialog(parentActivity, (String[]) options.toArray(new String[0]), null);
        addSelectDialog.showTitle(false).cancelText(getString(R.string.button_cancel)).show();

        addSelectDialog.setOnItemClick(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                addSelectDialog.dismiss();

                switch (position) {
                    case 0:
                        showEditor(null);
                        break;
                    case 1:

                        Intent intent = new Intent(BasicBlogActivity.this, BlogVoiceRecordActivity.class);
                        intent.putExtra("public_flag", publicFlag);
                        parentActivity.startActivityForResult(intent, REQUEST_COMMENT_VOICE);
                        break;
                    case 2:
                        onShareClick();
                        break;
                }
            }
        });

    }

    /**
     * An open post editor closes first and runs any pending refresh; otherwise an open comment
     * editor is closed.
     */
    public void OnClickBack(View v)
    {
        if (legacyEditView.getVisibility() == View.VISIBLE || blogEditView.getVisibility() == View.VISIBLE) {
            hideEditViews();
            if (needRefresh) {
                refreshBlogs();
            }
        }else if (commentEditView.getVisibility() == View.VISIBLE) {
            cancelCommentEdit();
        }
    }

    /**
     * Back closes the crop view, then a post editor, then the comment editor, and only then leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (cropMode) {
            hideCropView();
        } else if (legacyEditView.getVisibility() == View.VISIBLE || blogEditView.getVisibility() == View.VISIBLE) {
            hideEditViews();
        }else if (commentEditView.getVisibility() == View.VISIBLE) {
            cancelCommentEdit();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * A login change forces rf=1. The cached header setting is reloaded for user pages. The
     * visible list reloads once older than blogRefreshSecs (blogs) or momentRefreshSecs (moments),
     * e.g. 300 means 300000 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (authHelper.changed) {
            needRefresh = true;
            authHelper.changed = false;
        }

        if (palId > 0) {
            blogSetting = ERApplication.getInstance().localStore.getBlogSetting(palId, publicFlag);
        }
        // A list holding even the placeholder skips this; only a fully empty list triggers the
        // early reload.
        if (blogList.size() == 0) {
            refreshBlogs();
            return;
        }

        if (listView.getVisibility() == View.VISIBLE) {
            Date nextdate = new Date();

            if (publicFlag==0) {
                long refreshSecs = nextdate.getTime() - lastRefreshDate.getTime();

                JsonUtils.log(String.format(Locale.US, "last refresh is %d secs ago", refreshSecs/1000));
                if (nextdate.getTime() - lastRefreshDate.getTime() >= ApiConfig.blogRefreshSecs* 1000) {
                    refreshBlogs();
                }
            } else {
                if (nextdate.getTime() - lastRefreshDate.getTime() >= ApiConfig.momentRefreshSecs* 1000) {
                    refreshBlogs();
                }
            }

            refreshAdapter();
        }
    }

    /**
     * Creates the adapter on first call and binds it to the list; later calls only push sortMode
     * and redraw. Unread count and header settings are refreshed each time, and the tracker is
     * told the visible range after layout.
     */
    public void refreshAdapter() {
        if (blogAdapter == null) {
            blogAdapter = new BlogListAdapter(this, blogList,
                    2131558579, (BlogListAdapter.BlogCommentAdapterListener) this);
            blogAdapter.publicFlag = publicFlag;
            blogAdapter.sortMode = sortMode;
            blogAdapter.palId = palId;
            // The general blog feed uses simplified rows; user pages and moments use full rows.
            if (publicFlag == 0 && palId == 0)
                blogAdapter.rowLayout = R.layout.blog_simplified_row;
            else
                blogAdapter.rowLayout = R.layout.blog_row;

            blogAdapter.palInfo = ERApplication.getInstance().localStore.getUser(palId);

            listView.setAdapter(blogAdapter);
        } else {
            blogAdapter.sortMode = sortMode;
            blogAdapter.notifyDataSetChanged();
        }

        if (publicFlag == 0) {
            blogAdapter.unreadCount = MessageCounter.getInstance(getApplicationContext()).blogLog.getUnreadCount();
        } else {
            blogAdapter.unreadCount = MessageCounter.getInstance(getApplicationContext()).momentLog.getUnreadMomentCount();
        }

        if (blogSetting == null) {
            blogAdapter.blogSetting = new BlogSetting();
            blogAdapter.blogSetting.blog_title = "";
            blogAdapter.blogSetting.image_thumb_url = "";
        } else
            blogAdapter.blogSetting = blogSetting;

        if (blogList.size() > 0) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    visibleItemTracker.onScrollIdle(listScrollHelper, listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
                }
            });
        }

    }

    /**
     * Stops all three shared video players when the activity leaves the screen; the audio player
     * is not touched here.
     */
    @Override
    public void onStop() {
        super.onStop();
        videoPlayerFirst.stop();
        videoPlayerSecond.stop();
        videoPlayerThird.stop();
    }
}
