/*
 * Shows messages taken from the app's data manager as a list of image rows, and turns a tap on a
 * row into a screen or pop-up menu chosen by the message's action code. Creation and refresh run
 * onRefresh, which reloads messages and queues the ids of users missing from the user cache. It
 * then asks the server for those users in one request and rebuilds the rows through refreshList
 * and buildGridItems. When the request answers, users are saved and the rows are rebuilt again. A
 * tap goes through openAssistAction, which finds the message by rec_id, and a gift reply returned
 * through onActivityResult is written back into that message.
 */
package com.valsania.englishradio.view.Friend;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.ImageListAdapter;
import adapter.MessageListListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.valsania.datastruct.ActionCode;
import com.valsania.datastruct.DraviVex;
import com.valsania.datastruct.GridItem;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Album.AlbumPicGridActivity;
import com.valsania.englishradio.view.Blog.BlogListActivity;
import com.valsania.englishradio.view.Blog.MomentListActivity;
import com.valsania.englishradio.view.Zalnotra.GiftReplyMsgActivity;
import com.valsania.englishradio.view.Zalnotra.ZalnoTraActivity;
import com.valsania.englishradio.view.Zalnotra.UserGiftListActivity;
import com.valsania.englishradio.view.Settings.SuggestActivity;
import com.valsania.englishradio.view.User.UserInfoActivity;
import com.valsania.englishradio.view.WebBrowserActivity;

import counter.MessageCounter;

import dialog.ListMenuDialog;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import listener.DialogItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

public class DraviVexListActivity extends BaseActivity3 implements MessageListListener {
    /**
     * Holds DraviVex objects in raw form, cast on each read; it is the source gridItems is rebuilt
     * from, and onRefresh empties it before reloading while onLoadMore keeps it.
     */
    private ArrayList messages = new ArrayList();
    /**
     * One row per message whose mapping succeeded, in message order. It is cleared and refilled in
     * place, never reassigned. Rows are tied back to messages by item_id64 equal to rec_id rather
     * than by index, since a message that fails to map leaves no row.
     */
    private ArrayList gridItems = new ArrayList();
    protected ImageListAdapter adapter;
    /**
     * Ids of users to fetch, filled during loadPendingUserInfo's scan and emptied once the request
     * is handed off; addPendingPalId keeps each id at most once.
     */
    protected ArrayList<Integer> pendingPalIds = new ArrayList();

    /**
     * Compared with equals against each message's action string to choose the row image in
     * buildGridItems, the tap handling in openAssistAction and the parameter holding a user id in
     * loadPendingUserInfo.
     */
    private final String actionType1 = "1";
    private final String actionType2 = "2";
    private final String actionType3 = "3";
    private final String actionType4 = "4";
    private final String actionType5 = "5";
    private final String actionType6 = "6";
    private final String actionType7 = "7";
    private final String actionType8 = "8";
    private final String actionType9 = "9";
    private final String actionType10 = "10";

