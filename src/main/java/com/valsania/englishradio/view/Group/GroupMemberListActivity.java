/*
 * Shows one group's members in a filterable list and, when opened in edit mode, lets the caller
 * pick one or several of them and returns the choice as an activity result. onCreate reads the
 * launch extras, takes the group's GroupInfo from groupManager or else from the database, and
 * fills all_member_list if it is empty. Each filter change or server reply rebuilds
 * disp_member_list from all_member_list through filterMemberList and then refreshes the adapter
 * built on disp_member_list. If the local member update time is empty or differs from the remote
 * one, members are fetched from the server, saved and parsed again. Selection is kept in the
 * selected flag of each GroupMember, not in the adapter.
 */
package com.valsania.englishradio.view.Group;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.ItemClickListener;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.datastruct.GroupInfo;
import com.valsania.datastruct.GroupMember;
import com.valsania.datastruct.UserGroup;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.UserInfoActivity;

import group.GroupMemberAdapter;

import http.HttpCallback;

import java.util.HashMap;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

public class GroupMemberListActivity extends BaseActivity3 implements ItemClickListener {
    /**
     * Holds the full member list (all_member_list) and the filtered list the adapter shows
     * (disp_member_list), plus the update times that decide whether a server fetch is needed.
     */
    private GroupInfo groupInfo;
    private int groupId;
    private boolean editMode;
    private boolean multiSelect;
    /**
     * The member with this id is never listed, whether or not a filter is set; it is 0 when the
     * extra is absent.
     */
    private int exceptUserId;
    private boolean showSelectAll;

    protected GroupMemberAdapter adapter;
    private FancyButton okButton;



