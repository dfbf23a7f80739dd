/*
 * Keeps the conversation list in step with login state and with local message changes. onResume
 * and a USER_MESSAGE_UPDATE broadcast both reload the contacts from the database, and onLoggedOut
 * empties the list. contacts is owned by the activity and handed to the adapter once, so every
 * reload and toggle edits it in place and then notifies the adapter. Edit mode is a single flag
 * that is copied onto each contact, both when it is toggled and on every reload.
 */
package com.valsania.englishradio.view.Friend;

import app.api.ApiClient.RequestSigner;
import core.UserSession;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import callback.ContactItemListener;

import com.valsania.datastruct.UserContact;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.ChatActivity;
import com.valsania.englishradio.view.Login.LoginActivity;

import contactlist.ContactListAdapter;

import counter.MessageCounter;

import java.util.ArrayList;

import broadcast.LocalBroadcast;

import base.BaseActivity3;

/**
 * Shows the conversation list from the local database. The contact with user_id 1 is handled
 * apart: it opens DraviVexListActivity, and deleting it also clears the assist messages.
 */
public class MessageActivity extends BaseActivity3 implements ContactItemListener {
    protected ContactListAdapter contactAdapter;
    UserSession loginHelper = ERApplication.getInstance().loginManager;
    RequestSigner contactHelper;
    private ArrayList contacts;
    /**
     * Toggled by OnClickDelete and copied onto each contact's editing flag so the adapter can draw
     * rows in delete mode.
     */
    private boolean editMode=false;

    public MessageActivity() {
        super();
        this.contacts = new ArrayList();
    }

    /**
     * Ids outside the list are ignored.
     */
    @Override
    public void onItemSelected(int id) {
        if (id >= 0 && id < contacts.size()) {
            UserInfo contact = (UserInfo)contacts.get(id);
            this.openContact(contact);
        }
    }

    /**
     * Each tap toggles edit mode. The back button shows a close icon while editing and the delete
     * icon otherwise.
     */
    public void OnClickDelete(View v){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_share);
        if (animation !=null && v !=null){
            v.startAnimation(animation);
        }

        editMode=!editMode;
        ImageButton bt=(ImageButton) findViewById(R.id.back_button);
        if (bt!=null) {
            if (editMode) {
                bt.setImageResource(R.drawable.ic_menu_close);
            } else {
                bt.setImageResource(R.drawable.ic_delete_blue);
            }
        }

        int i;
        for (i=0;i<contacts.size();++i){
            UserInfo ui=(UserInfo) contacts.get(i);
            ui.editing=editMode;
        }

        updateAdapter();
    }

    public void OnClickLogin(View v){
        Intent intent = new Intent(this, LoginActivity.class);

        this.startActivity(intent);
    }

    /**
     * Only the upper bound is checked here. For contact 1, the assist messages and their counter
     * are cleared as well as the stored conversation. The badge is then reset to 0 and the list is
     * reloaded from the database.
     */
    @Override
    public void onItemDelete(int id) {
        if (id>=contacts.size()){
            return;
        }
        UserInfo contact = (UserInfo)this.contacts.get(id);

        if (contact.user_id==1){
            ERApplication.getInstance().database.clearAssistMessages();

            MessageCounter.getInstance(getApplicationContext()).counters.setDraviVexCount(0);//remove all helper messages
        }

        ERApplication.getInstance().database.deleteMessages(ERApplication.getSettings().getCurrentUser().user_id,contact.user_id);

        contactHelper.updateBadge(0);

        this.reloadContacts();
    }

    /**
     * Contact 1 resets its counter and broadcasts USER_MESSAGECNT_UPDATE before opening its own
     * list screen; any other contact opens a chat keyed by pal_id.
     */
    public void openContact(UserInfo contact) {
        if (contact==null){
            return;
        }
        if (contact.user_id==1){
            MessageCounter.getInstance(getApplicationContext()).counters.setDraviVexCount(0);//remove all helper messages
            LocalBroadcast.send(new Intent("USER_MESSAGECNT_UPDATE"));
            this.startActivity(new Intent(this, DraviVexListActivity.class));
        }else{
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("pal_id", contact.user_id);
            this.startActivity(intent);
        }

    }

    public void updateAdapter() {
        BaseAdapter adapter = this.contactAdapter;
        if (this.contactAdapter == null) {
            adapter = (this.contactAdapter = new ContactListAdapter(this, this.contacts, R.layout.list_item_message, this));
            listView.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The database fills the shared list. Each entry then takes its custom_desc from the stored
     * contact record when one exists, and takes the current edit mode, so a reload during editing
     * keeps the delete controls.
     */
    public void reloadContacts() {
        UserInfo player = ERApplication.getSettings().getCurrentUser();
        ERApplication.getInstance().database.loadMessageUsers(player.user_id,this.contacts);
        int i;
        for (i = 0; i < this.contacts.size(); ++i) {
            UserInfo item = (UserInfo)this.contacts.get(i);

            UserContact uc=ERApplication.getInstance().database.getContact(item.user_id);
            if (uc!=null){
                item.custom_desc=uc.custom_desc;
            }

            item.editing=editMode;
        }
        this.updateAdapter();
    }

    @Override
    public void onBroadcast(Intent intent, String action) {
        switch (action){
            case "USER_MESSAGE_UPDATE":
                reloadContacts();
                break;
        }
    }

    @Override
    public void onLoggedIn(){
        contactHelper.refresh();
        // 8 is View.GONE, so the empty-state layout is hidden once logged in.
        this.findViewById(R.id.empty_message_layout).setVisibility(8);
        setLoggedOutMode(false);
        this.reloadContacts();
    }
    @Override
    public void onLoggedOut() {
        this.findViewById(R.id.empty_message_layout).setVisibility(View.VISIBLE);
        setLoggedOutMode(true);
        this.contacts.clear();
        this.updateAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ERApplication.getAppComponent().inject(this);

        initListView(R.id.deleteBtnLayout);
        watchLogin =true;
    }
    /**
     * updateAdapter runs first so an adapter exists to receive the saved state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle inState){
        super.onRestoreInstanceState(inState);
        updateAdapter();
        if (this.contactAdapter!=null){
            this.contactAdapter.restoreState(inState);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        View v1=findViewById(R.id.empty_message_layout);
        View v2=findViewById(R.id.contacts_list_layout);

        // The login state chooses which of the two layouts is visible and sets logged-out mode,
        // before the list is reloaded.
        if (loginHelper.isLoggedIn()){
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
            setLoggedOutMode(false);
        }else{
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
            setLoggedOutMode(true);
        }

        reloadContacts();

        ERApplication.getInstance().setTabBadge(ERApplication.getInstance().tabIndex + 2, MessageCounter.getInstance(getApplicationContext()).counters.getUnreadMsgCount());
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.contactAdapter!=null){
            this.contactAdapter.saveState(outState);
        }
    }

}
