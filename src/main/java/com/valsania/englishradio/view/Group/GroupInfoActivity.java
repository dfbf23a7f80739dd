/*
 * Shows one chat group's details and lets the current user act on it: edit the name, description,
 * notice and their own nickname, join, quit, dissolve, hand over ownership, add or remove members,
 * replace the group picture and switch per-group settings. The group id comes from the launching
 * intent. The cached GroupInfo is drawn at once and then refetched from the server when its member
 * list or local timestamp is empty or the local and remote timestamps differ. Each server action
 * fills a parameter map with the group id, signs it with RequestSigner and posts it; on ret 0 the
 * reply is written into groupInfo, the database helper and the group manager, and then
 * refreshViews redraws. Picker screens report back through onActivityResult by request code, and
 * local broadcasts either reload the cached record or close the screen.
 */
package com.valsania.englishradio.view.Group;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.GridItemAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valsania.datastruct.GridItem;
import com.valsania.datastruct.GroupInfo;
import com.valsania.datastruct.UserGroup;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.GridViewEx;
import com.valsania.englishradio.view.ImagePagerActivity;
import com.valsania.englishradio.view.User.UserInfoActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import listener.ConfirmListener;
import listener.DialogItemClickListener;

import http.HttpCallback;

import toast.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dialog.ActionSheetDialog;
import dialog.ErrorDialog;
import dialog.SweetAlertBuilder;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import broadcast.LocalBroadcast;

import base.PhotoActivity;

/**
 * Fields such as cropView, pendingImage and bitmapUtils, and methods such as takePhoto and
 * decodeBitmap, are not declared here, so they come from the superclass chain, as do the crop
 * callbacks and the broadcast hooks overridden below.
 */
public class GroupInfoActivity extends PhotoActivity {
    /**
     * Working copy of the group record. Every redraw reads it and server replies write into it.
     * The membership-changed and info-changed broadcasts replace it with a fresh database read.
     */
    private GroupInfo groupInfo = null;
    /**
     * The grid view is looked up once in onCreate. refreshMemberGrid gives it the adapter and a
     * click listener again on every rebuild.
     */
    protected GridViewEx memberGrid = null;
    /**
     * Created on the first refreshMemberGrid call. After that its item list is cleared and
     * refilled in place, so the same adapter instance serves every refresh.
     */
    protected GridItemAdapter memberAdapter = null;

    private FancyButton joinButton = null;
    private FancyButton saveButton = null;
    /**
     * Holds the last value passed to setSaveButtonVisible. refreshViews and onCropResult can also
     * change the button's visibility directly without touching this flag.
     */
    private boolean saveVisible = false;

    /**
     * True while the crop layout replaces the upper layout. onBackPressed checks it so that Back
     * leaves crop mode instead of closing the screen.
     */
    protected boolean editMode = false;
    /**
     * Taken from the "group_id" extra, or 0 when the extra is absent. Most reply handlers compare
     * the "a" field of the reply with this value and drop replies for any other group.
     */
    private int groupId = 0;

