package com.valsania.datastruct;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.JsonUtils;

/**
 * A chat group as the older group screens keep it: its name, owner, notice and members (members
 * is the server's comma-separated id list; the member lists hold the members read from data).
 */
public class GroupInfo {
    public int group_id;
    public String group_nm = "";
    public String group_desc = "";
    public String image_url = "";
    public int owner_id;
    public int cur_user_cnt;
    public int max_user_cnt;
    /** 1 when anyone may join without asking. */
    public int free_to_join;
    public String notice = "";
    public String notice_time = "";
    public String members = "";
    /** The members as JSON (an array of GroupMember records). */
    public String data = "";
    public String remote_update_time = "";
    public String local_update_time = "";
    public String remote_member_update_time = "";
    public String local_member_update_time = "";
    public final ArrayList<GroupMember> all_member_list = new ArrayList<>();
    public final ArrayList<GroupMember> disp_member_list = new ArrayList<>();

    /** Takes the group's record from the server; the member records in data fill the member lists. */
    public void load_fromJSON(Context context, JSONObject json) {
        group_id = JsonUtils.getInt(json, "group_id");
        group_nm = JsonUtils.getString(json, "group_nm");
        group_desc = JsonUtils.getString(json, "group_desc");
        image_url = JsonUtils.getString(json, "image_url");
        owner_id = JsonUtils.getInt(json, "owner_id");
        cur_user_cnt = JsonUtils.getInt(json, "cur_user_cnt");
        max_user_cnt = JsonUtils.getInt(json, "max_user_cnt");
        free_to_join = JsonUtils.getInt(json, "free_to_join");
        notice = JsonUtils.getString(json, "notice");
        notice_time = JsonUtils.getString(json, "notice_time");
        members = JsonUtils.getString(json, "members");
        remote_update_time = JsonUtils.getString(json, "update_time");
        remote_member_update_time = JsonUtils.getString(json, "member_update_time");
        JSONArray list = JsonUtils.getArray(json, "member_list");
        all_member_list.clear();
        if (list != null) {
            data = list.toString();
            for (Iterator<JSONObject> it = JsonUtils.arrayIterator(list); it.hasNext(); ) {
                GroupMember member = new GroupMember();
                member.load_fromJSON(it.next(), false);
                all_member_list.add(member);
            }
        }
    }

    /** Drops the members with these ids (comma-separated) from the group. */
    /** Fills list from the member list kept in data; complete also takes each member's user record. */
    public void load_memberlist(ArrayList<GroupMember> list, boolean complete) {
        list.clear();
        if (data == null || data.isEmpty()) return;
        try {
            JSONArray array = new JSONArray(data);
            for (Iterator<JSONObject> it = JsonUtils.arrayIterator(array); it.hasNext(); ) {
                GroupMember member = new GroupMember();
                member.load_fromJSON(it.next(), complete);
                list.add(member);
            }
        } catch (org.json.JSONException e) {
            JsonUtils.logException(e);
        }
    }

    public void del_group_members(String userIds) {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : userIds.split(",")) ids.add(id.trim());
        all_member_list.removeIf(m -> ids.contains(String.valueOf(m.user_id)));
        disp_member_list.removeIf(m -> ids.contains(String.valueOf(m.user_id)));
        ArrayList<String> left = new ArrayList<>();
        for (String id : members.split(",")) if (!id.trim().isEmpty() && !ids.contains(id.trim())) left.add(id.trim());
        members = String.join(",", left);
        cur_user_cnt = Math.max(0, cur_user_cnt - (userIds.isEmpty() ? 0 : ids.size()));
    }
}
