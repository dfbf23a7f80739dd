/*
 * Holds one group invitation or join application decoded from a server JSON object with
 * single-letter keys. A complete load attaches the sender and inviter users from the user cache,
 * and starts a fetch for any that are missing. parse_request_desc then builds the display text
 * from req_type, inviter_id and whichever users were attached.
 */
package com.valsania.datastruct;

import android.content.Context;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import org.json.JSONObject;

import app.util.JsonUtils;

import util.DateUtils;

public class GroupRequest {

    /**
     * Keys "a" to "i" map in order to rec_id, group_id, sender_id, inviter_id, expire_time,
     * status, req_type, group_nm and group_desc.
     */
    public long         rec_id;
    public int          group_id;
    public GroupInfo  data = null;      // 请求关联的对象
    public String       group_nm = "";
    public String       group_desc = "";

    public String       request_desc = "";

    // 申请人
    public int          sender_id;
    public UserInfo  sender;
    public int          inviter_id;        // 邀请人
    public UserInfo  inviter = null;

    public String       expire_time ="";
    public int          req_type;           // 0: 邀请 1: 申请
    public int          status;
    public boolean      is_new;

    // 服务端返回的材料
    public void load_fromJSON(Context ctx, JSONObject json_obj, boolean is_complete) {
        rec_id = JsonUtils.getLong(json_obj, "a");
        group_id = JsonUtils.getInt(json_obj, "b");
        sender_id = JsonUtils.getInt(json_obj, "c");
        inviter_id = JsonUtils.getInt(json_obj, "d");
        expire_time = JsonUtils.getString(json_obj,"e");
        // The raw "e" value is overwritten by DateUtils.format, called with the "Australia/Sydney"
        // zone id, so expire_time holds only the formatted text.
        expire_time = DateUtils.format(expire_time,"Australia/Sydney");
        status  = JsonUtils.getInt(json_obj,"f");
        req_type = JsonUtils.getInt(json_obj,"g");
        group_nm = JsonUtils.getSafeString(json_obj,"h");
        group_desc = JsonUtils.getSafeString(json_obj,"i");

        // Users that are not cached are only requested through userFetcher. sender and inviter
        // stay null until a later load finds them. An inviter_id of 0 or below skips the inviter
        // lookup, so inviter stays null.
        if ( is_complete ){
            sender = ERApplication.getInstance().userManager.getUser(sender_id);
            if ( sender == null ){
                ERApplication.getInstance().userFetcher.fetchUser(sender_id);
            }
            if ( inviter_id > 0 ){
                inviter = ERApplication.getInstance().userManager.getUser(inviter_id);
                if ( inviter == null ){
                    ERApplication.getInstance().userFetcher.fetchUser(inviter_id);
                }
            }
        }
    }

    /**
     * Example for req_type 0: inviter_id 0 gives the admin-invitation string. A nonzero inviter
     * with both users attached formats the inviter's and then the sender's nickname. Otherwise the
     * generic invite string is used. req_type 1 uses the inviter's nickname when it is attached.
     * Any other req_type returns an empty string.
     */
    public String parse_request_desc(Context ctx){

        String s ="";
        if ( req_type == 0 ){
            if ( inviter_id == 0 ){
                s = ctx.getString(R.string.groups_invitation_by_admin);
            }
            else {
                // Both users are required because the format string takes two nicknames in that
                // order.
                if (  inviter != null && sender != null ){
                    s = String.format(ctx.getString(R.string.groups_invite_msg),inviter.nick_nm,sender.nick_nm);
                }
                else {
                    s = ctx.getString(R.string.groups_invite_other_msg);
                }
            }
        }
        else if ( req_type == 1 ){
            if ( inviter != null ){
                s = String.format(ctx.getString(R.string.groups_app_to_leader_msg),inviter.nick_nm);
            }
            else {
                s = ctx.getString(R.string.groups_app_to_other_msg);
            }
        }

        return s;
    }
}
