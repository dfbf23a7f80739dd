/*
 * Chat room screen that pages room messages from the server, merges them into the shared msgList,
 * sends text, emoji, image, voice and video through msgCenter, and can auto-play incoming messages
 * one after another. onCreate reads the room settings from the launching intent, sets up the
 * panels and auto play, and loads history with loadMessages(true). onResume starts a one-second
 * tick whose tickRefresh calls loadMessages(false) for newer records every refreshTicks ticks. The
 * flag field on ChatMsg marks a message waiting to be played; playPending, onMsgDataLoaded and
 * onPlayComplete pass playback along that queue. wakeLock is held while autoPlay is on and is
 * released when it is switched off or in onDestroy.
 */
package com.valsania.englishradio.view;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.datastruct.ChatMsg;
import com.valsania.datastruct.UserAppData;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Chat.ChatroomBlacklistActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import http.HttpCallback;
import listener.DialogItemClickListener;
import dialog.ActionSheetDialog;
import app.util.JsonUtils;
import util.DateUtils;
import playback.PlaybackController;

public class ChatroomMsgActivity extends BaseChatActivity {

    /**
     * Only read here, to stamp receiver_id on outgoing messages, so it keeps its initial 0.
     */
    private int receiverId = 0;

    /**
     * Paging cursors, where 0 means no record seen yet: loadMessages sends minRecId when asking
     * for older records and maxRecId when asking for newer ones.
     */
    private int minRecId = 0;// smallest record id received from server
    private int maxRecId = 0;// largest record id received from server

    private int roomId = 0;
    private String roomName = "";
    private String roomDesc = "";
    private int userCount = 0;

    /**
     * Set from the launching intent in onCreate; they decide which input panels and buttons are
     * shown.
     */
    private boolean enableText = true;
    private boolean enableImage = true;
    private boolean enableVoice = true;

    /**
     * When true, newer records from the periodic refresh scroll the list to its end.
     */
    private boolean autoScroll = true;
    /**
     * One-second ticks counted since the last periodic refresh; reset to 0 by tickRefresh.
     */
    private int refreshCounter = 0;

    /**
     * When true, flagged messages from other users are played in list order by playPending.
     */
    private boolean autoPlay = false;

    private ImageButton autoPlayButton, voiceButton;

    protected PowerManager.WakeLock wakeLock = null; // voice chat need screen not to go off

    /**
     * Turns auto play off first, which also stops the blinking and releases the wake lock, so no
     * pending message is started once playback stops.
     */
    @Override
    public void stopVoiceChat() {
        setAutoPlay(false);

        stopPlayback();
    }

    /**
     * Opens the viewer only when the original image exists locally and its 256x256 thumbnail
     * exists or can be generated. Otherwise it requests the data with bLoad true, and the file is
     * written later in onMsgDataLoaded, so this click does not open the viewer.
     */
    @Override
    public void onClickImage(int position) {
        ChatMsg imsg = (ChatMsg) msgList.get(position);

        boolean bThumbExist = false;

        if (!TextUtils.isEmpty(imsg.thumbnail_file) && !TextUtils.isEmpty(imsg.image_file)) {
            // check thumbnail file exist or not
            // if not, resize one
            File file = ERApplication.getInstance().fileStore.getFile(imsg.image_file);
            // bThumbExist becomes true as soon as the original exists, then takes the resize
            // result if the thumbnail still has to be made.
            if (file.exists()) {
                bThumbExist = true;
                File thumbFile = ERApplication.getInstance().fileStore.getFile(imsg.thumbnail_file);
                if (!thumbFile.exists()) {
                    // generate thumb file
                    bThumbExist = JsonUtils.resizeImage(file, thumbFile, 256, 256);
                }
            }
        }

        // no thumbnail data, download data
        if (!bThumbExist) {
            downloadMsgData(imsg, true);
            return;
        }

        openImage(imsg);

        // Clearing the flag and saving it keeps an opened message from counting as pending.
        if (imsg.flag) {
            imsg.flag = false;
            updateMsg(imsg);
        }
    }