    /**
     * Rebuilds disp_member_list from all_member_list with a case-insensitive substring match on
     * the nickname, using member.data.nick_nm when nick_nm is empty. With filter "An" the text
     * becomes "an" and matches both "Anna" and "Dan". While a filter is set, members with no
     * nickname at all are dropped; with an empty filter every member except exceptUserId is kept.
     */
    private void filterMemberList(){
        groupInfo.disp_member_list.clear();

        EditText filterText=(EditText)findViewById(R.id.txtFilter);
        String filterStr= filterText.getText().toString().toLowerCase();

        for (int i = 0; i < groupInfo.all_member_list.size(); i++) {
            GroupMember member=groupInfo.all_member_list.get(i);
            if (member.user_id==exceptUserId)
                continue;
            if (!JsonUtils.isEmpty(filterStr)){
                String nickName=member.nick_nm.toLowerCase();
                if (JsonUtils.isEmpty(nickName))
                {
                    if (member.data!=null)
                        nickName=member.data.nick_nm.toLowerCase();
                }
                if (!JsonUtils.isEmpty(nickName))
                {
                    if (nickName.contains(filterStr))
                        groupInfo.disp_member_list.add(member);
                }
            }
            else
                groupInfo.disp_member_list.add(member);
        }
    }
    //刷新表格
    private void updateAdapter() {
        filterMemberList();

        if (adapter==null) {
            adapter = new GroupMemberAdapter(this, groupInfo.disp_member_list, R.layout.user_list_item, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                    GroupMember member= (GroupMember) adapterView.getItemAtPosition(position);
                    if (member==null)
                        return;

                    // In edit mode a tap toggles the selection. In single-select mode, selecting a
                    // member first clears the flag on every member in all_member_list, including
                    // ones hidden by the filter, so at most one stays selected. Outside edit mode
                    // a tap opens the user's profile instead.
                    if (editMode) {
                        if (multiSelect){
                            if (member.selected)
                                member.selected=false;
                            else
                                member.selected=true;
                        }
                        else{
                            if (member.selected) {
                                member.selected=false;
                            }
                            else {
                                for (int i = 0; i < groupInfo.all_member_list.size(); i++) {
                                    GroupMember item = groupInfo.all_member_list.get(i);
                                    item.selected=false;
                                }
                                member.selected=true;
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                    else
                        openUserInfo(member.user_id);
                }
            });
        }
        else
            adapter.notifyDataSetChanged();
    }

    /**
     * Posts act 8 with group_id to get_group.php. On ret 0 it stores array "a" as the group's data
     * and "b" as the local update time, saves both, reparses the members and refreshes the list. A
     * non-zero ret, a JSON error or a failure leaves the shown list unchanged. The progress bar is
     * hidden in onFinish.
     */
    private void loadMembersFromServer(){
        ProgressBar progressBar=findViewById(R.id.pb_sync);
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);

        String json_url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.API_PATH + "/get_group.php";
        HashMap<String,String> postParams = new HashMap<>();
        postParams.put("act", "8");
        postParams.put("group_id",String.valueOf(groupId));
        // Signing is done after every parameter has been put, so it sees the complete set.
        RequestSigner.signParams(postParams);
        ERApplication.getPlayer().post(json_url, postParams, new HttpCallback(){

            @Override
            public void onFinish(){
                if (progressBar!=null)
                    progressBar.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                try{
                    JSONObject o = new JSONObject(content);
                    int ret=o.getInt("ret");
                    if (ret==0){
                        JSONArray ja = o.getJSONArray("a");
                        groupInfo.data=ja.toString();
                        // Once this matches remote_member_update_time, the next onCreate skips the
                        // fetch.
                        groupInfo.local_member_update_time = JsonUtils.getJsonString(o,"b");

                        ERApplication.getInstance().database.saveGroupInfo(groupInfo);
                        // Reparses the freshly saved data into all_member_list, which
                        // updateAdapter then filters.
                        groupInfo.load_memberlist(groupInfo.all_member_list, false);

                        //保存成员信息
                        ERApplication.getInstance().groupManager.saveMembers(groupInfo);

                        updateAdapter();
                    }
                }
                catch(JSONException ex){
                    JsonUtils.logException(ex);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logError("");
            }
        });

    }

    /**
     * Only members currently shown are read, so a selection hidden by the filter is not returned.
     * Flags of all members are reset afterwards, because groupInfo can be the shared object held by
     * groupManager and would otherwise carry the selection into the next open.
     */
    public void OnClickOK(View view){
        Intent intent=new Intent();
        // Returns the first selected member that is currently shown, under "user_id"; if none is
        // selected the intent carries no user_id.
        if (!multiSelect) {
            for (int i = 0; i < groupInfo.disp_member_list.size(); i++) {
                GroupMember item = groupInfo.disp_member_list.get(i);
                if (item.selected) {
                    intent.putExtra("user_id", item.user_id);
                    item.selected = false;
                    break;
                }
            }
        }
        else{
            // Ids are joined with commas: selecting members 12 and then 7 gives "12,7", and
            // selecting none gives an empty string.
            String idStr="";
            for (int i = 0; i < groupInfo.disp_member_list.size(); i++) {
                GroupMember item = groupInfo.disp_member_list.get(i);
                if (item.selected) {
                    if (!JsonUtils.isEmpty(idStr)){
                        // A comma is added only when an id is already present, so there is no
                        // leading or trailing comma.
                        idStr=String.format("%s,",idStr);
                    }
                    // Locale.US keeps the ids in ASCII digits whatever the device locale.
                    idStr=String.format(Locale.US,"%s%d",idStr,item.user_id);
                    item.selected=false;
                }
            }
            intent.putExtra("id_str",idStr);
        }

        for (int i = 0; i < groupInfo.all_member_list.size(); i++) {
            groupInfo.all_member_list.get(i).selected = false;
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the literal "all" in id_str rather than a list of ids; its button is visible only
     * when the select_all extra is true.
     */
    public void OnClickSelectAll(View view){
        Intent intent=new Intent();
        intent.putExtra("id_str","all");
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    public void onItemDismissed(int position) {

    }

    /**
     * Does nothing when checkLogin returns false.
     */
    public void openUserInfo(int userId){
        if (!ERApplication.getInstance().checkLogin(this)) {
            return;
        }
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }


    @Override
    public void onBroadcastReceived(Intent intent,final String action){
        // ACTION_SYNC_USERINFO starts a user-info sync; ACTION_SYNC_USERINFO_SUCC only redraws
        // existing rows, and only if the adapter already exists.
        if (action.equals("ACTION_SYNC_USERINFO")){
            ERApplication.getInstance().groupManager.syncUserInfo();
        }else if (action.equals(("ACTION_SYNC_USERINFO_SUCC"))){
            if (adapter!=null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void registerActions(IntentFilter filter){
        super.registerActions(filter);
        filter.addAction("ACTION_SYNC_USERINFO");
        filter.addAction("ACTION_SYNC_USERINFO_SUCC");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_memberlist);

        // Missing extras default to 0 or false, so a launch without edit_mode gives a read-only
        // list.
        groupId=getIntent().getIntExtra("group_id",0);
        editMode=getIntent().getBooleanExtra("edit_mode",false);
        multiSelect=getIntent().getBooleanExtra("multi_select",false);
        exceptUserId=getIntent().getIntExtra("except_user_id",0);
        String title=getIntent().getStringExtra("title");
        showSelectAll=getIntent().getBooleanExtra("select_all",false);

        ImageButton selectAllButton=(ImageButton)findViewById(R.id.btnSelectAll);
        if (selectAllButton!=null) {
            if (showSelectAll)
                selectAllButton.setVisibility(View.VISIBLE);
            else
                selectAllButton.setVisibility(View.GONE);
        }

        if (!JsonUtils.isEmpty(title)) {
            TextView titleText = (TextView) findViewById(R.id.txtTitle);
            if (titleText != null)
                titleText.setText(title);
        }

        okButton=(FancyButton)findViewById(R.id.btnOK);
        // The OK button is shown only in edit mode, the only mode in which members can be
        // selected.
        if (editMode)
            okButton.setVisibility(View.VISIBLE);
        else
            okButton.setVisibility(View.GONE);

        // The group held by groupManager is preferred; the database is read only when it has no
        // group or no data.
        UserGroup group= ERApplication.getInstance().groupManager.getGroup(groupId);
        if (group!=null && group.data!=null) {
            groupInfo = group.data;
        }
        else {
            groupInfo = ERApplication.getInstance().database.findGroupInfo(groupId);
        }
        // Parsing happens only when the list is empty, so an already filled shared list is not
        // parsed a second time.
        if (groupInfo.all_member_list.size()==0)
            groupInfo.load_memberlist(groupInfo.all_member_list, false);


        EditText txtFilter=(EditText) findViewById(R.id.txtFilter);
        txtFilter.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s){
                updateAdapter();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }
        });

        setTitleBar(R.id.layoutTitleBar);
        // The locally stored members are shown at once, before any server reply arrives.
        updateAdapter();

        // Fetches when no local update time exists or it differs from the remote one.
        if (JsonUtils.isEmpty(groupInfo.local_member_update_time)||!groupInfo.local_member_update_time.equals(groupInfo.remote_member_update_time))
            loadMembersFromServer();
    }

}