    /**
     * Avatars come only from users already in the data manager's cache, so a row whose user is not
     * cached stays without an avatar until loadGroupMembers saves users and refreshList rebuilds
     * the rows.
     */
    private void buildGridItems() {
        this.gridItems.clear();
        for (int i = 0; i < this.messages.size(); i++) {
            try {
                DraviVex msg = (DraviVex) this.messages.get(i);
                GridItem item = new GridItem();
                item.item_id64 = msg.rec_id;
                item.item_nm = "";
                item.item_desc = msg.content;
                // Only a stored flag of exactly 1 marks the row unread.
                item.unread_flg = msg.unread_flag == 1;
                if (msg.action.equals(this.actionType1)) {
                    item.image_url = "";
                    // Uses a bundled drawable with an empty URL instead of a user avatar.
                    item.image_drawable = ContextCompat.getDrawable(getAppContext(), R.drawable.mi_suggest);
                } else if (msg.action.equals(this.actionType2)) {
                    // For this action the user id is in param3 and the extra image in param4,
                    // unlike the other user-linked actions, which take the user from param1.
                    int user_id = Integer.parseInt(msg.param3);
                    UserInfo user = ERApplication.getInstance().dataManager.getUserInfo(user_id);
                    if (user != null) {
                        item.image_url = user.image_thumb_url;
                    }
                    item.extra_image_url = msg.param4;
                } else if (msg.action.equals(this.actionType5) || msg.action.equals(this.actionType6)) {
                    // Both actions keep the extra image in param3 and the user id in param1.
                    item.extra_image_url = msg.param3;
                    int user_id2 = Integer.parseInt(msg.param1);
                    UserInfo user2 = ERApplication.getInstance().dataManager.getUserInfo(user_id2);
                    if (user2 != null) {
                        item.image_url = user2.image_thumb_url;
                    }
                } else if (msg.action.equals(this.actionType7)) {
                    // An empty param1 is skipped before parsing, so the row simply has no avatar.
                    if (!TextUtils.isEmpty(msg.param1)) {
                        int user_id3 = Integer.parseInt(msg.param1);
                        UserInfo user3 = ERApplication.getInstance().dataManager.getUserInfo(user_id3);
                        if (user3 != null) {
                            item.image_url = user3.image_thumb_url;
                        }
                    }
                } else if (msg.action.equals(this.actionType8)) {
                    if (!TextUtils.isEmpty(msg.param1)) {
                        int user_id4 = Integer.parseInt(msg.param1);
                        UserInfo user4 = ERApplication.getInstance().dataManager.getUserInfo(user_id4);
                        if (user4 != null) {
                            item.image_url = user4.image_thumb_url;
                        }
                    }
                    item.extra_image_url = msg.param4;
                    // A non-empty param3 means a reply text is stored on the message
                    // (onActivityResult writes it there), so the row gets the new-message label
                    // and is marked selected; the same test in openAssistAction picks the shorter
                    // menu.
                    if (!TextUtils.isEmpty(msg.param3)) {
                        item.item_memo = getString(R.string.button_new_msg);
                        item.selected = true;
                    }
                } else if (msg.action.equals(this.actionType10)) {
                    if (!TextUtils.isEmpty(msg.param1)) {
                        int user_id5 = Integer.parseInt(msg.param1);
                        UserInfo user5 = ERApplication.getInstance().dataManager.getUserInfo(user_id5);
                        if (user5 != null) {
                            item.image_url = user5.image_thumb_url;
                        }
                    }
                } else {
                    // Covers every action not matched above, including 3, 4 and 9.
                    if (!TextUtils.isEmpty(msg.param1)) {
                        int user_id6 = Integer.parseInt(msg.param1);
                        UserInfo user6 = ERApplication.getInstance().dataManager.getUserInfo(user_id6);
                        if (user6 != null) {
                            item.image_url = user6.image_thumb_url;
                        }
                    }
                    // When no cached avatar URL was set, the gift drawable is shown instead.
                    if (item.image_url.equals("")) {
                        item.image_drawable = ContextCompat.getDrawable(getAppContext(), R.drawable.mi_gift_128);
                    }
                }
                this.gridItems.add(item);
            } catch (Exception e) {
                JsonUtils.logError(e);
            }
        }
    }


    @Override
    public void onItemDeleted(int position) {
    }

