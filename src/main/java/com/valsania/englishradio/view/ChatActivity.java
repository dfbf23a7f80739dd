/*
 * One-to-one chat screen for a single pal, chosen by the "pal_id" intent extra. At creation it
 * loads local history and the pal's profile. It builds outgoing text, image, voice and file
 * messages, stores each one through the data store, and hands it to the message service to
 * deliver. Incoming events arrive as broadcasts and are routed in onBroadcastReceived, which
 * updates the shared messages list, clears notifications, shows the typing line and applies
 * image-permission changes. Image exchange depends on the imageRecvAllowed and palImageRecvAllowed
 * flags, which come from the contact record or the server and are changed over gRPC when the
 * client is connected, or otherwise over signed HTTP posts.
 */
package com.valsania.englishradio.view;

import app.api.ApiClient.RequestSigner;
import api.ApiConfig;

import appdata.ImageGridAdapter;

import http.HttpCallback;
import listener.DialogCallback;
import listener.DialogItemClickListener;
import dialog.ActionSheetDialog;
import dialog.ConfirmDialog;
import core.ActionSheet;
import core.BaseToolbarActivity;
import toast.ToastHelper;
import media.VoiceUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.datastruct.AbsClickableSpan;
import com.valsania.datastruct.ChatMsg;
import com.valsania.datastruct.UserConfigData;
import com.valsania.datastruct.UserContact;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Chat.ChatHistManageActivity;
import com.valsania.englishradio.view.Settings.ChatSettingActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * Implements the span click listener so that links inside notice messages call back into
 * OnClickSpan with the integer tag given to each AbsClickableSpan.
 */
public class ChatActivity extends BaseChatActivity implements AbsClickableSpan.AbsSpanClickListener {
    /**
     * Pal profile set in onCreate. If the store has none, a blank UserInfo holding only user_id is
     * created and saved, so nick_nm, cc and timezone may be empty until loadPalUserInfo fills
     * them.
     */
    private UserInfo palInfo;
    /**
     * Read once from the "pal_id" extra in onCreate, and 0 when the extra is missing. It is the
     * key for every store, service and request call in this class.
     */
    protected int palId;
    /**
     * Mirrors the server's "recv_flag" (1 means true). It picks the first menu label and the
     * branch taken by requestImageRecvPermission.
     */
    protected boolean imageRecvAllowed = false;
    /**
     * Mirrors "pal_recv_flag". While it is false, queryImageRecvPermit marks a pending outgoing
     * image as failed instead of sending it.
     */
    protected boolean palImageRecvAllowed = false;
    /**
     * Hides the typing line when its onTimeout runs. It is cancelled and replaced on each
     * typing-start broadcast for this pal.
     */
    ActionSheet typingTimer;
    /**
     * Used by setTypingState. While it is non-null, further typing=true calls send nothing, and
     * its onTimeout sets it back to null so the next typing state can go out.
     */
    ActionSheet permissionTimer;