    /**
     * Created by showProgressTitle and then retitled by showSuccessTitle or showErrorTitle. Those
     * two dereference it directly, so showProgressTitle must run first in the same flow.
     */
    private SweetAlertDialog alertDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_info_activity);

        Intent intent = getIntent();
        groupId = intent.getIntExtra("group_id", 0);
        // Starts from the locally cached record. A missing row falls back to a new empty
        // GroupInfo, so the refreshViews call below has a non-null object to draw.
        groupInfo = ERApplication.getInstance().dbHelper.getGroupInfo(groupId);
        if (groupInfo == null)
            groupInfo = new GroupInfo();


        memberGrid = (GridViewEx) findViewById(R.id.member_grid);
        cropView = (CropImageView)findViewById(R.id.mCropImageView);
        // The crop view is set up as a rectangular crop with a fixed aspect ratio before any image
        // is loaded into it. onCropUriSelected loads the image later.
        cropView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropView.setFixedAspectRatio(true);
        cropView.setGuidelines(0);
        cropView.e(1, 1);

        joinButton = (FancyButton) findViewById(R.id.join_btn);
        saveButton = (FancyButton) findViewById(R.id.save_btn);

        // The cached data is drawn before any network request, so the screen is filled while
        // loadGroupInfo runs.
        refreshViews();
        // Reloads when the cache is incomplete or stale. For example, members "3,8" with local
        // time "t1" and remote time "t2" triggers a fetch, while equal times and a non-empty
        // member list skip it. The transfer, free-to-join and quit handlers can leave local and
        // remote times different on purpose, which forces this reload the next time the screen
        // opens.
        if (JsonUtils.isEmpty(groupInfo.members) || JsonUtils.isEmpty(groupInfo.local_update_time) || !groupInfo.local_update_time.equals(groupInfo.remote_update_time) ) {
            loadGroupInfo();
        }
    }

    /**
     * Fetches the full group record and replaces the cached fields with it. A reply whose ret is
     * not 0 leaves the cache and the screen unchanged.
     */
    private void loadGroupInfo() {
        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The base URL is read from the server list on every request, so a reload of that list
        // changes the target of later calls.
        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/get_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "5");
        params.put("group_id", String.valueOf(groupId));

        // The map is signed only after every parameter has been put in. Each request builder below
        // keeps this order of filling the map first and then signing it.
        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        JSONObject a_json = json.getJSONObject( "a" );
                        // load_fromJSON fills the shared groupInfo from the nested "a" object. The
                        // record is then saved to both the database and the group manager, so
                        // later lookups in either store return the new data.
                        groupInfo.load_fromJSON(GroupInfoActivity.this, a_json);
                        ERApplication.getInstance().dbHelper.saveGroupInfo(groupInfo);
                        ERApplication.getInstance().groupManager.saveUserGroup(groupInfo);
                        refreshViews();
                    }
                }
                catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                // The spinner made visible before the request is hidden here. The local variable
                // is captured by the callback, so each request hides the view it looked up itself.
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Records the flag in saveVisible and then shows or removes the save button. A missing button
     * is tolerated, and the flag is still recorded.
     */
    private void setSaveButtonVisible(boolean visible) {
        saveVisible = visible;
        if (visible) {
            if (saveButton != null) {
                saveButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (saveButton != null) {
                saveButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the screen into crop mode by hiding the upper layout and showing the crop layout.
     * exitEditMode reverses both visibility changes.
     */
    private void enterEditMode() {
        editMode = true;
        findViewById(R.id.upper_layout).setVisibility(View.GONE);

        findViewById(R.id.crop_image_layout).setVisibility(View.VISIBLE);
    }

    private void showSuccessToast() {
        Toast.makeText(getApplicationContext(), getString(R.string.operation_succ), Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the server to make palUserId the owner. It is reached only through
     * confirmTransferOwnership, after the user picked a member and confirmed.
     */
    private void transferOwnership(int palUserId) {

        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "5");
        params.put("group_id", String.valueOf(groupId));
        params.put("pal_id", String.valueOf(palUserId));

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject json = new JSONObject(content);

                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        // The reply carries the group id in "a". A reply for a different group
                        // returns before anything is changed.
                        int group_id = JsonUtils.optInt(json, "a");
                        if (groupId != group_id)
                            return;

                        // Fields "b" and "c" of the reply hold the new owner id and the member
                        // list string. They overwrite the cached values.
                        groupInfo.owner_id = JsonUtils.optInt(json, "b");
                        groupInfo.members = JsonUtils.getString( json, "c" );

                        // The new server time "d" is copied into both timestamps only when the
                        // cache was already current. Example: local "t1" and remote "t1" with d =
                        // "t2" make both "t2". Local "t0" and remote "t1" become local "t0" and
                        // remote "t2", so the next onCreate still reloads.
                        if (groupInfo.remote_update_time.equals(groupInfo.local_update_time)) {
                            groupInfo.remote_update_time = JsonUtils.getString(json, "d");
                            groupInfo.local_update_time = groupInfo.remote_update_time;
                        } else {
                            groupInfo.remote_update_time =  JsonUtils.getString(json, "d");
                        }

                        // This saves only to the database, unlike loadGroupInfo, which also writes
                        // to the group manager.
                        ERApplication.getInstance().dbHelper.saveGroupInfo(groupInfo);

                        showSuccessToast();
                        // The redraw recomputes isOwner from the new owner_id. This removes the
                        // owner-only controls and the remove pseudo item from the grid for the
                        // previous owner.
                        refreshViews();
                    }
                    else {
                        String message = JsonUtils.getString(json, "message");
                        JsonUtils.showError(message);
                    }
                }
                catch (JSONException e) {
                    JsonUtils.logException(e);

                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Sends one or more editable texts. A null argument is left out of the request, so the server
     * changes only the fields that were passed. showEditDialog passes exactly one non-null value.
     */
    private void updateGroupInfo(String group_name, String group_desc, String group_notice) {

        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "1");
        params.put("group_id", String.valueOf(groupId));
        if (group_name != null) {
            params.put("grp_nm", group_name );
        }
        if (group_desc != null) {
            params.put("grp_desc", group_desc );
        }
        if (group_notice != null) {
            params.put("notice", group_notice );
        }

        RequestSigner.sign(params);

        // This request goes through postRequest, while the other calls in this class use post.
        ERApplication.getPlayer().postRequest(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject json = new JSONObject(content);

                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        int group_id = JsonUtils.optInt(json, "a");
                        if (groupId != group_id)
                            return;

                        // Each of "b" to "e" is applied only if the reply contains it. A field the
                        // server did not echo keeps its cached value.
                        if (json.has("b")) {
                            groupInfo.group_nm = JsonUtils.getText(json, "b");
                        }
                        if (json.has("c")) {
                            groupInfo.group_desc = JsonUtils.getText(json, "c");
                        }

                        if (json.has("d")) {
                            groupInfo.notice = JsonUtils.getText(json, "d");
                        }

                        if (json.has("e")) {
                            groupInfo.notice_time = JsonUtils.getString( json, "e" );
                        }

                        ERApplication.getInstance().dbHelper.saveGroupInfo(groupInfo);
                        ERApplication.getInstance().groupManager.saveUserGroup(groupInfo);
                        refreshViews();


                        // This activity is itself registered for NOTIFICATION_GROUP_INFO_CHANGED.
                        // On receipt it rereads groupInfo from the database and redraws a second
                        // time.
                        Intent intent = new Intent("NOTIFICATION_GROUP_INFO_CHANGED");
                        LocalBroadcast.send(intent);
                    }
                    else {
                        String message = JsonUtils.getString(json, "message");
                        JsonUtils.showError(message);
                    }
                }
                catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * value is 1 when the free-to-join toggle is checked and 0 otherwise, as computed in
     * OnClickSwitchFreeToJoin.
     */
    private void setFreeToJoin(int value) {

        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "11");
        params.put("group_id", String.valueOf(groupId));
        params.put("val", String.valueOf(value));

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject json = new JSONObject(content);

                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        int group_id = JsonUtils.optInt(json, "a");
                        if (groupId != group_id)
                            return;

                        // The flag stored is the one the server returns in "b", not the value that
                        // was sent.
                        groupInfo.free_to_join = JsonUtils.optInt(json, "b");


                        // This uses the same timestamp rule as transferOwnership, with the new
                        // server time in "c".
                        if (groupInfo.remote_update_time.equals(groupInfo.local_update_time)) {
                            groupInfo.remote_update_time = JsonUtils.getString(json, "c");
                            groupInfo.local_update_time = groupInfo.remote_update_time;
                        } else {
                            groupInfo.remote_update_time = JsonUtils.getString(json, "c");
                        }

                        ERApplication.getInstance().dbHelper.saveGroupInfo(groupInfo);
                    }
                    else {
                        String message = JsonUtils.getString(json, "message");
                        JsonUtils.showError(message);
                    }
                    // Runs after both success and a server refusal, so the toggle ends up showing
                    // the stored flag. A refused change therefore flips the toggle back.
                    ToggleButton tb = (ToggleButton) findViewById(R.id.free_to_join_tb);
                    if (tb != null) {
                        tb.setChecked(groupInfo.free_to_join == 1);
                    }
                }
                catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                // On a network failure the toggle is also reset from the cached flag, which undoes
                // the tap the user made.
                ToggleButton tb = (ToggleButton) findViewById(R.id.free_to_join_tb);
                if (tb != null) {
                    tb.setChecked(groupInfo.free_to_join == 1);
                }
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The nickname is kept on the user's UserGroup record, not on GroupInfo, so the reply updates
     * that record and a member timestamp.
     */
    private void updateNickname(String newNickname) {

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "7");
        params.put("group_id", String.valueOf(groupId));
        params.put("nicknm", newNickname );

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject json = new JSONObject(content);

                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        int group_id = JsonUtils.optInt(json, "a");
                        if (groupId != group_id)
                            return;

                        // When the user has no UserGroup record for this group, only the member
                        // timestamp below is stored.
                        UserGroup grp = ERApplication.getInstance().groupManager.getUserGroup(groupId);
                        if (grp != null) {
                            grp.nick_nm = JsonUtils.getText(json,"b");
                            // The in-memory value stays as JsonUtils.getText returned it. The
                            // database column receives the JsonUtils.escape form of the same text.
                            ERApplication.getInstance().dbHelper.updateGroupField(groupId, "nick_nm", JsonUtils.escape(grp.nick_nm));
                        }
                        groupInfo.remote_member_update_time = JsonUtils.getString(json, "c");
                        // The member update time is written to its own database field instead of
                        // through saveGroupInfo.
                        ERApplication.getInstance().dbHelper.updateMemberTime(groupId, "remote_member_update_time", groupInfo.remote_member_update_time);
                        refreshViews();
                    } else {
                        String message = JsonUtils.getString(json, "message");
                        JsonUtils.showError(message);
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    /**
     * active is the enable_notify value requested. OnClickSwitchMuteNotification sends 0 when the
     * mute toggle is checked and 1 when it is not.
     */
    private void setMuteNotification(int active) {
        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "8");
        params.put("group_id", String.valueOf(groupId));
        params.put("val", String.valueOf(active));

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject json = new JSONObject(content);

                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        int group_id = JsonUtils.optInt(json, "a");
                        if (groupId != group_id)
                            return;

                        UserGroup grp = ERApplication.getInstance().groupManager.getUserGroup(groupId);
                        if (grp != null) {
                            // The server's "b" becomes enable_notify on the in-memory record, and
                            // the same record is then written to the database.
                            grp.enable_notify = JsonUtils.optInt(json, "b");

                            ERApplication.getInstance().dbHelper.updateUserGroup(grp);

                        }
                    }
                    else {
                        String message = JsonUtils.getString(json, "message");
                        JsonUtils.showError(message);
                    }
                }
                catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                // This runs in every outcome and resets the mute toggle from the stored record: it
                // is checked when enable_notify is 0. Example: a server that keeps 1 leaves the
                // toggle unchecked even if the user had just checked it.
                UserGroup grp = ERApplication.getInstance().groupManager.getUserGroup(groupId);
                if (grp != null) {
                    ToggleButton tb = (ToggleButton) findViewById(R.id.mute_notify_tb);
                    if (tb != null) {
                        tb.setChecked(grp.enable_notify == 0);
                    }
                }
            }
        });
    }

    /**
     * Opens a member's profile only after checkLoggedIn passes for this activity. Otherwise it
     * returns without starting anything.
     */
    private void openUserProfile(int userId) {
        if (!ERApplication.getInstance().checkLoggedIn(GroupInfoActivity.this))
            return;

        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);


    }

    /**
     * userIds is the "id_str" string returned by the contact picker. An empty or missing string
     * returns before any request is sent.
     */
    private void addMembers(String userIds) {
        if (JsonUtils.isEmpty(userIds))
            return;

        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "12");
        params.put("group_id", String.valueOf(groupId));
        params.put("val", userIds);

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        // This local variable hides the field, so the check compares it with
                        // GroupInfoActivity.this.groupId.
                        int groupId = JsonUtils.optInt(json,"a");
                        if (GroupInfoActivity.this.groupId != groupId) {
                            return;
                        }

                        // The server's own message is shown when present, otherwise a generic
                        // success text. The cached member list is not changed in this handler.
                        String message = JsonUtils.getString(json, "message");
                        if (!JsonUtils.isEmpty(message)) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.operation_succ), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /**
     * Dissolving takes two steps: this yes/no dialog and then promptDissolvePassword. Only the OK
     * button leads to the password prompt.
     */
    private void confirmDissolveGroup() {
        SweetAlertBuilder builder = new SweetAlertBuilder(this)
                .setTitleText(getString(R.string.confirm_dlg_title))
                .setContentText(getString(R.string.confirm_dissolve_desc))
                .setStyle(2).setButtons(getString(R.string.cancel_button), getString(R.string.ok_button));
        builder.show();
        // The first listener belongs to the first label passed to setButtons (cancel) and the
        // second to the OK label. The other confirm dialogs in this class follow the same order.
        builder.setListeners(new ConfirmListener() {
            @Override
            public void onConfirm() {
                builder.dismiss();
            }
        }, new ConfirmListener() {
            @Override
            public void onConfirm() {
                promptDissolvePassword();
                builder.dismiss();
            }
        });

    }

    /**
     * Asks before joining. Confirming calls joinGroup, which closes the screen when the server
     * accepts.
     */
    private void confirmJoinGroup() {

        SweetAlertBuilder builder = new SweetAlertBuilder(this)
                .setTitleText(getString(R.string.confirm_dlg_title))
                .setContentText(getString(R.string.confirm_join_group_desc))
                .setStyle(2).setButtons(getString(R.string.cancel_button), getString(R.string.ok_button));
        builder.show();
        builder.setListeners(new ConfirmListener() {
            @Override
            public void onConfirm() {
                builder.dismiss();
            }
        }, new ConfirmListener() {
            @Override
            public void onConfirm() {
                joinGroup();
                builder.dismiss();
            }
        });


    }

    private void confirmQuitGroup() {
        // An owner sees a different warning text from an ordinary member before quitting.
        int desc = groupInfo.owner_id == ERApplication.getSettings().getCurrentUser().user_id?R.string.quit_group_desc_owner:R.string.quit_group_desc;
        SweetAlertBuilder builder = new SweetAlertBuilder(this)
                .setTitleText(getString(R.string.confirm_dlg_title))
                .setContentText(getString(desc))
                .setStyle(2).setButtons(getString(R.string.cancel_button), getString(R.string.ok_button));
        builder.show();
        builder.setListeners(new ConfirmListener() {
            @Override
            public void onConfirm() {
                builder.dismiss();
            }
        }, new ConfirmListener() {
            @Override
            public void onConfirm() {
                quitGroup();
                builder.dismiss();
            }
        });


    }

    /**
     * Builds the confirmation text by formatting the picked member's group nickname into the
     * transfer description resource. Only OK sends the transfer request.
     */
    private void confirmTransferOwnership(int palUserId) {
        String nickname = ERApplication.getInstance().groupManager.getNickname(groupId, palUserId);
        String desc = String.format(getString(R.string.transfer_ownership_desc), nickname);

        SweetAlertBuilder builder = new SweetAlertBuilder(this)
                .setTitleText(getString(R.string.confirm_dlg_title))
                .setContentText(desc)
                .setStyle(2).setButtons(getString(R.string.cancel_button), getString(R.string.ok_button));
        builder.show();
        builder.setListeners(new ConfirmListener() {
            @Override
            public void onConfirm() {
                builder.dismiss();
            }
        }, new ConfirmListener() {
            @Override
            public void onConfirm() {
                transferOwnership(palUserId);
                builder.dismiss();
            }
        });
    }
    /**
     * Leaves crop mode and shows the upper layout again. It runs both from Back and from the crop
     * OK and cancel buttons.
     */
    private void exitEditMode() {

        editMode = false;
        findViewById(R.id.upper_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.crop_image_layout).setVisibility(View.GONE);
    }

    /**
     * userIds is the "id_str" string from the member list picker. Unlike the other handlers, this
     * reply handler does not compare the reply's group id before applying it.
     */
    private void removeMember(String userIds) {
        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "4");
        params.put("group_id", String.valueOf(groupId));
        params.put("id", userIds);

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        // "a" is the new member list string and "b" the member count. "c" lists
                        // the removed ids, which del_group_members receives as a string.
                        groupInfo.members = JsonUtils.getString(json, "a");
                        groupInfo.cur_user_cnt = JsonUtils.optInt(json, "b");

                        String sDelUserIds = JsonUtils.getString(json, "c");
                        groupInfo.del_group_members(sDelUserIds);

                        ERApplication.getInstance().dbHelper.saveGroupInfo(groupInfo);
                        ERApplication.getInstance().groupManager.saveUserGroup(groupInfo);
                        refreshViews();
                    }

                } catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Sends the password the user typed along with the dissolve request. showProgressTitle opens
     * the shared dialog first, because the result handlers only retitle it.
     */
    private void dissolveGroup(String password) {

        showProgressTitle(getString(R.string.wait_op));

        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }


        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "13");
        params.put("group_id", String.valueOf(groupId));
        params.put("pwd",  password);

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        // The group id used for the local cleanup comes from the reply, not from
                        // the field.
                        int nGroupId = JsonUtils.optInt(json, "a");

                        // Chat history, messages and the group row are deleted locally in this
                        // order after the server confirms.
                        ERApplication.getInstance().dbHelper.clearGroupHistory(nGroupId);
                        ERApplication.getInstance().dbHelper.clearMessages(nGroupId);
                        ERApplication.getInstance().dbHelper.removeGroup(nGroupId);

                        // refresh other views
                        Intent intent = new Intent("NOTIFICATION_GROUP_DISMISSED");
                        // This activity also listens for NOTIFICATION_GROUP_DISMISSED, and its own
                        // handler calls finish as well.
                        LocalBroadcast.send(intent);

                        showSuccessTitle(getString(R.string.operation_succ));
                        finish();
                    } else {
                        String message = JsonUtils.getString(json, "message");
                        if (!TextUtils.isEmpty(message)) {
                            showErrorTitle(message);
                        } else {
                            showErrorTitle(getString(R.string.operation_failed));
                        }
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                    // A reply that cannot be parsed is reported through the same failure title as
                    // a network error.
                    showErrorTitle(getString(R.string.operation_failed));
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                showErrorTitle(getString(R.string.operation_failed));
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Recomputes ownership and membership on every call and sets each section's visibility from
     * them. It returns early when groupInfo is null, for example after a broadcast reread finds no
     * row.
     */
    private void refreshViews() {
        if (groupInfo == null)
            return;

        boolean isOwner = (groupInfo.owner_id == ERApplication.getSettings().getCurrentUser().user_id);
        UserGroup userGroup = ERApplication.getInstance().groupManager.getUserGroup(groupId);
        // A UserGroup record whose removed flag is not 0 counts as not a member, the same as
        // having no record at all.
        boolean isMember = userGroup !=null && (userGroup.removed == 0);

        TextView group_nm = (TextView) findViewById(R.id.group_nm);
        if (group_nm != null) {
            group_nm.setText(groupInfo.group_nm);
        }
        // The group name is written into both the header view and the editable row, if each view
        // exists in the layout.
        group_nm = (TextView) findViewById(R.id.group_nm_txt);
        if (group_nm != null) {
            group_nm.setText(groupInfo.group_nm);
            group_nm.setTextColor(Color.DKGRAY);
        }

        TextView tv = (TextView) findViewById(R.id.group_desc_txt);
        if (tv != null) {
            tv.setText(groupInfo.group_desc);
            tv.setTextColor(Color.DKGRAY);
            // Linkify runs after setText, so web addresses in the description become tappable
            // links.
            Linkify.addLinks(tv, Linkify.WEB_URLS);
        }

        tv = (TextView) findViewById(R.id.notice_txt);
        if (tv != null) {
            tv.setText(groupInfo.notice);
            tv.setTextColor(Color.DKGRAY);
            Linkify.addLinks(tv, Linkify.WEB_URLS);
        }

        ImageView imgView = findViewById(R.id.group_img);
        if (imgView != null) {
            // With an empty image_url the view keeps its current bitmap, for example a crop
            // preview set by onCropResult.
            if (!JsonUtils.isEmpty(groupInfo.image_url)) {
                ERApplication.getInstance().uiHelper.display(groupInfo.image_url, imgView);
            }
        }

        ImageButton btn = (ImageButton) findViewById( R.id.quit_btn );
        if (btn != null) {
            // The quit button is shown for members and for the owner.
            if (isMember || isOwner){
                btn.setVisibility(View.VISIBLE);
            }else{
                btn.setVisibility(View.GONE);
            }
        }

        if (isMember) {
            if (joinButton != null) {
                joinButton.setVisibility(View.GONE);
            }
            if ( isOwner ) {
                if (saveButton != null) {
                    // For an owner who is a member, the save button follows pendingImage. It stays
                    // visible while a cropped picture is waiting to be uploaded.
                    if (pendingImage != null) {
                        saveButton.setVisibility(View.VISIBLE);
                    } else {
                        saveButton.setVisibility(View.GONE);
                    }
                }
            }

            ToggleButton stickyBtn = (ToggleButton)findViewById(R.id.sticky_tb);
            if (stickyBtn != null) {
                // The stay-on-top toggle is checked when disp_no is 0. OnClickSwitchStayOnTop
                // writes the same mapping back.
                stickyBtn.setChecked(userGroup.disp_no == 0);
            }
        }
        else {
            if (joinButton != null) {
                joinButton.setVisibility(View.VISIBLE);
            }
            if (saveButton != null) {
                saveButton.setVisibility(View.GONE);
            }
        }

        // The secure section and the nickname row are shown only to current members.
        View secure_layout = findViewById(R.id.secure_layout);
        if (secure_layout != null) {
            if (isMember){
                secure_layout.setVisibility(View.VISIBLE);
            } else {
                secure_layout.setVisibility(View.GONE);
            }
        }

        View nickname_layout = findViewById(R.id.nickname_layout);
        if (nickname_layout != null) {
            if (isMember){
                nickname_layout.setVisibility(View.VISIBLE);

                tv = (TextView) findViewById(R.id.nickname);
                if (tv != null) {
                    tv.setText(userGroup.nick_nm);
                    tv.setTextColor(Color.DKGRAY);
                }
            } else {
                nickname_layout.setVisibility(View.GONE);
            }
        }

        // The settings icon, image check, free-to-join switch and transfer row are shown only to
        // the owner.
        ImageView setting_layout = (ImageView)findViewById(R.id.setting_layout);
        if (setting_layout != null) {
            if (isOwner){
                setting_layout.setVisibility(View.VISIBLE);
            } else {
                setting_layout.setVisibility(View.GONE);
            }
        }

        ImageView image_chk = (ImageView)findViewById(R.id.image_chk);
        if (image_chk != null) {
            if (isOwner){
                image_chk.setVisibility(View.VISIBLE);
            } else {
                image_chk.setVisibility(View.GONE);
            }
        }

        View free_to_join_layout = findViewById(R.id.free_to_join_layout);
        if (free_to_join_layout != null) {
            if (isOwner){
                free_to_join_layout.setVisibility(View.VISIBLE);
                ToggleButton tb = (ToggleButton)findViewById(R.id.free_to_join_tb);
                if (tb != null) {
                    tb.setChecked(groupInfo.free_to_join == 1);
                }
            } else {
                free_to_join_layout.setVisibility(View.GONE);
            }
        }

        View transfer_ownership_layout = findViewById(R.id.transfer_ownership_layout);
        if (transfer_ownership_layout != null) {
            if (isOwner){
                transfer_ownership_layout.setVisibility(View.VISIBLE);
            } else {
                transfer_ownership_layout.setVisibility(View.GONE);
            }
        }

        // The member grid is rebuilt last, so its pseudo items match the ownership and membership
        // just computed.
        refreshMemberGrid();
    }

    /**
     * Rebuilds the grid items from the comma-separated member list. Real members come first, in
     * list order, followed by the pseudo items for the add and remove flows. It also updates the
     * member count label.
     */
    private void refreshMemberGrid() {
        UserGroup userGroup = ERApplication.getInstance().groupManager.getUserGroup(groupId);
        boolean isMember = userGroup !=null && (userGroup.removed == 0);
        boolean isOwner = (groupInfo.owner_id == ERApplication.getSettings().getCurrentUser().user_id);
        if (memberAdapter == null) {
            memberAdapter = new GridItemAdapter(this, R.layout.grid_item);
            memberAdapter.items = new ArrayList<GridItem>();
        } else {
            memberAdapter.items.clear();
        }

        // Example: "12,34,7" gives three entries. String.split drops trailing empty strings, and
        // any empty entry left over, such as from "", is skipped below.
        String[] userIdArr = groupInfo.members.split(",");
        for (String userId : userIdArr) {
            if (!JsonUtils.isEmpty(userId) ) {
                // Each non-empty entry must be a decimal integer. Integer.valueOf throws a
                // NumberFormatException for anything else.
                int nUserId = Integer.valueOf(userId);
                UserInfo userInfo = ERApplication.getInstance().dbHelper.getUserInfo(nUserId);
                GridItem item = new GridItem();
                item.item_id = Integer.valueOf(userId);
                item.item_code = String.valueOf(nUserId);
                // The owner's tile is marked with status_flg.
                if (nUserId == groupInfo.owner_id) {
                    item.status_flg = true;
                }
                // A user missing from the local database is requested through fetchUser and drawn
                // with the default avatar and an empty name. The grid is rebuilt when
                // ACTION_SYNC_USERINFO_SUCC arrives.
                if (userInfo == null) {
                    ERApplication.getInstance().groupManager.fetchUser(nUserId);
                    item.image_url = "";
                    item.image_resource = R.drawable.default_avatar_male;
                    item.item_nm = "";
                }
                else {
                    // The group-specific nickname wins. The user's own nick_nm is used only when
                    // the group nickname is empty.
                    String nickName = ERApplication.getInstance().groupManager.getNickname(groupId, nUserId);
                    if (JsonUtils.isEmpty(nickName)) {
                        nickName = userInfo.nick_nm;
                    }
                    item.item_nm = nickName;
                    if (!TextUtils.isEmpty(userInfo.image_thumb_url)) {
                        item.image_url = userInfo.image_thumb_url;
                    }
                    else {
                        item.image_url =  "";
                        item.image_resource = R.drawable.default_avatar_male;
                    }
                }
                memberAdapter.items.add(item);
            }
        }
        // trailing pseudo items: -1 adds members, -2 removes members
        if (isMember) {
            GridItem item = new GridItem();
            item.item_id = -1;
            item.item_code = "-1";
            item.image_resource = R.drawable.add_btn;
            memberAdapter.items.add(item);
        }
        if (isOwner) {
            GridItem item = new GridItem();
            item.item_id = -2;
            item.item_code =  "-2";
            item.image_resource = R.drawable.del_btn;
            memberAdapter.items.add(item);
        }
        // The adapter and the click listener are set again on every rebuild. The listener reads
        // memberAdapter.items at click time, so positions always match the current list.
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setOnItemClickListener(new  AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    GridItem item = (GridItem) memberAdapter.items.get(position);
                    // Positive ids are real users. -1 opens the contact picker for adding members
                    // and -2 opens the owner's member list for removing them. Item id 0 does
                    // nothing.
                    if (item.item_id > 0) {
                        // open user profile
                        openUserProfile(item.item_id);
                    }
                    else if (item.item_id == -1) {
                        openContactSelect();
                    }
                    else if (item.item_id == -2) {
                        openAddMembers();
                    }
                } catch (Exception e) {
                    JsonUtils.logException(e);
                }
            }
        });

        memberAdapter.notifyDataSetChanged();
        TextView tv = (TextView) findViewById(R.id.group_member_quantity_txt);
        if ( tv != null) {
            // Example: 8 current users out of 50 gives the member amount label followed by "8/50".
            tv.setText(String.format("%s %d/%d", getString(R.string.group_users_amount), groupInfo.cur_user_cnt, groupInfo.max_user_cnt));
        }

    }

    /**
     * Asks for the password in a plain dialog with a masked EditText. OK hands the sanitized text
     * to dissolveGroup, and Cancel closes the dialog without sending anything.
     */
    private void promptDissolvePassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.dissolve_group_title) );
        builder.setMessage( getString(R.string.dissolve_group_prompt) );
        final EditText input = new EditText(this);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(input);
        builder.setNegativeButton(getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text goes through JsonUtils.sanitize before it is sent.
                String password = JsonUtils.sanitize(input.getText().toString());
                dissolveGroup( password);
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Asks to join the group. On success the group manager applies the whole reply and the screen
     * closes instead of redrawing.
     */
    private void joinGroup() {
        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "2");
        params.put("group_id", String.valueOf(groupId));

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    JSONObject json = new JSONObject(content);

                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        ERApplication.getInstance().groupManager.applyGroupJson(json);
                        finish();
                    }
                    else {
                        String message = JsonUtils.getString(json, "message");

                        // A refusal is shown in a warning dialog with the server's message, and
                        // the screen stays open.
                        ErrorDialog sweetAlertDialog = new ErrorDialog(GroupInfoActivity.this)
                                .setStyle(1).setTitleText(getString(R.string.warning)).setContentText(message)
                                .setConfirmButton(getString(R.string.dialog_ok));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sweetAlertDialog.dismiss();
                            }
                        });
                    }
                }
                catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The contact picker returns under request code 100002, which onActivityResult routes to
     * addMembers.
     */
    private void openContactSelect() {
        Intent intent = new Intent( this, ContactSelectActivity.class);
        intent.putExtra( "group_id", groupId );
        startActivityForResult(intent, 100002);
    }

    /**
     * Only for the owner: opens the member list in edit mode with multi-select, with the owner
     * excluded and a remove title. Its result comes back under 100001 and goes to removeMember.
     */
    private void openAddMembers() {
        boolean isOwner = (groupInfo.owner_id == ERApplication.getSettings().getCurrentUser().user_id);
        if (isOwner) {
            Intent intent = new Intent(this, GroupMemberListActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("edit_mode", true);
            intent.putExtra("multi_select", true);
            intent.putExtra("except_user_id", groupInfo.owner_id);
            intent.putExtra("title", getString(R.string.remove));

            startActivityForResult(intent, 100001);
        }
    }

    /**
     * Routes picker results by request code: 100001 to removeMember, 100002 to addMembers and
     * 100003 to the ownership confirmation. Results other than RESULT_OK are ignored, and unknown
     * codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent receivedIntent) {
        if (requestCode == 100001) {
            if (resultCode == RESULT_OK) {
                String palUserIds = receivedIntent.getStringExtra( "id_str");

                removeMember(palUserIds);
            }
        }
        else if (requestCode == 100002) {
            if (resultCode == RESULT_OK) {
                String palUserIds = receivedIntent.getStringExtra( "id_str");

                addMembers(palUserIds);
            }
        }
        else if (requestCode == 100003) {
            if (resultCode == RESULT_OK) {
                // A missing "user_id" extra reads as 0, and only a positive id leads to the
                // ownership confirmation.
                int palUserId = receivedIntent.getIntExtra("user_id", 0);

                if (palUserId > 0) {
                    confirmTransferOwnership(palUserId);
                }
            }
        }
        else {
            // Request codes not handled here, such as those of the superclass's photo flow, are
            // passed on.
            super.onActivityResult(requestCode, resultCode, receivedIntent);
        }
    }

    /**
     * Adds the five actions handled in onBroadcastReceived to the filter after the superclass has
     * added its own.
     */
    @Override
    public void onRegisterActions(IntentFilter intentFilter) {
        super.onRegisterActions(intentFilter);

        intentFilter.addAction("ACTION_SYNC_USERINFO_SUCC");
        intentFilter.addAction("NOTIFICATION_GROUP_MEMBERSHIP_CHANGED");

        intentFilter.addAction("NOTIFICATION_GROUP_INFO_CHANGED");
        intentFilter.addAction("NOTIFICATION_GROUP_DISMISSED");
        intentFilter.addAction("ACTION_SYNC_USERINFO");

    }


    /**
     * Leaves the group. After the server confirms, it clears local chat data and the user's group
     * record, then either deletes the group row or updates its cached member data, broadcasts the
     * change and closes the screen.
     */
    private void quitGroup() {

        showProgressTitle(getString(R.string.wait_op));

        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }


        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/set_group.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "3");
        params.put("group_id", String.valueOf(groupId));


        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        // Like addMembers, this local variable hides the field. Here the reply's
                        // id drives all the cleanup below.
                        int groupId = JsonUtils.optInt(json, "a");
                        ERApplication.getInstance().dbHelper.clearMessages(groupId);
                        ERApplication.getInstance().dbHelper.clearGroupHistory(groupId);

                        UserGroup oldGrp = ERApplication.getInstance().groupManager.getUserGroup(groupId);
                        if (oldGrp!=null){
                            ERApplication.getInstance().groupManager.removeUserGroup(oldGrp);
                        }
                        // The notification count stored in the app's preferences is reset to 0.
                        ERApplication.getInstance().prefs.setNotifyCount(0);

                        int dissolved = JsonUtils.optInt(json, "z" );

                        // When the reply's "z" equals 1 the cached group row is removed entirely.
                        // Any other value keeps the row and refreshes its members, count and
                        // remote time.
                        if ( dissolved == 1 ){
                            ERApplication.getInstance().dbHelper.removeGroup(groupId);
                        }
                        else {
                            GroupInfo group = ERApplication.getInstance().dbHelper.getGroupInfo(groupId);
                            if (group != null) {

                                group.members = JsonUtils.getString(json, "b");
                                group.cur_user_cnt = JsonUtils.optInt(json, "c");
                                // Only the remote timestamp changes here. The local timestamp then
                                // differs from it, so opening this group again triggers
                                // loadGroupInfo.
                                group.remote_update_time = JsonUtils.getString(json, "d");

                                ERApplication.getInstance().dbHelper.saveGroupInfo(group);
                            }
                        }

                        // refresh other views
                        Intent intent = new Intent("NOTIFICATION_GROUP_MEMBERSHIP_CHANGED");
                        // Other screens that listen for NOTIFICATION_GROUP_MEMBERSHIP_CHANGED
                        // reload their data. This activity reloads too, but it is closing anyway.
                        LocalBroadcast.send(intent);

                        showSuccessTitle(getString(R.string.operation_succ));
                        finish();
                    } else {
                        String message = JsonUtils.getString(json, "message");
                        if (!TextUtils.isEmpty(message)) {
                            showErrorTitle(message);
                        } else {
                            showErrorTitle(getString(R.string.operation_failed));
                        }
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                    showErrorTitle(getString(R.string.operation_failed));
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                showErrorTitle(getString(R.string.operation_failed));
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Each call creates a new non-cancelable dialog and stores it in alertDialog, replacing any
     * earlier reference.
     */
    protected void showProgressTitle(String title){
        alertDialog= new SweetAlertDialog(this,5).setTitleText(title);
        alertDialog.show();
        alertDialog.setCancelable(false);
    }
    /**
     * This retitles the dialog created by showProgressTitle and adds an OK button. It needs that
     * dialog to exist already.
     */
    protected void showSuccessTitle(String title){
        alertDialog.setTitleText(title).setConfirmText(getString(R.string.dialog_ok)).changeAlertType(2);
    }
    /**
     * This is the failure counterpart of showSuccessTitle and has the same precondition on
     * alertDialog.
     */
    protected void showErrorTitle(String title){
        alertDialog.setTitleText(title).setConfirmText(getString(R.string.dialog_ok)).changeAlertType(1);
    }

    /**
     * Shows the cropped bytes as the group picture preview and offers the save button. Nothing is
     * uploaded until OnClickSave runs.
     */
    @Override
    public void onCropResult(byte[] data, File file) {
        Bitmap bm =  decodeBitmap(data);

        ImageView imgView = findViewById(R.id.group_img);
        imgView.setImageBitmap(bm);

        if (saveButton != null) {
            saveButton.setVisibility( View.VISIBLE );
        }

        // The button has already been made visible above. This call also records the state in
        // saveVisible.
        setSaveButtonVisible( true );
    }

    @Override
    public void onCropUriSelected(Uri source) {

        // The chosen image goes into the crop view, and the screen then switches to crop mode.
        cropView.setImageUri(source);

        enterEditMode();
    }

    @Override
    public void onBackPressed() {
        // In crop mode Back only leaves crop mode, and the screen stays open.
        if ( editMode ) {
            exitEditMode();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Offers a one-entry action sheet. Position 0 starts takePhoto, and no other position has an
     * action.
     */
    public void OnClickAddImage(View v){
        ArrayList<String> selectList=new ArrayList<>();
        selectList.add(getString(R.string.take_photo));
        final ActionSheetDialog dialog = new ActionSheetDialog(this,selectList.toArray(new String[0]),null);
        dialog.setTitleVisible(false).setCancelText(getString(R.string.cancel_button)).show();
        dialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position){
                    case 0:
                        takePhoto();
                        break;
                }
            }
        });
    }
    /**
     * After confirmation it deletes this group's messages and the group manager's member data on
     * the device only, without a server request, then broadcasts NOTIFICATION_GROUP_MSGCLEARED.
     * This activity does not register that action.
     */
    public void OnClickClearLocalChatHistory(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        SweetAlertBuilder builder = new SweetAlertBuilder(this)
                .setTitleText(getString(R.string.confirm_dlg_title))
                .setContentText(getString(R.string.confirm_clear_chat_history))
                .setStyle(2)
                .setButtons(getString(R.string.cancel_button), getString(R.string.ok_button));

        builder.show();
        builder.setListeners(new ConfirmListener() {
            @Override
            public void onConfirm() {

                builder.dismiss();
            }
        }, new ConfirmListener() {
            @Override
            public void onConfirm() {
                ERApplication.getInstance().dbHelper.clearMessages(groupId);
                ERApplication.getInstance().groupManager.clearGroupMembers(groupId);
                Intent intent = new Intent("NOTIFICATION_GROUP_MSGCLEARED");
                LocalBroadcast.send(intent);

                builder.dismiss();
                ToastHelper.make(GroupInfoActivity.this, getString(R.string.operation_succ), Toast.LENGTH_LONG, true).show();
            }
        });
    }

    public void OnClickGroupDesc(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        // Only the owner can open the description editor. Type 2 makes showEditDialog send the
        // text as the description.
        if (groupInfo.owner_id != ERApplication.getSettings().getCurrentUser().user_id)
            return;

        TextView tv = (TextView)findViewById(R.id.group_desc_txt);
        showEditDialog(tv, 2);
    }

    /**
     * This uses request code 100001, the same as openAddMembers, so a RESULT_OK with "id_str" from
     * this list is also passed to removeMember.
     */
    public void OnClickGroupMembers(View view) {
        Intent intent = new Intent(this, GroupMemberListActivity.class);
        intent.putExtra( "group_id", groupId );
        startActivityForResult(intent, 100001);
    }

    public void OnClickGroupName(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        // Only the owner can rename the group. Type 1 sends the text as the name.
        if (groupInfo.owner_id != ERApplication.getSettings().getCurrentUser().user_id)
            return;


        TextView tv = (TextView)findViewById(R.id.group_nm_txt);
        showEditDialog(tv, 1);

    }

    /**
     * Any user with a UserGroup record can edit their nickname, since showEditDialog performs that
     * check. Type 4 goes to updateNickname.
     */
    public void OnClickGroupNickname(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        TextView tv = (TextView)findViewById(R.id.nickname);
        showEditDialog(tv, 4);
    }

    public void OnClickGroupNotice(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        // Only the owner can edit the notice. Type 3 sends the text as the notice.
        if (groupInfo.owner_id != ERApplication.getSettings().getCurrentUser().user_id)
            return;

        TextView tv = (TextView)findViewById(R.id.notice_txt);
        showEditDialog(tv, 3);
    }

    public void OnClickImageCropCancel(View view) {
        exitEditMode();
    }

    public void OnClickImageCropOK(View view) {

        // Crop mode is left before cropping, so the layouts switch back even if getCroppedImage or
        // compress throws.
        exitEditMode();

        try {
            Bitmap bm = cropView.getCroppedImage();

            // The cropped bitmap is compressed to JPEG bytes and kept in pendingImage for
            // OnClickSave.
            pendingImage = bitmapUtils.compress(bm, 1024, Bitmap.CompressFormat.JPEG);

            // The preview is decoded from the compressed bytes, so it shows exactly what will be
            // uploaded.
            onCropResult(pendingImage, null);
        }
        catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    /**
     * Collects this group's image list from the database. An empty list shows a toast; otherwise
     * the pager opens at the first image.
     */
    public void OnClickImageMessage(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        ArrayList<String> imageList = new ArrayList<String>();

        ERApplication.getInstance().dbHelper.getGroupImages( groupId,imageList, null);
        if ( imageList.size() == 0 )
        {
            Toast.makeText(this, getString(R.string.no_images), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);

        intent.putExtra("image_list", imageList.toArray( new String[0]) );
        intent.putExtra( "index", 0 );
        intent.putExtra( "enable_cm", true );

        startActivity(intent);
    }

    public void OnClickJoin(View view) {
        confirmJoinGroup();
    }

    public void OnClickQuit(View view) {
        // The owner chooses between quit (position 0) and dissolve (position 1). Other users go
        // straight to the quit confirmation.
        if (groupInfo.owner_id == ERApplication.getSettings().getCurrentUser().user_id){
          ArrayList<String> selectList=new ArrayList<>();
          selectList.add(getString(R.string.quit));
          selectList.add(getString(R.string.dissolve_group));
          final ActionSheetDialog dialog = new ActionSheetDialog(this,selectList.toArray(new String[0]),null);
          dialog.setTitleVisible(false).setCancelText(getString(R.string.cancel_button)).show();
          dialog.setOnItemClickListener(new DialogItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  dialog.dismiss();
                  switch (position){
                      case 0:
                          confirmQuitGroup();
                          break;
                      case 1:
                          confirmDissolveGroup();
                          break;
                  }
              }
          });
        }
        else {
            confirmQuitGroup();
        }
    }

    /**
     * Opens the report screen for this group.
     */
    public void OnClickReport(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        Intent msgIntent = new Intent(this, GroupReportActivity.class);
        msgIntent.putExtra( "group_id", groupId );
        startActivity(msgIntent);
    }

    /**
     * Uploads pendingImage as the new group picture. On success the reply's "a" object reloads the
     * whole group record into both stores and the pending bytes are cleared.
     */
    public void OnClickSave(View view) {
        ProgressBar progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.basePath + "/upload.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "20");
        params.put("grp_id", String.valueOf(groupId));

        RequestSigner.sign(params);

        // The save button is hidden before the upload starts, so it cannot be tapped again while
        // the request runs.
        setSaveButtonVisible( false );

        // The bytes are read once here. A new crop finished during the upload replaces
        // pendingImage but not this request's data.
        byte[] imgData = pendingImage;
        ERApplication.getPlayer().upload(getApplicationContext(), url, params, imgData, ".jpg", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int ret = json.getInt("ret");
                    if (ret == 0) {

                        JSONObject a_json = json.getJSONObject( "a" );

                        groupInfo.load_fromJSON( GroupInfoActivity.this, a_json );
                        ERApplication.getInstance().dbHelper.saveGroupInfo(groupInfo);
                        ERApplication.getInstance().groupManager.saveUserGroup(groupInfo);

                        pendingImage = null;
                        setSaveButtonVisible( false );
                    } else {
                        JsonUtils.showError(JsonUtils.getString(json, "error"));
                        // On refusal, a parse error or a network failure the button comes back,
                        // and pendingImage is kept, so the user can retry.
                        setSaveButtonVisible( true );
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                    JsonUtils.showError("");
                    setSaveButtonVisible( true );
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                setSaveButtonVisible( true );
                // A failed upload also reloads the server list, which can change the base URL of
                // later requests.
                ERApplication.getServerList().reload();
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    // This spinner is set to GONE, while the other requests in this class set it
                    // to INVISIBLE.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * By the time the click handler runs the toggle has already changed, so isChecked is the
     * requested new state. setFreeToJoin later resets it to what the server kept.
     */
    public void OnClickSwitchFreeToJoin(View view) {

        ToggleButton tb = (ToggleButton)findViewById(R.id.free_to_join_tb);
        if (tb == null)
            return;

        setFreeToJoin(tb.isChecked()?1:0);
    }

    public void OnClickSwitchMuteNotification(View view) {
        ToggleButton tb = (ToggleButton)findViewById(R.id.mute_notify_tb);
        if (tb == null)
            return;

        // A checked mute toggle sends 0, an unchecked one sends 1.
        setMuteNotification(tb.isChecked() ?  0:1 );
    }

    /**
     * Changes the stay-on-top setting only on the device: checked stores disp_no 0 and unchecked
     * stores 1. The value is written to the database and the group manager saves all its data. No
     * server request is made.
     */
    public void OnClickSwitchStayOnTop(View view){
        UserGroup userGroup = ERApplication.getInstance().groupManager.getUserGroup(groupId);
        if (userGroup == null)
            return;

        ToggleButton sticky = (ToggleButton)findViewById(R.id.sticky_tb);
        if (sticky == null) {
            return;
        }

        userGroup.disp_no = sticky.isChecked() ? 0 : 1;

        ERApplication.getInstance().dbHelper.updateUserGroup(userGroup);

        ERApplication.getInstance().groupManager.saveAll();
    }

    /**
     * Only the owner can hand over the group. It opens a single-select member list with the owner
     * excluded, and the chosen user comes back under 100003.
     */
    public void OnClickTransferOwnership(View view) {
        ERApplication.getInstance().uiHelper.trackClick(view);

        if (groupInfo.owner_id != ERApplication.getSettings().getCurrentUser().user_id)
            return;

        Intent intent = new Intent( this, GroupMemberListActivity.class);
        intent.putExtra( "group_id", groupId );
        intent.putExtra("edit_mode", true);
        intent.putExtra("multi_select", false);
        intent.putExtra("except_user_id", groupInfo.owner_id);
        intent.putExtra("title", getString(R.string.transfer_ownership));
        startActivityForResult(intent, 100003);
    }

    /**
     * Opens an editor prefilled from tv. On OK, changed text is shown at once and sent according
     * to type: 1 name, 2 description, 3 notice, 4 nickname. No dialog opens when the user has no
     * UserGroup record for this group.
     */
    public void showEditDialog(TextView tv, final int type) {
        UserGroup userGroup = ERApplication.getInstance().groupManager.getUserGroup(groupId);
        if (userGroup == null )
            return;

        final Dialog dialog = new Dialog(this, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_dialog);

        final EditText input = (EditText) dialog.findViewById(R.id.input);
        input.setText( tv.getText() );
        input.setSingleLine(false);

        FancyButton Mok = (FancyButton)dialog.findViewById(R.id.ok);
        final TextView fTv = tv;
        Mok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val = input.getText().toString();
                // Unchanged text sends nothing, and the dialog just closes.
                if (!fTv.getText().toString().equals(val)) {
                    fTv.setText( val);
                    // The edited text stays red until a successful reply triggers refreshViews,
                    // which resets the colour to dark gray. After a failure it stays red and keeps
                    // the unsent value.
                    fTv.setTextColor(Color.RED);

                    switch (type) {
                        case 1:
                            updateGroupInfo(val, null, null);
                            break;
                        case 2:
                            updateGroupInfo(null, val, null);
                            break;
                        case 3:
                            updateGroupInfo(null, null, val);
                            break;
                        case 4:
                            updateNickname(val);
                            break;
                    }
                }

                dialog.dismiss();
            }
        });
        FancyButton Mcancel = (FancyButton) dialog.findViewById(R.id.cancel);
        Mcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The window animation and centred gravity are applied only when the dialog has a window.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().windowAnimations = R.style.dialogWindowShow;
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        }
        dialog.show();
    }

    @Override
    public void onBroadcastReceived(Intent intent, String action) {
        // This check is separate from the chain below. ACTION_SYNC_USERINFO matches no branch
        // there, so it also reaches the final else and the superclass handler.
        if ( action.equals( "ACTION_SYNC_USERINFO" ) ) {
            ERApplication.getInstance().groupManager.refreshUserInfo();
        }

        if ( action.equals( "ACTION_SYNC_USERINFO_SUCC") ) {
            // The member grid is rebuilt so that users first drawn with placeholders pick up their
            // fetched names and avatars.
            refreshMemberGrid();
        }
        else if ( action.equals("NOTIFICATION_GROUP_MEMBERSHIP_CHANGED" ) ) {
            // Both group notifications reread the record from the database, which can give null;
            // refreshViews then returns without drawing.
            groupInfo = ERApplication.getInstance().dbHelper.getGroupInfo(groupId);
            refreshViews();
        }
        else if ( action.equals("NOTIFICATION_GROUP_INFO_CHANGED" ) ) {
            groupInfo = ERApplication.getInstance().dbHelper.getGroupInfo(groupId);
            refreshViews();
        }
        else if ( action.equals("NOTIFICATION_GROUP_DISMISSED") )
        {
            // close this page once the group is dismissed
            finish();
        }
        else {
            super.onBroadcastReceived(intent, action);
        }
    }
}