    /**
     * Linear search for the message whose rec_id equals the row's item_id64; the first match is
     * handled and the method returns, and if none matches nothing happens. Actions 5 and 6 open a
     * post list in window mode with param2 as blog id, 7 opens a profile, 1 opens the suggestion
     * screen, 3 opens content_url with login parameters, and 2, 8, 9 and 10 open menus; any other
     * action does nothing.
     */
    public void openAssistAction(GridItem item) {
        int i = 0;
        while (i < this.messages.size()) {
            DraviVex msg = (DraviVex) this.messages.get(i);
            if (msg.rec_id != item.item_id64) {
                i++;
            } else if (msg.action.equals(this.actionType5)) {
                Intent intent = new Intent(this, BlogListActivity.class);
                intent.putExtra("blog_id", Long.valueOf(msg.param2));
                intent.putExtra("window_mode", true);
                startActivity(intent);
                return;
            } else if (msg.action.equals(this.actionType6)) {
                Intent intent2 = new Intent(this, MomentListActivity.class);
                intent2.putExtra("blog_id", Long.valueOf(msg.param2));
                intent2.putExtra("window_mode", true);
                startActivity(intent2);
                return;
            } else if (msg.action.equals(this.actionType7)) {
                openUserInfo(Integer.parseInt(msg.param1));
                return;
            } else if (msg.action.equals(this.actionType1)) {
                MessageCounter.getInstance(getApplicationContext()).suggestCounter.setCount(0);
                startActivity(new Intent(this, SuggestActivity.class));
                return;
            } else if (msg.action.equals(this.actionType2)) {
                showAlbumMenu(msg);
                return;
            } else if (msg.action.equals(this.actionType3)) {
                // An empty content_url ends the tap without opening anything.
                if (TextUtils.isEmpty(msg.content_url)) {
                    return;
                }
                openWebUrl(msg.content_url, true);
                return;
            } else if (msg.action.equals(this.actionType8)) {
                // Without a stored reply in param3 the menu includes the reply entry; once a reply
                // is stored the partial menu leaves it out.
                if (TextUtils.isEmpty(msg.param3)) {
                    showFullMenu(msg);
                    return;
                } else {
                    showPartialMenu(msg);
                    return;
                }
            } else if (msg.action.equals(this.actionType9)) {
                showProfileMenu(msg);
                return;
            } else if (msg.action.equals(this.actionType10)) {
                showBlogMenu(msg);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Opens the profile only when the application's canOpenProfile check passes for this activity;
     * otherwise the call does nothing here.
     */
    public void openUserInfo(int user_id) {
        if (ERApplication.getInstance().canOpenProfile(this)) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("user_id", user_id);
            startActivity(intent);
        }
    }

    /**
     * Scans the whole list before adding, so adding 12 twice leaves a single 12 and the comma list
     * sent to the server names each user once.
     */
    protected void addPendingPalId(int pal_id) {
        boolean isExist = false;
        Iterator it = this.pendingPalIds.iterator();
        while (it.hasNext()) {
            if (((Integer) it.next()).intValue() == pal_id) {
                isExist = true;
            }
        }
        if (!isExist) {
            this.pendingPalIds.add(Integer.valueOf(pal_id));
        }
    }

    /**
     * Ids of zero or below and ids already cached are not queued.
     */
    protected void addPalIdIfUnknown(int pal_id) {
        if (pal_id > 0 && ERApplication.getInstance().dataManager.getUserInfo(pal_id) == null) {
            addPendingPalId(pal_id);
        }
    }


    /**
     * Must run after messages changes, since it rebuilds the rows first. The adapter and its click
     * listener are created on the first call only; later calls just notify the existing adapter.
     * Every call also resets the data manager's unread state and sets the message counter to 0.
     */
    public void refreshList() {
        buildGridItems();
        if (this.adapter == null) {
            this.adapter = new ImageListAdapter(this, this.gridItems, R.layout.grid_image_item2, this);
            listView.setAdapter(this.adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The message action runs before the unread flag is cleared. The flag is
                    // cleared only on the row, so the next rebuild reads it again from the
                    // message's own unread_flag.
                    GridItem item = (GridItem) adapterView.getItemAtPosition(position);
                    DraviVexListActivity.this.openAssistAction(item);
                    item.unread_flg = false;
                    DraviVexListActivity.this.adapter.notifyDataSetChanged();
                }
            });
        } else {
            this.adapter.notifyDataSetChanged();
        }
        ERApplication.getInstance().dataManager.resetUnread();
        ERApplication.getInstance().dataManager.setState(1);
        MessageCounter.getInstance(getApplicationContext()).msgCounter.setValue(0);
        // The clear button is optional in the layout; without it the method stops here, after the
        // counters are reset.
        ImageButton buttonClear = (ImageButton) findViewById(R.id.button_clear);
        if (buttonClear == null) {
            return;
        }
        if (this.gridItems.size() == 0) {
            // 4 is View.INVISIBLE, hiding the button while keeping its space when there are no
            // rows; 0 is View.VISIBLE.
            buttonClear.setVisibility(4);
        } else {
            buttonClear.setVisibility(0);
        }
    }