    /**
     * Adds a notice in which the agree phrase becomes a link tagged 105, which OnClickSpan maps to
     * confirmImageRecvPermission. If the formatted text lacks the agree phrase, indexOf returns -1
     * and setSpan throws; the catch only prints the trace, so no notice is added.
     */
    private void showPermissionRequestNotice()
    {
        try {
            String pal_nm = palInfo.nick_nm;

            String x_format = getResources().getString(R.string.strXPermitSendImage);
            String message = String.format(x_format, pal_nm);
            String agree_message = getResources().getString(R.string.strAuthorityAgree);

            SpannableString span_str = new SpannableString(message);

            int lnkstart = message.indexOf(agree_message);
            AbsClickableSpan acs = new AbsClickableSpan(105, this);
            span_str.setSpan(acs, lnkstart, lnkstart + agree_message.length(), 0);

            addSpanMessage(span_str, 105);
            this.notifyListChanged(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a plain notice, tagged 107, saying whether the pal now allows or disallows images, with
     * the pal's nick name filled into the chosen string.
     */
    private void showPermissionUpdateNotice(boolean allow)
    {
        try {
            String pal_nm = palInfo.nick_nm;

            String pal_allow = getResources().getString(R.string.strPalAllowSendImage);
            String pal_disallow = getResources().getString(R.string.strPalDisallowSendImage);
            String message;
            if( allow )
            {
                message = String.format(pal_allow, pal_nm);
            }else{
                message = String.format(pal_disallow, pal_nm);
            }

            addNoticeMessage(message, 107);

            this.notifyListChanged(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a plain notice tagged 106 with the pal's nick name. Unlike the granted notice, it
     * carries no clickable span.
     */
    private void showPermissionDeniedNotice()
    {
        try {
            String pal_nm = this.palInfo.nick_nm;

            String x_format = getResources().getString(R.string.strXDisallowSendImage);
            String message = String.format(x_format, pal_nm);


            addNoticeMessage(message, 106);

            this.notifyListChanged(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The link here is tagged 106, which OnClickSpan maps to rejectImageRecv, so tapping the
     * phrase in this notice turns the permission off again. The same -1 case as the request notice
     * applies if the phrase is not in the message.
     */
    private void showPermissionGrantedNotice()
    {
        try {
            String pal_nm = this.palInfo.nick_nm;

            String x_format = getResources().getString(R.string.strXAllowSendImage);
            String message = String.format(x_format, pal_nm);

            String set_message = getResources().getString(R.string.strAuthorityAgree);

            SpannableString span_str = new SpannableString(message);

            int lnkstart = message.indexOf(set_message);
            AbsClickableSpan acs = new AbsClickableSpan(106, this);
            span_str.setSpan(acs, lnkstart, lnkstart + set_message.length(), 0);

            addSpanMessage(span_str, 106);

            this.notifyListChanged(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows only what is already cached in the gRPC client's palGeoLocations map, keyed by palId
     * widened to long. It never fetches; requestGeoLocation does that.
     */
    private void showGeoLocation()
    {
        //geo location:
        String geo_location = (String) ERApplication.getGrpcManager().client.palGeoLocations.get((long) this.palId);
        // A missing or empty entry adds nothing, so calling this before any location is known has
        // no effect.
        if( TextUtils.isEmpty( geo_location ) )
            return;

        String x_format = getResources().getString(R.string.strPalSeemsToBeIn);
        String temp = String.format(Locale.US, x_format, this.palInfo.nick_nm, geo_location);
        addNoticeMessage(temp, 108);
    }

    /**
     * Fetches the location only on a cache miss, so it and the showGeoLocation call in onCreate
     * cover both the cached and the uncached case.
     */
    private void requestGeoLocation()
    {
        String geo_location = (String) ERApplication.getGrpcManager().client.palGeoLocations.get((long) this.palId);
        if( !TextUtils.isEmpty( geo_location ) )
            return;

        // The gRPC call handles no result here. The location is shown when an
        // ACTION_PAL_GEO_LOCATION_UPDATED broadcast naming this pal reaches onBroadcastReceived.
        if( ERApplication.getGrpcManager().client.isConnected() )
        {
            ERApplication.getGrpcManager().client.requestGeoLocation(this.palId);
        }else{
            String url = ERApplication.getServerManager().getBaseUrl() + "/" + ApiConfig.apiPath + "/get_geo.php";
            Map<String, String> params = new HashMap<>();
            params.put("pal_id", String.valueOf(this.palId));
            // Signing runs once the map holds every parameter; each request in this class keeps
            // that order.
            RequestSigner.sign(params);
            ERApplication.getHttpClient().post(url, params, new HttpCallback() {
                @Override
                public void onFailure(int ret_code, Exception e) {
                    ERApplication.getServerManager().reportFailure();
                }

                @Override
                public void onSuccess(int ret_code, String retStr) {
                    try {
                        JSONObject root = new JSONObject(retStr);
                        int ret = root.getInt("ret");
                        // On ret 0, field "b" holds the location. It is written into the shared
                        // cache first, so later requestGeoLocation calls return early, and then
                        // shown. Any other ret is ignored without a notice.
                        if (ret == 0) {
                            String geo_location = JsonUtils.optString(root, "b");
                            ERApplication.getGrpcManager().client.palGeoLocations.put((long) palId, geo_location);
                            showGeoLocation();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens the pager when show_thumbnail is true and the image files are usable. Every other case
     * goes to loadImageMessage.
     */
    private void showImageMessage(ChatMsg msg, boolean show_thumbnail)
    {
        if( !TextUtils.isEmpty(msg.thumbnail_file) && !TextUtils.isEmpty(msg.image_file) ) {
            File fOri = ERApplication.getServices().fileStore.getFile(msg.image_file );
            if( fOri.exists() ) {
                File fThu = ERApplication.getServices().fileStore.getFile(msg.thumbnail_file);
                // A missing thumbnail is rebuilt at 256 by 256 from the original. If
                // createThumbnail returns false, control falls through to loadImageMessage.
                if (fThu.exists() || JsonUtils.createThumbnail(fOri, fThu, 256, 256)) {
                    //show
                    if (show_thumbnail) {

                        //clear notification
                        openImagePager(msg);
                        // The unread flag is cleared in memory, then in the store by srv_rec_id,
                        // and then in the list row. The pal's notification is cleared last.
                        // Because flag is set false first, this runs once per message.
                        if( msg.flag ) {
                            msg.flag = false;
                            ERApplication.getServices().dataStore.setMessageFlag(msg.srv_rec_id, 0);
                            updateMessage(msg);
                            ERApplication.getServices().messageService.clearNotification(this.palId);
                        }
                        return;
                    }
                }
            }
        }

        // Reached when either file name is empty, the original is missing, the thumbnail cannot be
        // made, or show_thumbnail is false. A caller passing false therefore always ends here,
        // even when both files exist.
        loadImageMessage(msg, show_thumbnail);
    }

    /**
     * Only the content is lowercased, and each entry is tested as a substring, so an entry
     * containing uppercase letters never matches. Example: content "Hello" against entry "ell"
     * gives true on the first hit. An empty list gives false.
     */
    private boolean containsSensitiveWord(String content)
    {
        String lower_content = content.toLowerCase();
        for (String word : (ArrayList<String>) ApiConfig.sensitiveWords) {
            if (lower_content.contains(word)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Exact, case-sensitive match. A null ccd never matches, because temp.equals(null) is false,
     * and an empty list gives false.
     */
    private boolean isFlaggedCountryCode(String ccd)
    {
        for(String temp : (ArrayList<String>) ApiConfig.flaggedCountryCodes)
        {
            if(temp.equals(ccd))
                return true;
        }

        return false;
    }

    /**
     * Passes palId as the int extra "pal_id", the same key onCreate reads.
     */
    private void openChatHistory()
    {
        Intent intent = new Intent(this, ChatHistManageActivity.class);
        intent.putExtra("pal_id", this.palId);
        startActivity(intent);
    }

    private void openSettings()
    {
        Intent intent = new Intent(this, ChatSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Called from onCreate only when the pal's cc is empty. On ret 0, the "user" object and
     * palInfo are handed to updateUserInfo. Failures are reported to the server manager and not
     * retried here.
     */
    private void loadPalUserInfo()
    {
        String url = ERApplication.getServerManager().getBaseUrl() + "/" + ApiConfig.apiPath + "/get_userinfo.php";
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(this.palId));
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onFailure(int ret_code, Exception e) {
                ERApplication.getServerManager().reportFailure();
            }

            @Override
            public void onSuccess(int ret_code, String retStr) {
                try {
                    JSONObject root = new JSONObject(retStr);
                    int ret = root.getInt("ret");
                    if( ret == 0 )
                    {
                        JSONObject user_data = root.getJSONObject("user");
                        ERApplication.getServices().dataStore.updateUserInfo(user_data, palInfo);
                    }
                }catch (Exception e) {
                    JsonUtils.logException(e);
                }
            }
        });
    }

    /**
     * Runs only while the gRPC client is connected. Example: three quick keystrokes send
     * typing=true once, because the first call sets permissionTimer and the next two return early.
     * Clearing the field then cancels the pending object and sends typing=false.
     */
    private void setTypingState(boolean typing)
    {
        BaseToolbarActivity app = ERApplication.getGrpcManager();
        if( app.client.isConnected() ) {
            if( typing )
            {
                if( permissionTimer != null )
                    return;

                permissionTimer = new ActionSheet();
                permissionTimer.start(4000, false, new ActionSheet.Callback() {
                    @Override
                    public void onTimeout() {
                        permissionTimer = null;
                    }
                });
            }else{
                if( permissionTimer != null )
                {
                    permissionTimer.cancel();
                    permissionTimer = null;
                }
            }

            // Reached for every false call and for a true call that opened a new window. A true
            // call made while a window is still pending returns above without sending.
            app.client.sendTypingState(this.palId, typing);
        }
    }

    /**
     * Tapping an image bubble goes through showImageMessage with show_thumbnail true. The position
     * indexes the shared messages list.
     */
    @Override
    public void onImageClick(int position) {
        ChatMsg msg = messages.get(position);
        showImageMessage(msg, true);
    }

    /**
     * Handles a finished download by content type: 1 is an image (only when result is true), 2 is
     * voice and 4 is a file. Whatever the type or result, the message is saved at the end, so a
     * voice message with its flag set is saved twice.
     */
    @Override
    public void onMediaReceived(ChatMsg msg, byte[] content_data, boolean result) {
        if( msg.content_type == 1 && result )
        {
            //image type:
            String strOriName = msg.uniq_id + ".jpg";
            ERApplication.getServices().fileStore.saveFile(strOriName, content_data);

            File fOri = ERApplication.getServices().fileStore.getFile(strOriName);
            msg.image_file = strOriName;
            String strFileName = msg.uniq_id + "_s.jpg";
            msg.thumbnail_file = strFileName;

            File fThu = ERApplication.getServices().fileStore.getFile(strFileName);
            JsonUtils.createThumbnail(fOri, fThu, 256, 256);

            //cancel notice
            if( msg.flag )
            {
                msg.flag = false;
                ERApplication.getServices().dataStore.setMessageFlag(msg.srv_rec_id, 0);
                updateMessage(msg);
                ERApplication.getServices().messageService.clearNotification(this.palId);
            }

        }else if( msg.content_type == 2 )
        {
            // The received bytes are kept on the message even on failure. The voice file is
            // written and data_status set to 2 only when result is true.
            msg.data = content_data;
            if( result ) {
                String voice_format = VoiceUtils.getVoiceFormat(msg.content);
                saveVoiceFile(msg.uniq_id, msg.data, voice_format);

                msg.data_status = 2;
                if( msg.flag ) {
                    msg.flag = false;
                    int user_id = ERApplication.getSession().getUser().user_id;
                    ERApplication.getServices().dataStore.saveMessage(msg, user_id);
                    updateMessage(msg);

                    ERApplication.getServices().messageService.clearNotification(this.palId);
                }
            }

        }else if( msg.content_type == 4 )
        {
            //file
            String file_nm = ImageGridAdapter.getFileName(msg.content);
            // The file branch writes content_data without checking result, using the name taken
            // from the message content by ImageGridAdapter.getFileName.
            File f = ERApplication.getServices().fileStore.getFile(file_nm);
            ERApplication.getServices().fileStore.writeFile(content_data, f);
        }
        // Runs for every call, including failed results and content types not handled above.
        int user_id = ERApplication.getSession().getUser().user_id;
        ERApplication.getServices().dataStore.saveMessage(msg, user_id);
    }

    /**
     * After the base class handles the sent message, it is persisted, its row redrawn and the
     * pal's notification cleared.
     */
    @Override
    public void onMessageSent(ChatMsg msg)
    {
        super.onMessageSent(msg);
        int user_id = ERApplication.getSession().getUser().user_id;
        ERApplication.getServices().dataStore.saveMessage(msg, user_id);
        updateMessage(msg);
        ERApplication.getServices().messageService.clearNotification(this.palId);
    }

    /**
     * loadImageList fills arr with this conversation's images and returns a value passed as
     * "index", meant to open the pager on current_msg. The array is handed over as a String[]
     * extra, with "enable_cm" set to true.
     */
    public void openImagePager(ChatMsg current_msg) {
        ArrayList<String> arr = new ArrayList<>();
        int user_id = ERApplication.getSession().getUser().user_id;
        int val = ERApplication.getServices().dataStore.loadImageList(user_id, this.palId, arr, current_msg.uniq_id);
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_list", arr.toArray(new String[0]));
        intent.putExtra("index", val);
        intent.putExtra("enable_cm", true);
        startActivity(intent);
    }


    @Override
    public void onListReset() {
        super.onListReset();
    }

    /**
     * The position is stored in menuPosition before the context menu opens, so the menu's handler
     * knows which message it acts on. Returning true consumes the long click.
     */
    @Override
    public boolean onItemLongClick(View view, int position) {
        menuPosition = position;
        openContextMenu(view);
        return true;
    }

    /**
     * Opens the profile of whoever sent the tapped message. A bad position throws inside the try,
     * and only the trace is printed.
     */
    @Override
    public void onAvatarClick(int position) {
        try{
            ChatMsg msg = this.messages.get(position);
            boolean allowed = true;
            openUserProfile(msg.user_id, allowed);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null message, as passed from onCreate, is ignored. send_flg -1 marks the message failed,
     * which lets onMessageAction retry it, since that method skips only messages with send_flg 0.
     */
    private void markImageSendFailed(ChatMsg msg, int user_id)
    {
        if( msg == null )
            return;
        msg.send_flg = -1;
        ERApplication.getServices().dataStore.saveMessage(msg, user_id);
        updateMessage(msg);
        notifyListChanged(true);
    }

    /**
     * Has two uses. With null (from onCreate) it only refreshes the two permission flags. With a
     * pending image (from sendImage or onMessageAction) the answer decides between sending it and
     * marking it failed. The request always asks for "refresh"=1.
     */
    protected void queryImageRecvPermit(final ChatMsg message_for_pal)
    {
        final int user_id = ERApplication.getSession().getUser().user_id;
        String strUrl = ERApplication.getServerManager().getBaseUrl() + "/" + ApiConfig.apiPath + "/get_imgrecv_permit.php";
        Map<String, String> params = new HashMap<>();
        params.put("pal_id", String.valueOf(this.palId));
        params.put("refresh", "1");
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(strUrl, params, new HttpCallback() {
            @Override
            public void onFailure(int ret_code, Exception e) {
                markImageSendFailed(message_for_pal, user_id);
                JsonUtils.showMessage("");
                ERApplication.getServerManager().reportFailure();
            }

            @Override
            public void onFinish() {
                // Hides the loading view when one exists.
                if( loadingView != null )
                    loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int ret_code, String retStr) {
                try {
                    JSONObject root = new JSONObject(retStr);
                    int ret = root.getInt("ret");
                    if( ret == 0 )
                    {
                        // Example: recv_flag 1 and pal_recv_flag 0 make imageRecvAllowed true and
                        // palImageRecvAllowed false, so the pending image below is refused.
                        imageRecvAllowed = (JsonUtils.optInt(root, "recv_flag") == 1);
                        palImageRecvAllowed = (JsonUtils.optInt(root, "pal_recv_flag") == 1);
                        UserContact contact = ERApplication.getServices().dataStore.getContact(palId);
                        //save
                        if( contact != null ) {
                            contact.recv_flag = JsonUtils.optInt(root, "recv_flag");
                            contact.pal_recv_image_queryed = true;
                            contact.pal_recv_image = palImageRecvAllowed;
                        }

                        if( message_for_pal != null )
                        {

                            // The pal does not accept images. A notice tagged 101 is added, a
                            // permission request for "1" with value 1 goes out when gRPC is
                            // connected, and the message is stored as failed (-1).
                            if( !palImageRecvAllowed )
                            {
                                //failed
                                String error_message = getString(R.string.strPalReceivePhotoFirst);
                                addNoticeMessage(error_message, 101);

                                if (ERApplication.getGrpcManager().client.isConnected()) {
                                    ERApplication.getGrpcManager().client.requestPermission(ChatActivity.this.palId, "1", 1);
                                }
                                message_for_pal.send_flg = -1;
                                ERApplication.getServices().dataStore.saveMessage(message_for_pal, user_id);
                                updateMessage(message_for_pal);

                                notifyListChanged(true);
                            }else{
                                ERApplication.getServices().messageService.sendImageMessage(message_for_pal);
                            }
                        }
                    }else if( ret == 2 ) {

                        // ret 2 is handled as an expired session, and any other non-zero ret as a
                        // plain failure. Both mark the pending image failed.
                        markImageSendFailed(message_for_pal, user_id);
                        ERApplication.getServices().messageService.handleSessionExpired();

                    }else{
                        markImageSendFailed(message_for_pal, user_id);
                        JsonUtils.showMessage("");
                    }

                }catch (Exception e) {
                    JsonUtils.logException(e);
                }
            }
        });

    }

    /**
     * Builds four items in a fixed order that the switch below relies on. The first label follows
     * the same tests as requestImageRecvPermission: without req_image_verify it offers
     * authorisation (updatePrivacySettings); with it, rescinding when imageRecvAllowed
     * (rejectImageRecv) and requesting otherwise (confirmImageRecvPermission).
     */
    @Override
    public void OnClickMenu(View v) {
        final ArrayList<String> items = new ArrayList<>();

        UserConfigData user_config = ERApplication.getSession().getUserConfig();
        String strReqPhotoAuthoritity;
        if( !user_config.req_image_verify )
        {
            //request this right first:
            strReqPhotoAuthoritity = getString(R.string.strAuthPhotoTransfer);
        }else{
            if( this.imageRecvAllowed )
                strReqPhotoAuthoritity = getString(R.string.strRescindPhotoTransfer);
            else
                strReqPhotoAuthoritity = getString(R.string.strRequireAuthorityForPhoto);
        }

        items.add(strReqPhotoAuthoritity);
        items.add(getString(R.string.strChatHistory));
        items.add(getString(R.string.strSetting));
        items.add(getString(R.string.strForPalProfile));

        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                items.toArray(new String[0]), null);
        dialog.setTitleVisible(false).setCancelText(getString(R.string.strCancel)).show();

        dialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                dialog.dismiss();
                // The index must match the order the items were added. Inserting or reordering an
                // item above requires changing these cases.
                switch(which)
                {
                    case 0:
                        //permit to receive photo files
                        requestImageRecvPermission();
                        break;
                    case 1:
                        openChatHistory();
                        break;
                    case 2:
                        openSettings();
                        break;
                    case 3:
                        openUserProfile(palId, true);
                        break;
                }

            }
        });
    }

    /**
     * Tags come from the AbsClickableSpan objects built in the notice methods: 105 confirms the
     * image permission and 106 revokes it. Non-Integer objects and any other tag are ignored.
     */
    @Override
    public void OnClickSpan(Object object) {
        if( object instanceof Integer)
        {
            int type = (int) object;
            if( type == 105 )
            {
                confirmImageRecvPermission();

            }else if( type == 106 ) {
                rejectImageRecv();
            }
        }
    }

    /**
     * Posts the user's current privacy values with req_image_verify forced to "1". Example:
     * req_record_clear true is sent as "1". The local req_image_verify is set only after ret 0, so
     * the menu label changes only after the server accepts.
     */
    protected void updatePrivacySettings()
    {
        final UserConfigData user_config = ERApplication.getSession().getUserConfig();

        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, getString(R.string.strConnecting), 0).show();
        String url = ERApplication.getServerManager().getBaseUrl() + "/" + ApiConfig.apiPath + "/set_privacy.php";
        Map<String, String> params = new HashMap<>();
        params.put("req_online_mins", String.valueOf(user_config.req_online_mins));
        params.put("req_record_clear", user_config.req_record_clear?"1":"0");
        params.put("req_avatar", user_config.req_avatar?"1":"0");
        params.put("req_image_verify", "1");
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onFailure(int ret_code, Exception e) {
                JsonUtils.showMessage("");
                ERApplication.getServerManager().reportFailure();
            }

            @Override
            public void onSuccess(int ret_code, String retStr) {
                try{
                    JSONObject root = new JSONObject(retStr);
                    int ret = root.getInt("ret");
                    if( ret == 0 )
                    {
                        user_config.req_image_verify = true;

                        ToastHelper.makeToast(ChatActivity.this, getString(R.string.strOperationSucceed), 1, true).show();
                    }else if( ret == 2 ) {

                        ERApplication.getServices().messageService.handleSessionExpired();
                    }else{
                        JsonUtils.showMessage("");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Over gRPC no result is handled here; the change comes back as
     * GRPC_NOTIFICATION_UPDATE_PERMISSION, which updates the flag, the contact and the notice. The
     * HTTP path does the same work itself once the response arrives.
     */
    protected void setImageRecvPermission(final boolean allow)
    {
        if (ERApplication.getGrpcManager().client.isConnected()) {
            ERApplication.getGrpcManager().client.updatePermission(this.palId, "1", allow?1:0);
        } else {
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.strConnecting), 0).show();
            String url = ERApplication.getServerManager().getBaseUrl() + "/" + ApiConfig.apiPath + "/set_imgrecv_permit.php";
            Map<String, String> params = new HashMap<>();
            params.put("pal_id", String.valueOf(this.palId));
            params.put("recv_flag", allow ? "1" : "0");
            RequestSigner.sign(params);
            ERApplication.getHttpClient().post(url, params, new HttpCallback() {
                @Override
                public void onFailure(int ret_code, Exception e) {
                    ERApplication.getServices().messageService.showErrorDialog(ChatActivity.this, "");
                    ERApplication.getServerManager().reportFailure();
                }

                @Override
                public void onFinish() {
                    if (loadingView != null)
                        loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(int ret_code, String retStr) {
                    try {
                        JSONObject root = new JSONObject(retStr);
                        int ret = root.getInt("ret");
                        if (ret == 0) {
                            // The flag, the stored recv_flag and the notice all follow the
                            // server's returned value rather than the requested allow value.
                            imageRecvAllowed = (JsonUtils.optInt(root, "recv_flag") == 1);
                            int user_id = ERApplication.getSession().getUser().user_id;
                            ERApplication.getServices().dataStore.setRecvFlag(user_id, palId, JsonUtils.optInt(root, "recv_flag"));
                            ERApplication.getSession().getContactManager().saveUserContact();

                            if( imageRecvAllowed )
                            {
                                showPermissionGrantedNotice();
                            }else{
                                showPermissionDeniedNotice();
                            }

                        } else if (ret == 2) {

                            ERApplication.getServices().messageService.handleSessionExpired();

                        } else {
                            ERApplication.getServices().messageService.showErrorDialog(ChatActivity.this, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Three-way choice matching the first menu label: enable verification first, then revoke if
     * already allowed, and otherwise ask to allow.
     */
    protected void requestImageRecvPermission()
    {
        if( !ERApplication.getSession().getUserConfig().req_image_verify )
        {
            updatePrivacySettings();
        }else if( this.imageRecvAllowed )
        {
            rejectImageRecv();
        }else{
            confirmImageRecvPermission();
        }
    }

    /**
     * The first time, a privacy dialog must be accepted. Cancel only dismisses it. Accept records
     * the acceptance in ApiConfig and persists it before granting, so the dialog is skipped
     * afterwards.
     */
    private void confirmImageRecvPermission()
    {
        if( !ApiConfig.privacyNoticeAccepted ) {
            final ConfirmDialog confirm = new ConfirmDialog(this);
            confirm
                    .setTitle(getString(R.string.strPrivacyNoticeTitle))
                    .setMessage(getString(R.string.strPrivacyPhotoNoticeBody))
                    .setStyle(2)
                    .setButtons(getString(R.string.strCancel), getString(R.string.strAccept));
            confirm.show();
            confirm.setListeners(new DialogCallback() {
                @Override
                public void onAction() {
                    confirm.dismiss();
                }
            }, new DialogCallback() {
                @Override
                public void onAction() {
                    ApiConfig.privacyNoticeAccepted = true;
                    ApiConfig.markPrivacyShown(ChatActivity.this);
                    setImageRecvPermission(true);
                    confirm.dismiss();
                }
            });
        }else{
            setImageRecvPermission(true);
        }
    }

    private void rejectImageRecv()
    {
        setImageRecvPermission(false);
    }

    /**
     * Only the user's own messages are deleted; for any other sender the call does nothing. On ret
     * 0 the message leaves the list and the store, the conversation's last message becomes the
     * deleted marker, and a notice tagged 103 is added. Any other ret shows the delete-failed
     * text.
     */
    @Override
    protected void deleteMessage(final ChatMsg msg)
    {
        if( msg.user_id == ERApplication.getSession().getUser().user_id )
        {
            String strUrl = ERApplication.getServerManager().getBaseUrl() + "/" + ApiConfig.apiPath + "/set_msg.php";
            Map<String, String> params = new HashMap<>();
            params.put("act", "1");  //to delete
            params.put("rec_id", String.valueOf(msg.srv_rec_id));
            RequestSigner.sign(params);
            ERApplication.getHttpClient().post(strUrl, params, new HttpCallback() {
                @Override
                public void onFailure(int ret_code, Exception e) {
                    JsonUtils.showMessage("");
                    ERApplication.getServerManager().reportFailure();
                }

                @Override
                public void onSuccess(int ret_code, String retStr) {
                    try {
                        JSONObject root = new JSONObject(retStr);
                        int ret = root.getInt("ret");
                        if( ret == 0 )
                        {
                            messages.remove(msg);
                            ERApplication.getServices().dataStore.removeMessage(msg.srv_rec_id);
                            ERApplication.getServices().dataStore.setLastMessage(msg.user_id, palId, getString(R.string.strMarkDeleteMessage));
                            String fString = getString(R.string.strMarkDeleteMessage);
                            addNoticeMessage(fString, 103);

                            notifyListChanged(false);
                        } else {
                            JsonUtils.showMessage(getString(R.string.strMessageDeleteFailed));
                        }
                    }catch (Exception e) {
                        JsonUtils.logException(e);
                    }
                }
            });
        }
    }

    /**
     * Sends as content_type 3 through sendForwardMessage. sendDraft runs the same steps with type
     * 0 and sendTextMessage, and onMessageAction retries each type through the same service call.
     */
    @Override
    public void sendText(String text) {
        //send msg to palId
        ChatMsg msg = new ChatMsg();
        // Post-increment takes the shared counter's current value and advances it. Example: a
        // counter at 41 gives this message id 41 and leaves 42 for the next one.
        msg.srv_rec_id = ERApplication.getServices().messageService.nextRecId++;  //record id
        int user_id = ERApplication.getSession().getUser().user_id;
        msg.user_id = user_id;
        msg.receiver_id = String.valueOf(this.palId);
        msg.content_type = 3;

        msg.content = text;

        //send out
        msg.create_date = JsonUtils.currentDateTime();
        // 0 means sending. onMessageAction ignores messages in this state, and a failure sets -1.
        msg.send_flg = 0;
        msg.read_flg = true;

        addMessage(msg);

        ERApplication.getServices().dataStore.saveMessage(msg, msg.user_id);
        ERApplication.getServices().messageService.addSendingMessage(this, msg);
        ERApplication.getServices().messageService.sendForwardMessage(msg);

        // Clearing the input fires the TextWatcher from onCreate, which sends typing=false and
        // saves an empty draft.
        inputEdit.setText("");
        notifyListChanged(true);
    }

    /**
     * A null payload is ignored. Both files are written and the message is saved, registered and
     * shown as sending before any permission check, so a refused image stays in the list marked
     * failed.
     */
    @Override
    public void sendImage(byte[] jpeg_data)
    {
        if( jpeg_data == null )
            return;
        try {
            ChatMsg msg = new ChatMsg();
            msg.srv_rec_id = ERApplication.getServices().messageService.nextRecId++;  //record id
            msg.content_type = 1;

            // Uses the same "<uniq_id>.jpg" and "<uniq_id>_s.jpg" names as onMediaReceived, with
            // the thumbnail at 256 by 256.
            String strFileName = msg.uniq_id + ".jpg";
            ERApplication.getServices().fileStore.saveFile(strFileName, jpeg_data);

            File f = ERApplication.getServices().fileStore.getFile(strFileName);
            msg.image_file = strFileName;

            String strFileThumbnail = msg.uniq_id + "_s.jpg";
            File ft = ERApplication.getServices().fileStore.getFile(strFileThumbnail);
            msg.thumbnail_file = strFileThumbnail;

            JsonUtils.createThumbnail(f, ft, 256, 256);

            msg.user_id = ERApplication.getSession().getUser().user_id;
            msg.receiver_id = String.valueOf(this.palId);
            msg.send_flg = 0;   //init to sending
            msg.read_flg = true;
            msg.content = "";
            msg.create_date = JsonUtils.currentDateTime();

            //store first
            ERApplication.getServices().dataStore.saveMessage(msg, msg.user_id);
            ERApplication.getServices().messageService.addSendingMessage(this, msg);

            addMessage(msg);

            notifyListChanged(true);

            //get contact:
            UserContact contact = ERApplication.getServices().dataStore.getContact(palId);
            // With no contact record the image is sent at once. If the pal's answer was never
            // queried, or the last answer refused images, queryImageRecvPermit decides and then
            // either sends or fails the message.
            if( contact != null )
            {
                if( !contact.pal_recv_image_queryed )
                {
                    queryImageRecvPermit(msg);
                    return;
                }

                if( !contact.pal_recv_image )
                {
                    queryImageRecvPermit(msg);
                    return;
                }
            }
            //send:
            ERApplication.getServices().messageService.sendImageMessage(msg);

        }catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    /**
     * Routes broadcasts by action name. Unknown actions go to the base class, and
     * USER_SEND_MESSAGE_SUCC also goes there after local handling.
     */
    @Override
    public void onBroadcastReceived(Intent intent, String broad_actions)
    {
        int user_id = ERApplication.getSession().getUser().user_id;
        if( broad_actions.equals("USER_GET_MESSAGE"))
        {
            // A missing "rec_id" defaults to 0. If no stored message matches, nothing is added.
            long srv_rec_id = intent.getLongExtra("rec_id", 0);
            ChatMsg msg = ERApplication.getServices().dataStore.getMessage(user_id, palId, srv_rec_id);
            if( msg != null )
            {
                //fix to read
                if( (msg.content_type == 0 || msg.content_type == 3) && msg.flag) {
                    msg.flag = false;
                    ERApplication.getServices().dataStore.setMessageFlag( srv_rec_id, 0);

                    ERApplication.getServices().messageService.clearNotification(this.palId);
                }
                else if( msg.content_type == 1 ) {
                    showImageMessage(msg, false);
                }

                addMessage(msg);
                refreshList();

                if( msg.content_type == 0 )
                {
                    // Only type 0 text is checked. A match adds a notice tagged -1, using the
                    // flagged-country variant when the pal's cc is in the flagged list.
                    boolean is_flagged_cc = isFlaggedCountryCode(palInfo.cc);
                    //text:
                    if( containsSensitiveWord(msg.content) )
                    {
                        if( is_flagged_cc )
                        {
                            //flagged
                            addNoticeMessage(getString(R.string.strPalSensitiveAndFlag), -1);
                        }else{
                            addNoticeMessage(getString(R.string.strPalSensitive), -1);
                        }
                    }
                }

                notifyListChanged(true);
            }

        }else if( broad_actions.equals("USER_HISTORYDOWNLOAD_SUCC") )
        {
            // After a history download, the list is reloaded from the store and every message from
            // this pal is marked read.
            ERApplication.getServices().dataStore.loadMessages(user_id, this.palId, messages);

            ERApplication.getServices().dataStore.markAllRead(user_id, this.palId);

            notifyListChanged(true);
        }else if( broad_actions.equals("USER_HISTORYDELETE_SUCC") )
        {
            ToastHelper.makeToast(this, getString(R.string.strOperationSucceed), 1, true).show();

        }else if( broad_actions.equals("ACTION_QUERY_MESSAGE"))
        {
            ERApplication.getServices().messageService.queryMessages();

        }else if( broad_actions.equals("USER_LOCALHISTORYDELETE_SUCC") )
        {
            ToastHelper.makeToast(this, getString(R.string.strOperationSucceed), 1, true).show();
            //clear:
            messages.clear();
            notifyListChanged(false);

        }else if( broad_actions.equals("USER_SEND_MESSAGE_SUCC") )
        {
            String strUniqID = intent.getStringExtra("uniq_id");
            ChatMsg msg = this.findMessageByUniqId(strUniqID);
            if( msg != null ) {
                // For images, handleSendResult(101) runs and the list refreshes before the base
                // class sees the same broadcast.
                if( msg.content_type == 1 ) {
                    this.handleSendResult(101);
                    notifyListChanged(false);
                }
            }
            super.onBroadcastReceived(intent, broad_actions);

        }else if( broad_actions.equals("GRPC_NOTIFICATION_MESSAGE_TYPING_START"))
        {
            long pal_id = intent.getLongExtra("pal_id", 0);
            // Only starts for this pal count, and a missing "pal_id" defaults to 0. Each start
            // cancels the previous typingTimer and starts a new one with 5000, so the line stays
            // visible while starts keep arriving and is hidden by onTimeout once they stop.
            if( pal_id == this.palId ) {
                //show notice at bottom:
                if( typingView != null )
                {
                    String fString = getResources().getString(R.string.strXIsTyping);
                    String notice_message = String.format(fString, palInfo.nick_nm);
                    typingView.setText(notice_message);
                    typingView.setVisibility(View.VISIBLE);

                    if( typingTimer != null )
                    {
                        typingTimer.cancel();
                        typingTimer = null;
                    }
                    typingTimer = new ActionSheet();
                    typingTimer.start(5000, false, new ActionSheet.Callback() {
                        @Override
                        public void onTimeout() {
                            try{
                                typingView.setText("");
                                typingView.setVisibility(View.GONE);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }else if( broad_actions.equals("GRPC_NOTIFICATION_MESSAGE_TYPING_END"))
        {
            long pal_id = intent.getLongExtra("pal_id", 0);
            // Hides the line at once. typingTimer is left running, and its later onTimeout only
            // repeats the hide.
            if( pal_id == this.palId ) {
                if( this.typingView != null ) {
                    this.typingView.setText("");
                    this.typingView.setVisibility(View.GONE);
                }
            }
        }else if( broad_actions.equals("GRPC_NOTIFICATION_REQUEST_PERMISSION"))
        {
            long sender_id = intent.getLongExtra("sender_id", 0);
            long receiver_id = intent.getLongExtra("receiver_id", 0);
            String permission = intent.getStringExtra("permission");
            // Ignores requests that are not from this pal to the current user. Only permission "1"
            // is acted on, by showing the request notice with its agree link.
            if( sender_id != this.palId || receiver_id != ERApplication.getSession().getUser().user_id )
                return;

            if( "1".equals(permission) ) {
                //request for image transfer permission
                showPermissionRequestNotice();
                return;
            }

        }else if( broad_actions.equals("GRPC_NOTIFICATION_UPDATE_PERMISSION"))
        {
            long sender_id = intent.getLongExtra("sender_id", 0);
            long receiver_id = intent.getLongExtra("receiver_id", 0);
            String permission = intent.getStringExtra("permission");
            int value = intent.getIntExtra("value", 0);
            long my_id = ERApplication.getSession().getUser().user_id;
            // my_id is the int user id widened to long. With sender me and receiver this pal,
            // imageRecvAllowed, the notice and the saved contact recv_flag follow value (1 means
            // allowed). With sender this pal and receiver me, only palImageRecvAllowed and its
            // notice change. Any other pair is ignored.
            if( sender_id == my_id && receiver_id == this.palId )
            {
                //granted or denied from pal to me:
                if( value == 1 )
                    showPermissionGrantedNotice();
                else
                    this.showPermissionDeniedNotice();

                this.imageRecvAllowed = (value == 1);
                UserContact contact = ERApplication.getSession().getContactManager().findContact(this.palId);
                if( contact != null )
                {
                    contact.recv_flag = value;
                    ERApplication.getSession().getContactManager().saveUserContact();
                }
            }else if( receiver_id == my_id && sender_id == this.palId ){
                //granted or denied from me to pal
                this.palImageRecvAllowed = (value == 1);
                this.showPermissionUpdateNotice(this.palImageRecvAllowed);
            }
        }else if( "ACTION_PAL_GEO_LOCATION_UPDATED".equals(broad_actions) )
        {
            // Shows the cached location only when the update names this pal.
            long uid = intent.getLongExtra("pal_id", 0);
            if( uid == this.palId ) {
                this.showGeoLocation();
            }
        }else{
            super.onBroadcastReceived(intent, broad_actions);
        }
    }

    /**
     * A null or empty input sends nothing. Otherwise the typed text goes out as content_type 0
     * through sendTextMessage, and the list is updated before the message is saved and sent.
     */
    @Override
    public void sendDraft() {
        if( inputEdit.getText() == null )
            return;
        String content = inputEdit.getText().toString();
        if( TextUtils.isEmpty(content) )
            return;

        //send msg to palId
        ChatMsg msg = new ChatMsg();
        msg.srv_rec_id = ERApplication.getServices().messageService.nextRecId++;  //record id
        int user_id = ERApplication.getSession().getUser().user_id;
        msg.user_id = user_id;
        msg.receiver_id = String.valueOf(this.palId);
        msg.content_type = 0;
        msg.content = content;

        //send out
        msg.create_date = JsonUtils.currentDateTime();
        msg.send_flg = 0;
        msg.read_flg = true;

        addMessage(msg);

        ERApplication.getServices().dataStore.saveMessage(msg, msg.user_id);
        ERApplication.getServices().messageService.addSendingMessage(this, msg);
        ERApplication.getServices().messageService.sendTextMessage(msg);

        // As in sendText, clearing the input triggers the TextWatcher, which sends typing=false
        // and stores an empty draft.
        inputEdit.setText("");
        notifyListChanged(true);
    }

    /**
     * The whole file is read into msg.data and hashed, and content_len takes the caller's
     * file_size. Unlike sendDraft, the message is saved and sent before it is added to the list.
     */
    @Override
    public void sendFile(String file_name, int file_size)
    {
        ChatMsg msg = new ChatMsg();
        msg.srv_rec_id = ERApplication.getServices().messageService.nextRecId++;
        msg.content_type = 4;
        msg.user_id = ERApplication.getSession().getUser().user_id;
        msg.receiver_id = String.valueOf(this.palId);
        msg.send_flg = 0;
        msg.read_flg = true;
        msg.content = "";

        msg.content_len = file_size;
        File f = new File( file_name );
        msg.file_hash = JsonUtils.fileHash(f);
        msg.data = ERApplication.getServices().fileStore.readFile(f);

        msg.create_date = JsonUtils.currentDateTime();
        ERApplication.getServices().dataStore.saveMessage(msg, msg.user_id);
        ERApplication.getServices().messageService.addSendingMessage(this, msg);
        ERApplication.getServices().messageService.sendFileMessage(msg);

        addMessage(msg);

        notifyListChanged(true);
    }

    /**
     * voiceFile and voiceLength come from the base class. If the encoded file cannot be read, a
     * toast is shown and no message is created.
     */
    @Override
    public void sendVoice()
    {
        try{
            byte[] data = ERApplication.getServices().fileStore.readFile(this.voiceFile);
            if( data == null )
            {
                Toast.makeText(ChatActivity.this, "failed to read encoded voice data", Toast.LENGTH_LONG).show();
                return;
            }

            ChatMsg msg = new ChatMsg();
            msg.srv_rec_id = ERApplication.getServices().messageService.nextRecId++;  //record id
            msg.content_type = 2;
            msg.content_len = this.voiceLength;

            int user_id = ERApplication.getSession().getUser().user_id;
            msg.user_id = user_id;
            msg.receiver_id = String.valueOf(this.palId);
            msg.create_date = JsonUtils.currentDateTime();
            msg.send_flg = 0;
            msg.read_flg = true;
            msg.data = data;

            ERApplication.getServices().dataStore.saveMessage(msg, msg.user_id);
            ERApplication.getServices().messageService.addSendingMessage(this, msg);
            addMessage(msg);
            ERApplication.getServices().messageService.sendVoiceMessage(msg);

            notifyListChanged(true);
        }catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    /**
     * The order matters: the chat context and palInfo are set before the title and notices that
     * use them, and history is loaded before the draft is restored, so the watcher added
     * afterwards does not fire for the restored text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv_title =(TextView)this.findViewById(R.id.tv_main_title);

        Intent intent = getIntent();
        // A missing extra gives palId 0, which is then used as a real key below.
        palId = intent.getIntExtra("pal_id", 0);
        String host = String.valueOf(palId);
        String path = String.format(Locale.US, "chat_%d", palId);
        // Example: palId 42 gives host "42" and path "chat_42".
        initChatContext(host, path, "chat");

        palInfo = ERApplication.getServices().dataStore.getUserInfo(palId);
        if( palInfo == null )
        {
            palInfo = new UserInfo();
            palInfo.user_id = palId;
            ERApplication.getServices().dataStore.saveUserInfo( palInfo );
        }
        // An empty country code triggers a profile fetch. Until it returns, isFlaggedCountryCode
        // receives an empty or null cc and matches nothing.
        if( TextUtils.isEmpty( palInfo.cc ) )
            loadPalUserInfo();

        requestGeoLocation();

        //title + contact
        UserContact contact = ERApplication.getServices().dataStore.getContact(palId);
        // Example: custom_desc "Tom" and nick "tommy" give the title "Tom(tommy)". Without a
        // contact or a custom_desc the nick name alone is shown.
        if( contact != null && !TextUtils.isEmpty(contact.custom_desc))
        {
            String title = String.format( "%s(%s)", contact.custom_desc, palInfo.nick_nm);
            tv_title.setText(title);
        }else{
            tv_title.setText(palInfo.nick_nm);
        }

        // A contact that was already queried supplies imageRecvAllowed directly. Otherwise a query
        // with null refreshes both flags without sending anything.
        if( contact !=  null && contact.pal_recv_image_queryed )
        {
            //直接读取了
            this.imageRecvAllowed = (contact.recv_flag == 1);
        }else{
            this.queryImageRecvPermit(null);
        }

        //show history:
        ArrayList<ChatMsg> new_messages = new ArrayList<>();
        // Messages after a saved cursor are loaded first. loadMessages then adds more to the same
        // list, and the difference in size is passed to insertMessages. Example: 5 loaded from the
        // cursor and 25 after loadMessages pass 20.
        this.historyCursor = ERApplication.getServices().dataStore.getHistoryCursor(palId);
        final int user_id = ERApplication.getSession().getUser().user_id;
        if( this.historyCursor > 0 )
            ERApplication.getServices().dataStore.loadMessagesSince(user_id, this.palId, this.historyCursor, new_messages);

        //refresh history records:
        int old_length = new_messages.size();
        ERApplication.getServices().dataStore.loadMessages(user_id, this.palId, new_messages);
        if( old_length > 0 )
            insertMessages(new_messages, new_messages.size() - old_length);

        for(int i = 0;i < new_messages.size();i++)
            addMessage( new_messages.get(i) );

        // Opening the chat counts as reading it: every stored message from this pal is marked read
        // and its notification cleared.
        ERApplication.getServices().dataStore.markAllRead(user_id, this.palId);
        ERApplication.getServices().messageService.clearNotification(this.palId);

        //cached text:
        inputEdit.setText( ERApplication.getServices().dataStore.getDraftText(this.palId) );
        // Each edit sends the typing state and saves the draft, so the text survives leaving the
        // screen.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if( editable != null ) {
                    try {
                        //send typing state and save draft text
                        String text = editable.toString();
                        boolean typing = !TextUtils.isEmpty(text);
                        setTypingState(typing);
                        ERApplication.getServices().dataStore.saveDraftText(palId, editable.toString());
                    }catch (Exception e) {
                        JsonUtils.logException(e);
                    }
                }
            }
        });

        UserConfigData userConfig = ERApplication.getSession().getUserConfig();
        // When history is not kept locally, a warning notice tagged 100 is added; onDestroy then
        // clears the stored messages for this pal.
        if( !userConfig.chathist_local)
        {
            //remote
            String warning_messsage = this.getString(R.string.strRemoteHistoryWarning2);
            addNoticeMessage(warning_messsage, 100);
        }

        //extra notice message(pal local time + geo location)
        try {
            if (!TextUtils.isEmpty(this.palInfo.timezone)) {
                String message;
                // Both the calendar and the formatter use the pal's zone, so myTime is the pal's
                // local HH:mm. Example: at pal hour 23, or any hour from 0 to 7, the busy-time
                // notice is used; at 8 through 22 the geo-info notice is used. Both are tagged
                // 102.
                TimeZone time_zone = TimeZone.getTimeZone(this.palInfo.timezone);
                Calendar calendar = Calendar.getInstance(time_zone);
                DateFormat dateFormatter = new SimpleDateFormat("HH:mm");
                dateFormatter.setTimeZone(time_zone);
                Date system_date = Calendar.getInstance().getTime();
                String myTime = dateFormatter.format(system_date);
                //account to pal timezone:
                int pal_hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (pal_hour >= 23 || pal_hour <= 7) {
                    String message_template = getString(R.string.strBusyTimeNotice);
                    message = String.format(message_template, palInfo.nick_nm, myTime);
                } else {
                    String message_template = getString(R.string.strPalGeoInfoNotice);
                    message = String.format(message_template, palInfo.nick_nm, myTime);
                }
                addNoticeMessage(message, 102);
            }

            // Shows a cached location if one exists; otherwise requestGeoLocation, called above,
            // will supply it later.
            showGeoLocation();

        }catch (Exception e) {
            JsonUtils.logException(e);
        }

        notifyListChanged(true);
        if( new_messages.size() > 0 )
            refreshList();

        new_messages.clear();
    }

    /**
     * Loads an older page of history. When the list is not empty, its first message is put into
     * the load list before loadMessages and the last entry is removed afterwards.
     */
    @Override
    public void loadHistory() {
        ArrayList<ChatMsg> history = new ArrayList<>();
        if( this.messages.size() > 0 )
            history.add(this.messages.get(0));  //比本地记录小的

        final int user_id = ERApplication.getSession().getUser().user_id;
        ERApplication.getServices().dataStore.loadMessages(user_id, this.palId, history);

        if( this.messages.size() > 0 )
            history.remove(history.size()-1);

        // An empty page sets noMoreHistory.
        this.noMoreHistory = (history.size() == 0);

        // Prepending from the last entry to the first leaves the page in its loaded order at the
        // top of the list.
        for(int i = history.size() - 1;i >= 0;i--)
            this.prependMessage(history.get(i));

        int last_visible_pos = this.listView.getFirstVisiblePosition();

        //outside screen's top if greater than:
        boolean bShowLoadMore = (history.size() > 0 && this.messages.size() > last_visible_pos + history.size());
        this.showLoadMore = bShowLoadMore;

        // The adapter refresh is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( adapter != null )
                    adapter.notifyDataSetChanged();
            }
        });

        if( bShowLoadMore )
        {
            this.scrollTo(history.size() + last_visible_pos);
        }
        if( pullRefresh != null )
            pullRefresh.onRefreshComplete();
        this.finishRefresh();
    }

    /**
     * Resets the active chat to 0, undoing onResume, and saves the history cursor. When history is
     * remote-only, this pal's stored messages and pal data are wiped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ERApplication.getServices().messageService.setActiveChat(0);

        ERApplication.getServices().dataStore.saveHistoryCursor(this.palId, this.historyCursor);

        UserConfigData userConfig = ERApplication.getSession().getUserConfig();
        if( !userConfig.chathist_local) {
            ERApplication.getServices().dataStore.clearMessages(ERApplication.getSession().getUser().user_id, this.palId);
            ERApplication.getServices().dataStore.clearPalData(this.palId);
        }
    }

    /**
     * Marks this pal as the active chat while the screen is shown, then asks the service to query
     * new messages.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ERApplication.getServices().messageService.setActiveChat(this.palId);
        ERApplication.getServices().messageService.queryMessages();
    }

    /**
     * Retries a message by index. Out-of-range indexes and messages still sending (send_flg 0) are
     * ignored. Each type goes back to the service call first used to send it.
     */
    @Override
    public void onMessageAction(int message_idx)
    {
        //retry:
        if( message_idx < 0 || message_idx >= this.messages.size() )
            return;

        ChatMsg message = this.messages.get(message_idx);
        if( message.send_flg == 0 )
            return;

        int content_type = message.content_type;
        if( content_type == 0 )
        {
            ERApplication.getServices().messageService.sendTextMessage(message);

        }else if( content_type == 1 )
        {
            //reset to sending
            UserContact contact = ERApplication.getServices().dataStore.getContact(this.palId);
            // Images need the contact record; without it the retry does nothing. Otherwise the
            // message is reset to sending and goes through the same permission check as sendImage.
            if( contact == null )
                return;

            message.send_flg = 0;
            updateMessage(message);
            if( !contact.pal_recv_image_queryed )
            {
                queryImageRecvPermit(message);
            }else{
                //send message to contact:
                if( !contact.pal_recv_image )
                {
                    queryImageRecvPermit(message);
                }else{
                    ERApplication.getServices().messageService.resendMessage(message);
                }
            }
        }else if( content_type == 2 )
        {
            ERApplication.getServices().messageService.resendMessage(message);

        }else if( content_type == 3 )
        {
            ERApplication.getServices().messageService.sendForwardMessage(message);

        }else if( content_type == 4 )
        {
            ERApplication.getServices().messageService.sendFileMessage(message);
        }

        // Redraws the row for every type, including images that were only re-queued for a
        // permission query.
        updateMessage(message);
    }

    @Override
    public void registerActions(IntentFilter intentFilter)
    {
        // The base class registers its own actions first. Actions tested in onBroadcastReceived
        // but not added here reach it only if the base class registers them.
        super.registerActions(intentFilter);
        intentFilter.addAction("USER_LOCALHISTORYDELETE_SUCC");
        intentFilter.addAction("USER_HISTORYDOWNLOAD_SUCC");
        intentFilter.addAction("USER_HISTORYDELETE_SUCC");
        intentFilter.addAction("GRPC_NOTIFICATION_MESSAGE_TYPING_START");
        intentFilter.addAction("GRPC_NOTIFICATION_MESSAGE_TYPING_END");
        intentFilter.addAction("GRPC_NOTIFICATION_REQUEST_PERMISSION");
        intentFilter.addAction("GRPC_NOTIFICATION_UPDATE_PERMISSION");
        intentFilter.addAction("ACTION_PAL_GEO_LOCATION_UPDATED");
    }
}
