package com.valsania.englishradio.older;

import android.content.Intent;

import com.valsania.datastruct.GroupInfo;
import com.valsania.datastruct.GroupMember;
import com.valsania.datastruct.UserGroup;
import com.valsania.englishradio.ERApplication;

import app.chat.store.DatabaseManager;
import app.chat.store.UserGroupDao;
import app.group.model.UserGroupMetaData;
import broadcast.LocalBroadcast;

/**
 * The signed-in user's groups for the older screens: the program's group tables on the device
 * (app/chat/store/UserGroupDao over user_group and user_group_info), with each group's record
 * and members (GroupInfo, kept by OlderDatabase).
 */
public final class GroupManager {
    private final ERApplication app;
    private final UserGroupDao dao;

    public GroupManager(ERApplication app) {
        this.app = app;
        dao = new UserGroupDao(new DatabaseManager(app.context));
    }

    private static String userId() {
        return String.valueOf(ERApplication.getSettings().getCurrentUser().user_id);
    }

    /** The signed-in user's group with this id, with its record, or null when the user is not in it. */
    public UserGroup getGroup(int groupId) {
        UserGroupMetaData row = dao.getUserGroup(userId(), String.valueOf(groupId));
        if (row == null) return null;
        UserGroup group = new UserGroup();
        group.group_id = groupId;
        group.nick_nm = row.getNickName() == null ? "" : row.getNickName();
        group.enable_notify = row.getNotifyEnabled();
        group.removed = row.getRemoved();
        group.remove_sync_flag = row.getRemoveSyncFlag();
        group.disp_no = row.getDispOrder();
        group.data = app.database.findGroupInfo(groupId);
        return group;
    }

    public UserGroup getUserGroup(int groupId) {
        return getGroup(groupId);
    }

    /** Keeps the group's record with its member list. */
    public void saveMembers(GroupInfo group) {
        app.database.saveGroupInfo(group);
    }

    /** Fetches the members whose user records are not on the device yet; then ACTION_SYNC_USERINFO_SUCC. */
    public void syncUserInfo() {
        java.util.LinkedHashSet<Integer> missing = new java.util.LinkedHashSet<>();
        for (UserGroupMetaData row : dao.getUserGroups(userId())) {
            GroupInfo info = app.database.findGroupInfo(Integer.parseInt(row.getGroupId()));
            if (info.all_member_list.isEmpty()) info.load_memberlist(info.all_member_list, false);
            for (GroupMember member : info.all_member_list) {
                if (app.userManager.getUser(member.user_id) == null) missing.add(member.user_id);
            }
        }
        if (missing.isEmpty()) {
            LocalBroadcast.send(new Intent("ACTION_SYNC_USERINFO_SUCC"));
            return;
        }
        final int[] left = {missing.size()};
        for (int id : missing) {
            app.userManager.fetchUser(id, () -> {
                if (--left[0] == 0) LocalBroadcast.send(new Intent("ACTION_SYNC_USERINFO_SUCC"));
            });
        }
    }
}
