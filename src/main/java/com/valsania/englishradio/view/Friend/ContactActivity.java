/*
 * Shows the user's contact list and a friend-request summary line, and lets the user act on a
 * contact through an option dialog. reloadContacts copies contacts from the application's stored
 * user data into the `contacts` list. refreshView binds that list to the list view the first time
 * it runs and afterwards only notifies the adapter. A contact-update broadcast reloads and redraws
 * the list, while a friend-request broadcast only redraws it. onResume also starts a contact sync
 * when a stored sync stamp is empty or the sync interval has passed since lastSyncCheck.
 */
package com.valsania.englishradio.view.Friend;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.AccountAdapter;
import adapter.ItemClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.datastruct.UserAppData;
import com.valsania.datastruct.UserContact;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.ChatActivity;
import com.valsania.englishradio.view.User.UserInfoActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

import http.HttpCallback;
import counter.MessageCounter;
import h2.SexOption;
import listener.DialogItemClickListener;
import dialog.OptionDialog;
import app.util.JsonUtils;
import base.BaseActivity3;

public class ContactActivity extends BaseActivity3 implements ItemClickListener {

    /**
     * Host used to build dialogs; onCreate sets it to the parent activity when this one runs
     * embedded in another, otherwise to this activity itself.
     */
    protected Activity activity;
    /**
     * Raw list of UserInfo that the adapter is built over; it is cleared and refilled in place so
     * the adapter keeps seeing the same list and only needs notifyDataSetChanged.
     */
    private ArrayList contacts = new ArrayList();
    protected AccountAdapter contactAdapter;
    /**
     * Time of the last sync request or check; it starts at construction, so the first interval
     * test in onResume counts from when the activity was created.
     */
    private Date lastSyncCheck = new Date();


    /**
     * Only shows a processing toast and sends friend action 5 with no reply action name;
     * `contacts` is not changed here and changes only when reloadContacts runs again, for example
     * on a USER_CONTACT_UPDATE broadcast.
     */
    private void deleteContact(UserInfo userInfoParam){

        Toast.makeText(this, getResources().getString(R.string.str_process), Toast.LENGTH_SHORT).show();

        ERApplication.getInstance().httpCommander.sendFriendAction(5, userInfoParam.user_id,null);
    }
    /**
     * Click handler for the request label set up in onCreate; it returns without doing anything
     * when checkLogin fails, otherwise it opens the request list with from_flag set to false.
     */
    public void OnClickViewRequest(View v){

        if(!ERApplication.getInstance().checkLogin(this))return;

        Intent chat = new Intent(this, FriendReqListActivity.class);
        chat.putExtra("from_flag", false);

        startActivity(chat);
    }

    @Override
    public void refreshFromServer(){
        super.refreshFromServer();

        ERApplication.getInstance().httpCommander.syncContacts();

        lastSyncCheck = new Date();
    }
    @Override
    protected boolean isLoginRequired() { return false; }

    @Override
    public void onPageSelected(int position) {}