    /**
     * Download callback for downloadMsgData. An image (type 1) with uniq_id "abc" is saved as
     * "abc.jpg", and its thumbnail is written as "abc_s.jpg". Voice bytes (type 2) are always
     * cached on the message but played only when bLoad is true, because a prefetch passes false.
     * Other types are ignored.
     */
    @Override
    public void onMsgDataLoaded(ChatMsg msg, byte[] data, boolean bLoad) {

        if (msg.content_type == 1) {
            String uniqId = msg.uniq_id;
            String fileNm = uniqId + ".jpg";
            // save file
            ERApplication.getInstance().fileStore.saveFile(fileNm, data);
            msg.image_file = fileNm;

            File orgFile = ERApplication.getInstance().fileStore.getFile(fileNm);

            // resize to thumbnail
            fileNm = uniqId + "_s.jpg";
            msg.thumbnail_file = fileNm;

            File smallFile = ERApplication.getInstance().fileStore.getFile(fileNm);
            JsonUtils.resizeImage(orgFile, smallFile, 256, 256);
        }
        else if (msg.content_type == 2) {
            msg.data = data;
            if (bLoad) {
                String content = PlaybackController.parseVoiceContent(msg.content);

                playVoice(msg.uniq_id, msg.data, content);

                // Once playback has started, data_status is set to 2 and the pending flag is
                // cleared and saved.
                msg.data_status = 2;
                if (msg.flag) {
                    msg.flag = false;
                    updateMsg(msg);
                }
            }
        }
    }

    /**
     * Passes a one-entry list built from msg.content to the pager, starting at index 0.
     */
    public void openImage(ChatMsg msg) {
        ArrayList<String> fileNameList = new ArrayList<String>();
        fileNameList.add(msg.content);

        // start viewer
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_list", fileNameList.toArray(new String[0]));
        intent.putExtra("index", 0);
        intent.putExtra("enable_cm", true);
        startActivity(intent);
    }

    /**
     * Removes duplicates by user_id in the shared msgCenter user list, so the first profile seen
     * for an id is kept and later ones are dropped.
     */
    protected void addUser(UserInfo uinfo) {
        for (int i = 0; i < ERApplication.getInstance().msgCenter.userList.size(); i++) {
            if (ERApplication.getInstance().msgCenter.userList.get(i).user_id == uinfo.user_id)
                return;
        }

        // add user
        ERApplication.getInstance().msgCenter.userList.add(uinfo);
    }

    /**
     * Pulling the list down asks for records older than minRecId.
     */
    @Override
    public void onPullRefresh() {
        loadMessages(true);
    }

    /**
     * Goes on to the next pending message only when not recording and auto play is on. The bytes
     * of the finished message are freed only if another pending message was found, so they stay
     * cached in every other case.
     */
    @Override
    public void onPlayComplete(String filenm) {
        // play next pending voice message
        if (!isRecording && autoPlay && playPending()) {
            // release data of the finished message
            ChatMsg msg = findMsgByFile(filenm);
            if (msg != null) {
                msg.data = null;
            }
        }
    }

    /**
     * Linear scan by server record id, so checking a batch of k records against n messages takes
     * up to k*n comparisons.
     */
    public boolean hasRecord(int rec_id) {
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).srv_rec_id == rec_id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds the first flagged message that is not from the current user. If its bytes are missing
     * it is downloaded with bLoad true, and onMsgDataLoaded then plays it and clears the flag;
     * otherwise it is played at once. Only one later flagged message without data is prefetched.
     * For [A flagged with data, B flagged, C flagged], A plays and only B is downloaded. The
     * method returns true even when the chosen message is only downloading.
     */
    protected boolean playPending() {

        // find first pending message and play it
        int i = 0;
        for (ChatMsg msg : msgList) {
            if (msg.flag && msg.user_id != ERApplication.getSettings().getUserInfo().user_id) {
                // no play while it is my own rec
                if (msg.data == null) {
                    downloadMsgData(msg, true);
                }
                else {
                    String content = PlaybackController.parseVoiceContent(msg.content);

                    playVoice(msg.uniq_id, msg.data, content);
                    msg.flag = false;
                }

                // prefetch next one
                for (int x = i + 1; x < msgList.size(); x++) {
                    ChatMsg msg1 = msgList.get(x);
                    if (msg1.flag && msg1.data == null) {
                        downloadMsgData(msg1, false);
                        break;
                    }
                }
                return true;
            }

            i++;
        }

        return false;
    }