    /**
     * Login parameters are added only when autoLogin is set and isServerUrl accepts the URL; any
     * other URL opens unchanged in the in-app browser.
     */
    public void openWebUrl(String url, boolean autoLogin) {
        // Append the app and session parameters so pages on the app's server can log the user in
        if (autoLogin && isServerUrl(url)) {
            if (url.indexOf("?") == -1) {
                url = String.format(Locale.US, "%s?app_id=%s&lang=%s&ver=%s&dev_id=%s&user_id=%d&key=%s&os_type=2", new Object[]{url, ERApplication.getInstance().processMode.appId, ApiConfig.language, ERApplication.getInstance().processMode.appVersion, ERApplication.getInstance().appComponent.deviceId, ERApplication.getSettings().getUser().user_id, ERApplication.getSettings().getUser().user_session_key});
            } else {
                url = String.format(Locale.US, "%s&app_id=%s&lang=%s&ver=%s&dev_id=%s&user_id=%d&key=%s&os_type=2", new Object[]{url, ERApplication.getInstance().processMode.appId, ApiConfig.language, ERApplication.getInstance().processMode.appVersion, ERApplication.getInstance().appComponent.deviceId, ERApplication.getSettings().getUser().user_id, ERApplication.getSettings().getUser().user_session_key});
            }
        }
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * True only for an http or https URL whose host matches the base server's host, ignoring case.
     * A URL with no host, another host or another scheme, or any exception while parsing, gives
     * false, so the session key is not appended to it.
     */
    private boolean isServerUrl(String url) {
        try {
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(ERApplication.getServerList().getBaseUrl());
            String scheme = target.getScheme();
            String host = target.getHost();
            return host != null && host.equalsIgnoreCase(base.getHost())
                    && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
        } catch (Exception e) {
            return false;
        }
    }

    private void openZalnoTra(int palId) {
        Intent intent = new Intent(this, ZalnoTraActivity.class);
        intent.putExtra("pal_id", palId);
        startActivity(intent);
    }

    /**
     * Passes the signed-in user's own id as pal_id, not the message sender's.
     */
    private void openUserGiftList() {
        Intent intent = new Intent(this, UserGiftListActivity.class);
        intent.putExtra("pal_id", ERApplication.getSettings().getUser().user_id);
        startActivity(intent);
    }

    /**
     * Started for a result with REQUEST_GIFT_REPLYMSG so that onActivityResult can match the
     * returned rec_id and store the reply text on the message.
     */
    private void openGiftReply(DraviVex msg) {
        Intent intent = new Intent(this, GiftReplyMsgActivity.class);
        intent.putExtra("rec_id", msg.rec_id);
        intent.putExtra("uniq_id", msg.param2);
        intent.putExtra("pal_id", Integer.valueOf(msg.param1));
        startActivityForResult(intent, ActionCode.REQUEST_GIFT_REPLYMSG);
    }

    /**
     * Posts the comma-separated ids with act set to 6, signing the map after all parameters are
     * in. On success with ret equal to 0, each object in array "a" goes to parseUser, users are
     * saved and the list is rebuilt. A non-zero ret changes nothing, a parse error is logged, and
     * a transport failure is reported to the server list.
     */
    private void loadGroupMembers(final String pal_ids) {
        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath + "/get_group.php";
        HashMap<String, String> map = new HashMap<>();
        map.put("act", "6");
        map.put("id", pal_ids);
        RequestSigner.sign(map);
        ERApplication.getPlayer().post(url, map, new HttpCallback() {

            @Override
            public void onSuccess(int code, String body) {
                try {
                    JSONObject jsonObj = new JSONObject(body);
                    if (jsonObj.getInt("ret") == 0) {
                        JSONArray arr = jsonObj.getJSONArray("a");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject o = arr.getJSONObject(i);
                            UserInfo ui = new UserInfo();
                            ERApplication.getInstance().dataManager.parseUser(o, ui);
                        }
                        ERApplication.getInstance().dataManager.saveUsers();
                        DraviVexListActivity.this.refreshList();
                    }
                } catch (Exception e) {
                    JsonUtils.logError(e);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                ERApplication.getServerList().reportFailure();
            }
        });
    }

    /**
     * Keeps the messages already loaded and passes the same list to loadAssistMessages, then
     * queues unknown users and rebuilds the rows.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        ERApplication.getInstance().dataManager.loadAssistMessages(this.messages);
        loadPendingUserInfo();
        refreshList();
    }

    /**
     * Empties messages first so the rows come only from what loadAssistMessages supplies. Users
     * are queued from the new messages before refreshList maps them; the rows shown now use
     * whatever is cached until the user request answers.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        this.messages.clear();
        ERApplication.getInstance().dataManager.loadAssistMessages(this.messages);
        loadPendingUserInfo();
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == ActionCode.REQUEST_GIFT_REPLYMSG) {
                // -1 is Activity.RESULT_OK; a cancelled reply changes nothing.
                if (resultCode == -1) {
                    long rec_id = data.getLongExtra("rec_id", 0);
                    String sMsg = data.getStringExtra("message");
                    // A missing rec_id reads as 0 and an empty message is ignored, so only a real
                    // reply updates a message; a null data Intent throws and is caught and logged
                    // below.
                    if (rec_id > 0 && !TextUtils.isEmpty(sMsg)) {
                        Iterator it = this.messages.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DraviVex msg = (DraviVex) it.next();
                            if (msg.rec_id == rec_id) {
                                // Storing the reply in param3 makes buildGridItems label the row
                                // as new and makes openAssistAction switch this message to the
                                // partial menu.
                                msg.param3 = sMsg;
                                break;
                            }
                        }
                        refreshList();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            JsonUtils.logError(e);
        }
    }

    /**
     * The list order fixes the positions handled below: 0 gift list, 1 gift reply, 2 gift shop, 3
     * profile, using the sender id in param1 where one is needed. The listener is attached after
     * show(), and each tap dismisses the dialog first.
     */
    protected void showFullMenu(final DraviVex msg) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.menu_send_gift));
        list.add(getString(R.string.menu_reply_gift));
        list.add(getString(R.string.menu_gift_shop));
        list.add(getString(R.string.button_view_profile));
        ListMenuDialog dialogMenu = new ListMenuDialog(this, (String[]) list.toArray(new String[0]), null);
        dialogMenu.setTitleVisible(false).setCancelText(getString(R.string.button_cancel)).show();
        dialogMenu.setOnItemClickListener(new DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialogMenu.dismiss();
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position == 3) {
                                DraviVexListActivity.this.openUserInfo(Integer.parseInt(msg.param1));
                                return;
                            }
                            return;
                        }
                        DraviVexListActivity.this.openZalnoTra(Integer.parseInt(msg.param1));
                    } else {
                        DraviVexListActivity.this.openGiftReply(msg);
                    }
                } else {
                    DraviVexListActivity.this.openUserGiftList();
                }
            }
        });
    }


    /**
     * Same as the full menu without the reply entry, so positions shift: 0 gift list, 1 gift shop
     * for param1, 2 profile for param1. Reordering the list means reordering these branches too.
     */
    protected void showPartialMenu(final DraviVex msg) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.menu_send_gift));
        list.add(getString(R.string.menu_gift_shop));
        list.add(getString(R.string.button_view_profile));
        ListMenuDialog dialogMenu = new ListMenuDialog(this, (String[]) list.toArray(new String[0]), null);
        dialogMenu.setTitleVisible(false).setCancelText(getString(R.string.button_cancel)).show();
        dialogMenu.setOnItemClickListener(new DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialogMenu.dismiss();
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            DraviVexListActivity.this.openUserInfo(Integer.parseInt(msg.param1));
                        }
                    } else {
                        DraviVexListActivity.this.openZalnoTra(Integer.parseInt(msg.param1));
                    }
                } else {
                    DraviVexListActivity.this.openUserGiftList();
                }
            }
        });
    }

    /**
     * Single entry, so only position 0 acts, opening the profile of the user in param1.
     */
    protected void showProfileMenu(final DraviVex msg) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.button_view_profile));
        ListMenuDialog dialogMenu = new ListMenuDialog(this, (String[]) list.toArray(new String[0]), null);
        dialogMenu.setTitleVisible(false).setCancelText(getString(R.string.button_cancel)).show();
        dialogMenu.setOnItemClickListener(new DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialogMenu.dismiss();
                if (position == 0) {
                    DraviVexListActivity.this.openUserInfo(Integer.parseInt(msg.param1));
                }
            }
        });
    }

    /**
     * Position 0 opens the profile of the user in param3; position 1 opens album param1 in the
     * photo grid.
     */
    protected void showAlbumMenu(final DraviVex msg) {
        ArrayList list = new ArrayList();
        list.add(getResources().getString(R.string.button_view_profile));
        list.add(getResources().getString(R.string.menu_view_photo));
        ListMenuDialog dialogMenu = new ListMenuDialog(this, (String[]) list.toArray(new String[0]), null);
        dialogMenu.setTitleVisible(false).setCancelText(getString(R.string.button_cancel)).show();
        dialogMenu.setOnItemClickListener(new DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialogMenu.dismiss();
                if (position != 0) {
                    if (position == 1) {
                        Intent intent = new Intent(DraviVexListActivity.this, AlbumPicGridActivity.class);
                        // param5 equal to "0" passes the user in param3 as pal_id; any other value
                        // passes the signed-in user's id.
                        if (msg.param5.equals("0")) {
                            intent.putExtra("pal_id", Integer.parseInt(msg.param3));
                        } else {
                            intent.putExtra("pal_id", ERApplication.getSettings().getUser().user_id);
                        }
                        intent.putExtra("album_id", Integer.parseInt(msg.param1));
                        DraviVexListActivity.this.startActivity(intent);
                    }
                } else {
                    DraviVexListActivity.this.openUserInfo(Integer.parseInt(msg.param3));
                }
            }
        });
    }

    /**
     * Position 0 opens the profile of the user in param1; position 1 opens post param2 in window
     * mode.
     */
    protected void showBlogMenu(final DraviVex msg) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.button_view_profile));
        list.add(getString(R.string.menu_view_post));
        ListMenuDialog dialogMenu = new ListMenuDialog(this, (String[]) list.toArray(new String[0]), null);
        dialogMenu.setTitleVisible(false).setCancelText(getString(R.string.button_cancel)).show();
        dialogMenu.setOnItemClickListener(new DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialogMenu.dismiss();
                if (position != 0) {
                    if (position == 1) {
                        // param3 equal to "0" picks the blog list, any other value the moment
                        // list.
                        Intent intent = msg.param3.equals("0") ? new Intent(DraviVexListActivity.this, BlogListActivity.class) : new Intent(DraviVexListActivity.this, MomentListActivity.class);
                        intent.putExtra("blog_id", Long.parseLong(msg.param2));
                        intent.putExtra("window_mode", true);
                        DraviVexListActivity.this.startActivity(intent);
                    }
                } else {
                    DraviVexListActivity.this.openUserInfo(Integer.parseInt(msg.param1));
                }
            }
        });
    }

    protected void loadPendingUserInfo() {
        // Collect the ids of users that are not cached yet
        try {
            Iterator it = this.messages.iterator();
            while (it.hasNext()) {
                DraviVex msg = (DraviVex) it.next();
                // Actions 5, 6, 7, 8 and 10 carry the user id in param1 and action 2 in param3;
                // action 1 carries none, and any other action is queued only when param1 is
                // non-empty. An exception stops the scan for the remaining messages, but ids
                // queued so far are still requested below.
                if (msg.action.equals(this.actionType5) || msg.action.equals(this.actionType6) || msg.action.equals(this.actionType7) || msg.action.equals(this.actionType8) || msg.action.equals(this.actionType10)) {
                    addPalIdIfUnknown(Integer.valueOf(msg.param1));
                } else if (msg.action.equals(this.actionType2)) {
                    addPalIdIfUnknown(Integer.valueOf(msg.param3));
                } else if (!msg.action.equals(this.actionType1) && !TextUtils.isEmpty(msg.param1)) {
                    addPalIdIfUnknown(Integer.valueOf(msg.param1));
                }
            }
        } catch (Exception e) {
            JsonUtils.logError(e);
        }
        // Request them as one comma separated list
        try {
            // For queued ids 12, 7 and 30 the string grows "12", then "12,7", then "12,7,30"; a
            // comma goes in only once the string is non-empty.
            String pal_ids = "";
            for (int i = 0; i < this.pendingPalIds.size(); i++) {
                int pal_id = ((Integer) this.pendingPalIds.get(i)).intValue();
                String str = pal_ids +  "";
                if (!TextUtils.isEmpty(pal_ids)) {
                    str = String.format("%s,", pal_ids);
                }
                pal_ids = String.format(Locale.US, "%s%d", str, Integer.valueOf(pal_id));
            }
            loadGroupMembers(pal_ids);
            // Clearing happens only after loadGroupMembers has been called, so an exception while
            // building the string leaves the ids queued for the next refresh.
            this.pendingPalIds.clear();
        } catch (Exception e2) {
            JsonUtils.logError(e2);
        }
    }

    /**
     * onRefresh performs the first load once the content view and menu button are set up, so the
     * list view and optional clear button exist before refreshList looks them up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_menu_list);
        initMenuButton(R.id.button_leftmenu);
        onRefresh();
    }
}