    /**
     * The option list order is the index order used by the switch below (0 chat, 1 profile, 2 edit
     * description, 3 delete), so reordering the list means changing the cases too.
     */
    public void showContactOptions(UserInfo userInfo){

        final UserInfo u = userInfo;

        final ArrayList buttonlistItems = new ArrayList();
        buttonlistItems.add(new SexOption(getString(R.string.str_user_send_msg), 2131755024));
        buttonlistItems.add(new SexOption(getString(R.string.str_view_performer), 2131755023));
        buttonlistItems.add(new SexOption(getString(R.string.str_edit), 2131755028));
        buttonlistItems.add(new SexOption(getString(R.string.str_fm_delete), 2131755026));

        final OptionDialog dialog = new OptionDialog(activity, buttonlistItems);
        dialog.setTitleText(u.nick_nm).setMessageText(null).show();
        dialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                switch(position){
                    case 0:
                        openChat(u);
                        break;
                    case 1:
                        openUserInfo(u);
                        break;
                    case 2:
                        showEditDescDialog(u);
                        break;
                    case 3:
                        confirmDelete(u);
                        break;
                }
                // Runs for every position, so the dialog closes after any choice, including an
                // index with no case.
                dialog.dismiss();

            }
        });
    }
    public void openChat(UserInfo userInfo){

        Intent chat = new Intent(this, ChatActivity.class);
        // The chat screen receives only the contact's user id, under the key pal_id.
        chat.putExtra("pal_id", userInfo.user_id);
        startActivity(chat);

    }
    public void openUserInfo(UserInfo userInfo){
        Intent chat = new Intent(this,UserInfoActivity.class);
        chat.putExtra("user_id", userInfo.user_id);
        // Opens the profile with readonly true, unlike the friend-request screen, which sends only
        // user_id.
        chat.putExtra("readonly", true);
        startActivity(chat);
    }
    /**
     * Rebuilds the list in contact_list order and writes custom_desc and recently_active onto each
     * contact's own UserInfo object, so the stored objects are modified and then displayed.
     * recently_active 1 becomes true and any other value, for example 0 or 2, becomes false.
     */
    protected void reloadContacts(){

        contacts.clear();
        UserAppData userData = ERApplication.getSettings().getUserAppData();
        for(int i=0;i<userData.userContactData.contact_list.size();i++){
            UserContact contact = userData.userContactData.contact_list.get(i);
            UserInfo data = contact.data;
            data.custom_desc = contact.custom_desc;
            data.recently_active = (contact.recently_active==1)?true:false;

            contacts.add(data);
        }

    }

    /**
     * Cancel just closes the dialog; only Yes calls deleteContact, and the contact is captured in
     * a final local so the listener can use it.
     */
    public void confirmDelete(UserInfo u) {

        final UserInfo userInfo = u;

        AlertDialog.Builder popDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
        String strMsg = getString(R.string.str_user_delete_confirm);
        popDialog .setTitle(getString(R.string.str_require_confirm))
                .setMessage(strMsg)
                .setNegativeButton(getString(R.string.str_Cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setPositiveButton(getString(R.string.str_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteContact(userInfo);
                            }
                        }).setIcon(android.R.drawable.ic_dialog_info).show();

    }
    /**
     * The request label has three cases. With 2 unread out of 5 requests it formats str_req_unread
     * with (2, 5). With 0 unread out of 5 it formats str_request_notice_cnt with 5. With no
     * requests it shows str_invitation. Each view is null-checked, so layouts without it are
     * skipped.
     */
    public void refreshView() {

        TextView tvFriendReq = findViewById(R.id.tv_REQ);
        if(tvFriendReq!=null){

            if(MessageCounter.getInstance(this.getApplicationContext()).counts.getRequestCount()>0){
                if(MessageCounter.getInstance(this.getApplicationContext()).counts.getUnreadRequestCount()>0){
                    String str = String.format(getResources().getString(R.string.str_req_unread),
                            MessageCounter.getInstance(this.getApplicationContext()).counts.getUnreadRequestCount(),
                            MessageCounter.getInstance(this.getApplicationContext()).counts.getRequestCount());
                    tvFriendReq.setText(str);
                }
                else {
                    String str = String.format(getResources().getString(R.string.str_request_notice_cnt),
                            MessageCounter.getInstance(this.getApplicationContext()).counts.getRequestCount());
                    tvFriendReq.setText(str);
                }
            }
            else{
                tvFriendReq.setText(getResources().getString(R.string.str_invitation));
            }
        }

        TextView tvContactCount = findViewById(R.id.tvContactCount);
        if(tvContactCount!=null){
            // Shows the list size against the configured maximum, for example the label followed
            // by "12/100" for 12 contacts and max_contact_cnt 100.
            tvContactCount.setText(String.format("%s %d/%d", getString(R.string.str_your_contact),contacts.size(),
                    ERApplication.getSettings().getAppConfig().max_contact_cnt));
        }
        // The first call creates the adapter over `contacts` and installs the row click listener;
        // later calls only notify the adapter, which works because the list object is never
        // replaced.
        if(contactAdapter==null){
            contactAdapter = new AccountAdapter(this, contacts,R.layout.feed_list_item_friend,this);
            contactAdapter.isContactList = true;

            listView.setAdapter(contactAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // A failed cast or any other exception from the tapped row is only logged, and
                    // no dialog is shown.
                    try{
                        final UserInfo userInfo = (UserInfo)parent.getItemAtPosition(position);
                        if(userInfo!=null){
                            showContactOptions(userInfo);
                        }
                    }catch(Exception ex){
                        JsonUtils.logException(ex);
                    }
                }
            });
        }
        else {
            contactAdapter.notifyDataSetChanged();
        }


    }
    /**
     * The dialog is pre-filled with the current custom_desc. OK sends the text exactly as typed,
     * even when empty, and closes immediately without waiting for the server's reply, while Close
     * only dismisses.
     */
    protected void showEditDescDialog(UserInfo u){

        final UserInfo userInfo = u;
        final Dialog dialog = new Dialog(activity, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.modify_desc_layout);

        final EditText editText = dialog.findViewById(R.id.fe_desc);
        editText.setText(u.custom_desc);

        FancyButton btnOK = dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String desc = editText.getText().toString();
                saveCustomDesc(userInfo.user_id, desc);
                dialog.dismiss();
            }
        });
        FancyButton btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // getWindow can be null, so the animation and centring are applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = 2130772000;
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }

        dialog.show();


    }
    /**
     * Posts pal_id and custom_desc as a signed request to the current server's set_contact.php
     * while the progress bar is shown. On ret 0 the value the server returns, not the typed text,
     * is stored. A non-zero ret is only logged, and a network failure switches servers.
     */
    protected void saveCustomDesc(final int userId, String desc){

        ProgressBar progressbar = findViewById(R.id.progressBar);
        if(progressbar!=null){
            progressbar.setVisibility(View.VISIBLE);
        }

        String url ="";
        url= ERApplication.getServerList().getServerUrl()+"/"+ ApiConfig.apiPath+"/set_contact.php";
        HashMap<String,String> params = new HashMap<String, String>();


        params.put("pal_id", String.valueOf(userId));
        params.put("custom_desc", desc);

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(url, params , new HttpCallback() {

            @Override
            public void onSuccess(int code, String res) {

                try {
                    final JSONObject arr = new JSONObject(res);
                    int retCode = arr.getInt("ret");
                    if(retCode==0){

                        //refresh data
                        UserContact c = ERApplication.getInstance().dataStore.findContact(userId);
                        // If the contact is no longer in the data store, the reply is ignored:
                        // nothing is updated, no redraw happens and no toast is shown.
                        if(c!=null){
                            c.custom_desc = JsonUtils.getString(arr,"custom_desc");
                            // The copy is written into both the stored UserContact and its
                            // UserInfo, so the adapter, which shows the UserInfo objects, picks up
                            // the change on the next refreshView.
                            c.data.custom_desc = c.custom_desc;

                            refreshView();
                            Toast.makeText(getApplicationContext(), String.format("%s", getString(R.string.str_successfully)), Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        JsonUtils.log("");
                    }
                } catch (Exception e) {

                    JsonUtils.logException(e);
                }



            }


            @Override
            public void onFailure(int statusCode, Exception error) {

                JsonUtils.log("");
                // getServerUrl is called for each request, so after switchServer the next call may
                // build its URL from a different server.
                ERApplication.getServerList().switchServer();

            }
            @Override
            public void onFinish(){
                // Hides the bar that was made visible at the start of saveCustomDesc; the captured
                // progressbar may be null, hence the check.
                if(progressbar!=null){
                    progressbar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    @Override
    public void onBroadcast(Intent intent, String strAction) {
        // A friend-request update only redraws the label and counts, while a contact update also
        // rebuilds the list from stored data first.
        if (strAction.equals("USER_FRIENDREQ_UPDATE")) {
            refreshView();
        }
        else if (strAction.equals("USER_CONTACT_UPDATE")) {
            onContactsUpdated();
        }
    }
    @Override
    public void onContactsUpdated(){
        reloadContacts();

        refreshView();
    }
    @Override
    public void clearAndRefresh() {

        contacts.clear();
        refreshView();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_activity);

        if(getParent()!=null){
            activity = getParent();
        }
        else {
            activity = this;
        }

        // Must run before onContactsUpdated, because refreshView sets the adapter on listView.
        initListView(R.id.lvFriendList);

        TextView tvFriendReq = findViewById(R.id.tv_REQ);
        tvFriendReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickViewRequest(v);
            }
        });
        // Contacts are loaded at creation only when the user is logged in; otherwise the list
        // starts empty until onResume reloads it.
        if (ERApplication.getSettings().isLoggedIn()) {
            onContactsUpdated();
        }

        initialized=true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume picks up changes made to the stored data while another screen
        // was in front.
        reloadContacts();
        refreshView();

        // check if need sync contact
        if (ERApplication.getSettings().isLoggedIn()) {

            String user_nm = ERApplication.getSettings().getAccount().user_nm;

            String ctStr = ERApplication.getInstance().session.getUserAppData().userContactData.contactSyncTime;
            // The stored sync stamp is read under the lower-cased user name, so differences in
            // name case share one entry.
            String ct_value = ERApplication.getInstance().dataStore.getUserPref(user_nm.toLowerCase(), "ct_sync_time", "");
            Date now = new Date();
            // A sync starts when either stamp is empty or enough time has passed;
            // contactSyncInterval is multiplied by 1000 to compare in milliseconds, so with 600 a
            // resume 600000 ms or more after lastSyncCheck syncs.
            if (TextUtils.isEmpty(ctStr) || TextUtils.isEmpty(ct_value)
                    || now.getTime() - lastSyncCheck.getTime() >= ApiConfig.contactSyncInterval * 1000) {
                ERApplication.getInstance().httpCommander.syncContacts();
                lastSyncCheck = new Date();
            }
        } else {
            // While logged out the stamp keeps moving, so after login the interval counts from the
            // most recent resume.
            lastSyncCheck = new Date();
        }

    }




}