    /**
     * bOld selects the direction: older records before minRecId are inserted at the top, and newer
     * records after maxRecId are appended at the end. The signed parameters come from
     * RequestSigner.
     */
    public void loadMessages(final boolean bOld) {
        String url = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiPath + "/chatroom_get_msg_v2.php";

        HashMap<String, String> param = RequestSigner.getChatroomMsgParams(bOld, roomId, bOld ? minRecId : maxRecId);

        ERApplication.getHttpClient().post(url, param, new HttpCallback() {
            @Override
            public void onSuccess(int reqCode, String resp) {
                try {
                    // Runs before parsing, so the refresh spinner stops even if the response is
                    // malformed.
                    stopRefreshing();

                    JSONObject resp_data = new JSONObject(resp);

                    // Responses with any ret other than 0 are dropped without a message.
                    int ret = resp_data.getInt("ret");
                    if (ret == 0) {
                        JSONArray msg_list = resp_data.getJSONArray("rec_list");

                        // initial load
                        boolean bInitialLoad = false;
                        // A list with exactly one entry is treated as the first load, which later
                        // triggers a full refresh scrolled to the end.
                        if (msgList.size() == 1)
                            bInitialLoad = true;
                        int sizeBefore = msgList.size();

                        // The per-record database work for the whole batch happens inside one
                        // transaction that is committed after the loop.
                        ERApplication.getInstance().dataStore.beginTransaction();
                        for (int i = 0; i < msg_list.length(); i++) {
                            JSONObject msg_entry = msg_list.getJSONObject(i);

                            int recId = JsonUtils.getInt(msg_entry, "c1");

                            // The cursors move before the duplicate and blacklist checks, so
                            // skipped records still advance paging. If ids 200 and 201 are both
                            // blocked, maxRecId still becomes 201 and they are not asked for
                            // again.
                            if (minRecId == 0 || minRecId > recId)
                                minRecId = recId;
                            if (maxRecId < recId)
                                maxRecId = recId;

                            // check duplicate!
                            if (hasRecord(recId)) {
                                continue;
                            }

                            // read user profile
                            UserInfo uinfo = new UserInfo();
                            // The sender's profile is stored in the shared user list even when the
                            // message itself is then blocked.
                            ERApplication.getInstance().dataStore.readUserInfo(msg_entry, uinfo);
                            addUser(uinfo);

                            ChatMsg msg = new ChatMsg();
                            msg.srv_rec_id = JsonUtils.getInt(msg_entry, "c1");
                            msg.user_id = JsonUtils.getInt(msg_entry, "c2");
                            // block black list
                            UserAppData appData = ERApplication.getSettings().getUserAppData();
                            // A sender is skipped when found in either the app-wide block list or
                            // this user's chatroom blacklist.
                            if (ERApplication.getInstance().blockList.isBlocked(msg.user_id) || appData.find_chatroom_blacklist(msg.user_id)) {
                                continue;
                            }

                            msg.content_type = JsonUtils.getInt(msg_entry, "c4");
                            msg.content_len = JsonUtils.getInt(msg_entry, "c6");
                            msg.content = JsonUtils.getString(msg_entry, "c7");

                            // Only text (0) and emoji (3) contents are decoded; other types keep
                            // the raw server string.
                            if (msg.content_type == 0) {
                                msg.content = JsonUtils.decodeText(msg.content);
                            }
                            else if (msg.content_type == 3) {
                                msg.content = JsonUtils.decodeText(msg.content);
                            }

                            msg.create_date = JsonUtils.getString(msg_entry, "c8");

                            // convert time zone of server date
                            msg.create_date = DateUtils.convertTimeZone(msg.create_date, "Australia/Sydney");

                            msg.system_flag = JsonUtils.getInt(msg_entry, "c9");

                            msg.flag = false;
                            msg.send_flg = 1;

                            // set receiver id
                            int user_id = ERApplication.getSettings().getUserInfo().user_id;
                            // Messages from other users, or with a non-positive user id, get the
                            // current user as receiver; the current user's own messages leave
                            // receiver_id unset.
                            if (msg.user_id <= 0 || msg.user_id != user_id) {
                                msg.receiver_id = String.valueOf(user_id);
                            }

                            // prepend older messages, append new ones
                            if (bOld) {
                                // History stays unflagged, so older records are never auto-played.
                                insertMsg(msg);
                            }
                            else {
                                // messages from others other than text are queued for auto play
                                if (msg.content_type == 0 || msg.content_type == 3 || msg.user_id == user_id) {
                                    msg.flag = false;
                                }
                                else {
                                    msg.flag = true;
                                }

                                // new record
                                appendMsg(msg);
                            }
                        }

                        ERApplication.getInstance().dataStore.commitTransaction();
                        if (msg_list.length() > 0) {
                            if (bInitialLoad) {
                                refreshList(true);
                            }
                            else if (!bOld) {
                                // The arrival sound plays only outside do-not-disturb time and
                                // when chatroom_sound is stored as true.
                                boolean bOption = ERApplication.getSettings().getNotifySettings().is_dnd_time();
                                if (!bOption && ERApplication.getInstance().dataStore.getBoolean("chatroom_sound", false)) {
                                    PlaybackController.playMessageSound(ChatroomMsgActivity.this);
                                }

                                refreshList(autoScroll);
                                // Auto play starts only when nothing is playing, so a running
                                // message is not cut off.
                                if (!isRecording && autoPlay) {
                                    // not playing
                                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                                        playPending();
                                    }
                                }

                            }
                            else { // for old

                                // save 1st position
                                int iTop = listView.getFirstVisiblePosition();

                                keepPosition = true; // keep current list position
                                refreshList(false);

                                int newObjectCount = msgList.size() - sizeBefore;
                                // position to top of loaded messages if loaded
                                iTop = Math.min(iTop + newObjectCount, msgList.size() - 1);
                                scrollToPosition(iTop);
                                // auto scroll effect
                                showScrollEffect();
                            }
                        }
                        else {
                            if (bOld) {
                                // An empty page of history marks the end, so later pull-downs are
                                // disabled.
                                noMoreHistory = true;// disable further pull down refresh
                            }
                        }

                        // update time
                        updateTimes();
                    }
                }
                catch (Exception e) {
                    // Parse errors are only logged; the spinner has already been stopped.
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int reqCode, Exception e) {
                // The failure is also reported to the server manager, besides stopping the
                // spinner.
                stopRefreshing();

                ERApplication.getServerManager().onRequestFailed();
            }
        });
    }

    /**
     * Tapping one's own avatar does nothing; an invalid position is caught and printed.
     */
    @Override
    public void onClickAvatar(int position) {
        try {
            ChatMsg msg = msgList.get(position);

            // check user_id if same to user_id then no way to open profile
            if (msg.user_id != ERApplication.getSettings().getUserInfo().user_id) {
                openUserProfile(msg.user_id, false);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Switching on swaps the button image, makes voice_chat_btn blink and takes a screen-dim wake
     * lock tagged "<package>:VoiceChat". Switching off reverses all three. Exceptions are logged,
     * so the visible state can be partly updated.
     */
    protected void setAutoPlay(boolean bAutoPlay) {
        autoPlay = bAutoPlay;

        if (autoPlay) {
            try {
                autoPlayButton.setImageResource(2131230910);
                JsonUtils.startBlinking(ChatroomMsgActivity.this, R.id.voice_chat_btn);

                // acquire screen for voice chat
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                if (pm != null) {
                    wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                        String.format("%s:VoiceChat", getApplicationContext().getPackageName()));
                    wakeLock.acquire();
                }
            }
            catch (Exception ex) {
                JsonUtils.logException(ex);
            }
        }
        else {
            try {
                autoPlayButton.setImageResource(2131230911);
                JsonUtils.stopBlinking(ChatroomMsgActivity.this, R.id.voice_chat_btn);
                if (wakeLock != null) {
                    wakeLock.release();
                    wakeLock = null;
                }
            }
            catch (Exception ex) {
                JsonUtils.logException(ex);
            }
        }
    }

    /**
     * Always makes the auto-scroll button visible and shows the image that matches the new state.
     */
    public void setAutoScroll(boolean bAutoScroll) {
        autoScroll = bAutoScroll;

        ImageButton vauto = (ImageButton) findViewById(R.id.button_auto_scroll);
        vauto.setVisibility(View.VISIBLE);

        if (autoScroll) {
            vauto.setImageResource(2131232765);
        }
        else {
            vauto.setImageResource(2131232764);
        }
    }

    /**
     * Called once per second by the onResume loop. If refreshTicks were 5, newer records would be
     * fetched on ticks 5, 10, 15 and so on, with the counter reset after each fetch.
     */
    public void tickRefresh() {
        refreshCounter++;

        if (refreshCounter < ApiConfig.refreshTicks)
            return;

        // refresh when the interval is reached
        loadMessages(false);

        refreshCounter = 0;
    }

    /**
     * Shows a title such as "Lobby(12 <label>)"; Locale.US keeps the count in ASCII digits.
     */
    public void updateTitle() {
        TextView titleView = (TextView) this.findViewById(R.id.title_bar_title);
        titleView.setText(String.format(Locale.US, "%s(%d %s)", roomName, userCount,
            getText(2132018309)));
    }

    /**
     * The adapter is created on the first call, in chatroom mode and without send-status icons;
     * later calls only notify it of changes.
     */
    @Override
    public void refreshList(boolean bScrollToEnd) {
        if (adapter == null) {
            ChatMsgAdapter chatAdapter = new ChatMsgAdapter(this, msgList, this);
            adapter = chatAdapter;
            chatAdapter.showSendStatus = false;// not show sent/not sent icon
            chatAdapter.chatroomMode = true;
            listView.setAdapter(chatAdapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }

        if (bScrollToEnd)
            scrollToEnd();
    }

    public void OnClickAutoPlay(View v) {
        setAutoPlay(!autoPlay);
    }

    public void OnClickAutoScroll(View v) {
        setAutoScroll(!autoScroll);
    }

    /**
     * The menu has two items: the chatroom blacklist, and a sound toggle whose label depends on
     * the stored chatroom_sound value. soundOn is read when the menu is built, and choosing item 1
     * writes the opposite value as "0" or "1".
     */
    @Override
    public void OnClickMenu(View v) {
        final ArrayList<String> menuList = new ArrayList<String>();
        menuList.add(getString(2132018311));

        int soundOn = ERApplication.getInstance().dataStore.getInt("chatroom_sound", 0);
        if (soundOn == 1) {
            menuList.add(getString(2132018265));
        }
        else {
            menuList.add(getString(2132018266));
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(this, menuList.toArray(new String[0]),
            null);
        dialog.isTitleShow(false).title(getString(2132017845)).show();
        dialog.setOnOperItemClickL(new DialogItemClickListener() {
            @Override
            public void onOperItemClick(AdapterView parent, View view, int pos, long id) {
                dialog.dismiss();

                switch (pos) {
                case 0:
                    Intent intent = new Intent(ChatroomMsgActivity.this, ChatroomBlacklistActivity.class);
                    startActivity(intent);
                    break;

                case 1:
                    ERApplication.getInstance().dataStore.setValue("chatroom_sound",
                        soundOn == 1 ? "0" : "1");
                    break;

                default:
                    break;
                }

            }
        });
    }

    /**
     * Playback stops before recording starts, so playPending cannot start audio during the
     * recording.
     */
    @Override
    public void onRecordStart() {
        // stop auto play first. to avoid play pending interference
        stopPlayback();

        super.onRecordStart();
    }

    /**
     * After recording ends, the pending queue starts again if auto play is on.
     */
    @Override
    public void onRecordStop() {
        super.onRecordStop();

        if (autoPlay) {
            playPending();
        }
    }

    /**
     * Emoji messages (type 3) are shown locally as unsent (send_flg 0) before msgCenter sends
     * them, then the list scrolls to the end.
     */
    @Override
    public void sendEmoji(String textMsg) {
        ChatMsg msg = new ChatMsg();

        msg.user_id = ERApplication.getSettings().getUserInfo().user_id;
        msg.receiver_id = String.valueOf(receiverId);
        msg.content_type = 3;
        msg.content = textMsg;
        msg.create_date = JsonUtils.getCurrentDate();
        msg.send_flg = 0; // not send

        appendMsg(msg);
        ERApplication.getInstance().msgCenter.sendChatroomEmoji(msg, roomId);
        refreshList(true);
    }

    /**
     * The image and its 256x256 thumbnail are saved under the new message's uniq_id before
     * msgCenter sends it. Null data is ignored, and exceptions are logged.
     */
    @Override
    public void sendImage(byte[] data) {
        try {
            if (data == null)
                return;

            ChatMsg msg = new ChatMsg();

            msg.content_type = 1;
            String fileNm = msg.uniq_id + ".jpg";
            msg.image_file = fileNm;
            // write binary to file
            ERApplication.getInstance().fileStore.saveFile(fileNm, data);

            // gen thumbnail
            File orgFile = ERApplication.getInstance().fileStore.getFile(fileNm);
            // resize to thumbnail
            fileNm = msg.uniq_id + "_s.jpg";
            msg.thumbnail_file = fileNm;

            File smallFile = ERApplication.getInstance().fileStore.getFile(fileNm);
            JsonUtils.resizeImage(orgFile, smallFile, 256, 256);

            msg.user_id = ERApplication.getSettings().getUserInfo().user_id;
            msg.receiver_id = String.valueOf(receiverId);
            msg.send_flg = 0; // not send

            msg.content = "";
            msg.create_date = JsonUtils.getCurrentDate();

            ERApplication.getInstance().msgCenter.sendChatroomImage(msg, roomId);

            appendMsg(msg);
            refreshList(true);
        }
        catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    // Handle receiver
    @Override
    public void onReceiveBroadcast(Intent intent, String action) {
        // Two actions are handled here by msgCenter; every other action goes to the base class.
        if (action.equals("ACTION_QUERY_MESSAGE")) {
            ERApplication.getInstance().msgCenter.queryMessage();
        }
        else if (action.equals("ACTION_SYNC_MSG_CENTER")) {
            ERApplication.getInstance().msgCenter.syncMsgCenter();
        }
        else {
            super.onReceiveBroadcast(intent, action);
        }
    }

    /**
     * A null or empty input is ignored; the input is cleared only after the message has been
     * queued.
     */
    @Override
    public void sendText() {
        if (inputEdit.getText() == null)
            return;

        String text = inputEdit.getText().toString();
        if (TextUtils.isEmpty(text))
            return;

        ChatMsg msg = new ChatMsg();

        msg.user_id = ERApplication.getSettings().getUserInfo().user_id;
        msg.receiver_id = String.valueOf(receiverId);
        msg.content_type = 0;
        msg.content = text;
        msg.create_date = JsonUtils.getCurrentDate();
        msg.send_flg = 0; // not send

        appendMsg(msg);
        ERApplication.getInstance().msgCenter.sendChatroomText(msg, roomId);

        inputEdit.setText("");

        refreshList(true);
    }

    /**
     * Reads the whole video file into memory and sends it as type 4 with the given length.
     */
    @Override
    public void sendVideo(String vfile, int timeLen) {
        try {
            // read data from file and send
            File file = new File(vfile);
            byte[] allData = ERApplication.getInstance().fileStore.readFile(file);

            // A failed read shows a toast and sends nothing.
            if (allData == null) {
                Toast.makeText(this, "failed to read video data", Toast.LENGTH_LONG).show();
                return;
            }

            ChatMsg msg = new ChatMsg();
            msg.content_type = 4;// video

            msg.content_len = timeLen;
            msg.user_id = ERApplication.getSettings().getUserInfo().user_id;

            msg.create_date = JsonUtils.getCurrentDate();
            msg.send_flg = 0; // not send

            msg.data = allData;

            appendMsg(msg);
            ERApplication.getInstance().msgCenter.sendChatroomVideo(msg, roomId);
            refreshList(true);

        }
        catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    /**
     * Sends the base class's recordFile as a voice message (type 2), with recordDuration as
     * content_len.
     */
    @Override
    public void sendVoice() {
        try {
            // read data from local file and send
            byte[] allData = ERApplication.getInstance().fileStore.readFile(recordFile);

            if (allData == null) {
                Toast.makeText(this, "failed to read encoded voice data", Toast.LENGTH_LONG).show();
                return;
            }

            ChatMsg msg = new ChatMsg();
            msg.content_type = 2;// voice

            msg.content_len = recordDuration;
            msg.user_id = ERApplication.getSettings().getUserInfo().user_id;
            msg.receiver_id = String.valueOf(receiverId);

            msg.create_date = JsonUtils.getCurrentDate();
            msg.send_flg = 0; // not send

            msg.data = allData;

            appendMsg(msg);
            ERApplication.getInstance().msgCenter.sendChatroomVoice(msg, roomId);
            refreshList(true);

        }
        catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    /**
     * The room fields must be read from the intent before initChat, which takes its ids from
     * roomId. Setup ends by showing the description, turning on auto scroll and loading the first
     * page of history.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // read room info
        Intent intent = getIntent();

        roomId = intent.getIntExtra("room_id", 0);
        roomName = intent.getStringExtra("room_nm");
        roomDesc = intent.getStringExtra("room_desc");
        userCount = intent.getIntExtra("user_cnt", 0);
        enableText = intent.getBooleanExtra("enable_text", true);
        enableImage = intent.getBooleanExtra("enable_image", true);
        enableVoice = intent.getBooleanExtra("enable_voice", true);

        // For room 7 this passes "7", "chatroom_7" and "chatroom".
        initChat(String.valueOf(roomId), String.format("chatroom_%d", roomId), "chatroom");

        ImageButton voicebutton = (ImageButton) findViewById(R.id.button_to_voice);

        if (!enableText) {
            voicePanel.setVisibility(View.VISIBLE);
            textPanel.setVisibility(View.GONE);

            ((ImageButton) findViewById(R.id.button_to_picture)).setVisibility(View.INVISIBLE);
        }

        if (!enableVoice) {
            voicebutton.setVisibility(View.INVISIBLE);
        }

        if (!enableImage) {
            ImageButton imageBtn = (ImageButton) findViewById(R.id.button_show_image);
            imageBtn.setVisibility(View.INVISIBLE);
        }

        autoPlayButton = (ImageButton) findViewById(R.id.auto_play_btn);
        voiceButton = (ImageButton) findViewById(R.id.voice_chat_btn);

        // auto play controls only for voice-only rooms
        if (!enableVoice || enableText) {
            // hide audio play ctrl
            if (autoPlayButton != null)
                autoPlayButton.setVisibility(View.GONE);
            if (voiceButton != null)
                voiceButton.setVisibility(View.GONE);

            setAutoPlay(false);
        }
        else {
            if (autoPlayButton != null)
                autoPlayButton.setVisibility(View.VISIBLE);
            if (voiceButton != null)
                voiceButton.setVisibility(View.VISIBLE);

            setAutoPlay(true);
        }

        showRoomDescription();

        setAutoScroll(true);

        loadMessages(true);

        ImageButton vauto = (ImageButton) findViewById(R.id.button_help); // help
        vauto.setVisibility(View.VISIBLE);

        updateTitle();
    }

    private void showRoomDescription() {
        showNotice(roomDesc, -1);
    }

    /**
     * Marks the tick loop that is currently live; onPause clears it and onResume replaces it.
     */
    private Handler handler = null;

    /**
     * Releases the wake lock and stops playback before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A null handler no longer matches the runnable's expected value, so the loop stops at its
        // next run.
        handler = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler = new Handler();
        // ticks every second until the handler is replaced or cleared
        Runnable runnable = new Runnable() {
            private final Handler expected = handler;

            @Override
            public void run() {
                if (handler == expected) {
                    tickRefresh();
                    handler.postDelayed(this, 1000);
                }
            }
        };
        runnable.run();
    }

    /**
     * The action panel is visible only while the keyboard is shown. The picture button follows the
     * keyboard only in rooms with text enabled.
     */
    @Override
    public void setKeyboardShown(boolean bVisible) {
        // show/hide buttons with keyboard
        View v;
        if (enableText) {
            v = (ImageButton) findViewById(R.id.button_to_picture);
            if (bVisible) {
                if (v != null)
                    v.setVisibility(View.VISIBLE);
            }
            else {
                if (v != null)
                    v.setVisibility(View.INVISIBLE);
            }
        }

        if (bVisible) {
            v = actionPanel;
            if (v != null)
                v.setVisibility(View.VISIBLE);
        }
        else {
            v = actionPanel;
            if (v != null)
                v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positions out of range are ignored. Types 0 to 3 are sent again through msgCenter; any other
     * type is only saved again with updateMsg.
     */
    @Override
    public void resendMsg(int position) {
        if (position < 0 || position >= msgList.size())
            return;

        ChatMsg msg = msgList.get(position);
        if (msg.content_type == 0) {
            ERApplication.getInstance().msgCenter.sendChatroomText(msg, roomId);
        }
        else if (msg.content_type == 1) {
            ERApplication.getInstance().msgCenter.sendChatroomImage(msg, roomId);
        }
        else if (msg.content_type == 2) {
            ERApplication.getInstance().msgCenter.sendChatroomVoice(msg, roomId);
        }
        else if (msg.content_type == 3) {
            ERApplication.getInstance().msgCenter.sendChatroomEmoji(msg, roomId);
        }

        updateMsg(msg);
    }
}
