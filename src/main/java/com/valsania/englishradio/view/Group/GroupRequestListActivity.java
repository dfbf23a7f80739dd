/*
 * Shows the user's pending group requests in a paged list, and lets the user accept, ignore or
 * inspect each one, or clear them all. Loading, accepting and deleting each build a signed
 * parameter map and post it to a group endpoint on the current server. Each callback then edits
 * the shared requests list and calls updateAdapter to redraw. loadRequests also refreshes the
 * cached groups in the application's group list and raises the stored newest request id, which
 * decides which rows are flagged new. Tapping a row opens one of three action sheets chosen by
 * request type, and each sheet's indexes lead back to these network and navigation methods.
 */
package com.valsania.englishradio.view.Group;

import api.ApiConfig;

import app.api.ApiClient.RequestSigner;

import adapter.ItemClickListener;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.valsania.datastruct.GroupInfo;
import com.valsania.datastruct.GroupRequest;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.UserInfoActivity;

import adapter.JsonUtil;

import listener.DialogItemClickListener;

import http.HttpCallback;

import dialog.ActionSheetDialog;

import app.util.JsonUtils;

import counter.MessageCounter;

import broadcast.LocalBroadcast;

import base.BaseActivity3;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequestListActivity extends BaseActivity3 implements ItemClickListener
{
    /**
     * Holds only GroupRequest objects, which the code casts back on every read. The adapter is
     * built over this same list, so each change to it is followed by updateAdapter.
     */
    protected ArrayList requests = new ArrayList<>();

    protected JsonUtil adapter;
    /**
     * Page number for the next load-more call. onRefresh sets it to 1, and loadRequests raises it
     * by one after a successful load whose field "c" is 0.
     */
    protected int page;

    /**
     * Asks the server to accept one request (act 10 on set_group.php). On ret 0 or 6 it drops that
     * request from the list.
     */
    private void acceptRequest(long recId)
    {
        // Looked up on each call and may be null. The callback captures this reference and hides
        // the bar again in onFinish.
        ProgressBar progressBar = this.findViewById(R.id.progressbar_id);
        if (progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }

        String u = ERApplication.getServerList().getCurrentServer()+"/"+ ApiConfig.API_PATH+"/set_group.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "10");
        params.put("rec_id", String.valueOf(recId));

        // Called only once both parameters are in the map.
        RequestSigner.sign(params);

        ERApplication.getPlayer().sendRequest(u, params, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String content)
            {
                try
                {
                    JSONObject js = new JSONObject(content);
                    int ret = js.getInt("ret");
                    if (ret==0)
                    {
                        // This rec_id comes from the response and shadows the parameter, so the
                        // row removed is the one the server names, not necessarily the one tapped.
                        long recId = JsonUtils.getLong(js, "rec_id");
                        // remove the request
                        GroupRequest mRequest = findRequestById(recId);
                        if (mRequest!=null) {
                            // For req_type 1, the response is also passed to
                            // groupData.updateFromJSON before the row is removed.
                            if (mRequest.req_type==1) {
                                ERApplication.getInstance().groupData.updateFromJSON(js);
                            }
                            requests.remove(mRequest);
                        }

                        updateAdapter();
                    }
                    else
                    {
                        String msg = JsonUtils.getString(js, "message");
                        // ret 6 first shows the server's message, then is handled like success:
                        // the row is removed and the list redrawn.
                        if (ret==6)
                        {
                            JsonUtils.showMessage(msg);

                            long recId = JsonUtils.getLong(js, "rec_id");
                            // remove the request
                            GroupRequest mRequest = findRequestById(recId);
                            if (mRequest!=null) {
                                if (mRequest.req_type==1) {
                                    ERApplication.getInstance().groupData.updateFromJSON(js);
                                }
                                requests.remove(mRequest);
                            }

                            updateAdapter();
                        }
                        else
                        {
                            // ret 2 renews the session token and shows nothing. The accept is not
                            // re-sent here, so the row stays until the user taps accept again.
                            if (ret==2) {
                                ERApplication.getInstance().session.renewToken();
                            }else {
                                // Falls back to the "error" field when "message" is empty.
                                if (JsonUtils.isEmpty(msg)) {
                                    msg = JsonUtils.getString(js, "error");
                                }
                                JsonUtils.showMessage(msg);
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    // A body that is not JSON, or that lacks "ret", is only logged, and the list
                    // is left as it was.
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int responseCode, Exception error)
            {
                JsonUtils.showMessage("");
            }

            @Override
            public void onFinish()
            {
                if (progressBar!=null){
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void openGroupInfo(int groupId)
    {
        Intent it = new Intent(this, GroupInfoActivity.class);
        it.putExtra("group_id", groupId);
        startActivity(it);
    }
    /**
     * Opens the profile with readonly set to true. The menus use it for both the sender and the
     * inviter.
     */
    private void openUserInfo(int userId)
    {
        Intent it = new Intent(this, UserInfoActivity.class);
        it.putExtra("user_id", userId);
        it.putExtra("readonly", true);
        startActivity(it);
    }

    /**
     * Asks the server to drop a request (act 9 on set_group.php). The clear-all menu calls this
     * with recId 0.
     */
    private void deleteRequest(long recId) {
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progressbar_id);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String u = ERApplication.getServerList().getCurrentServer()+"/"+ ApiConfig.API_PATH+"/set_group.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "9");
        params.put("rec_id", String.valueOf(recId));

        RequestSigner.sign(params);

        ERApplication.getPlayer().sendRequest(u, params, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String content) {
                try {
                    JSONObject js = new JSONObject(content);
                    int ret = js.getInt("ret");
                    // Any ret other than 0 is dropped without a message, and the list stays
                    // unchanged.
                    if (ret == 0) {

                        // Read from the response, not from the argument.
                        long recId = JsonUtils.getLong(js, "rec_id");

                        // Example: a response rec_id of 57 removes only row 57, while 0 or less
                        // empties the whole list. The second case matches the clear-all menu,
                        // which passes 0.
                        if (recId>0) {
                            // remove the request
                            GroupRequest mRequest = findRequestById(recId);
                            if (mRequest != null) {
                                requests.remove(mRequest);
                            }
                        }else{
                            //delete all
                            requests.clear();
                        }

                        updateAdapter();
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int responseCode, Exception error) {
                JsonUtils.showMessage("");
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
     * The first call builds the adapter over requests and installs the row click listener. Later
     * calls only notify, so the listener is set just once.
     */
    private void updateAdapter(){
        if (adapter==null)
        {
            adapter = new JsonUtil(this,requests, R.layout.layout_group_request_item);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The adapter hands back plain list elements, so each one is cast to
                    // GroupRequest before its type is checked.
                    GroupRequest mRequest  = (GroupRequest) parent.getItemAtPosition(position);

                    handleRequest(mRequest);
                }
            });
        }
        else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first row with this rec_id, or null if none matches. In the
     * load loop it runs once per incoming row, so a page of m rows costs up to m times the list
     * size in comparisons.
     */
    private GroupRequest findRequestById(long rec_id){
        for(int i=0;i< this.requests.size();i++){
            GroupRequest request = (GroupRequest) this.requests.get(i);
            if (request.rec_id == rec_id){
                return request;
            }
        }
        return null;
    }

    private void handleRequest(GroupRequest request)
    {
        // req_type 0 with inviter_id 0 gets the basic menu, and req_type 0 with an inviter gets
        // the five-item menu. Any other req_type gets the group menu. Example: req_type 1 with
        // inviter_id 12 goes to showGroupRequestMenu.
        if (request.req_type==0)
        {
            if (request.inviter_id==0) {
                showBasicRequestMenu(request);
            }else{
                showInvitedRequestMenu(request);
            }

        }else{
            showGroupRequestMenu(request);
        }
    }

    /**
     * The click index k is the item's position in this list, so inserting or reordering items
     * means renumbering the branches below.
     */
    private void showBasicRequestMenu(GroupRequest request) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.accept));
        list.add(getString(R.string.ignore));

        list.add(getString(R.string.view_sender));
        list.add(getString(R.string.view_group));

        final ActionSheetDialog actionSheet = new ActionSheetDialog(this, (String[]) list.toArray(new String[list.size()]), null);
        actionSheet.isTitleShow(false).cancelText(getString(R.string.remove)).show();
        actionSheet.setOnOperItemClickL(new DialogItemClickListener() {
            @Override
            public void onOperItemClick(AdapterView adapterView, View view, int k, long l) {
                actionSheet.dismiss();

                if (k == 0)
                {
                    // acccept request
                    acceptRequest(request.rec_id);
                } else if (k == 1) {
                    // ignore
                    deleteRequest(request.rec_id);
                } else if (k== 2)
                {
                    // view user
                    openUserInfo(request.sender_id);
                } else if (k== 3)
                {
                    // view group
                    openGroupInfo(request.group_id);
                }
            }
        });
    }

    /**
     * Same order as the basic menu, with view_inviter appended at index 4.
     */
    private void showInvitedRequestMenu(GroupRequest request) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.accept));
        list.add(getString(R.string.ignore));

        list.add(getString(R.string.view_sender));
        list.add(getString(R.string.view_group));

        list.add(getString(R.string.view_inviter));

        final ActionSheetDialog actionSheet = new ActionSheetDialog(this, (String[]) list.toArray(new String[list.size()]), null);
        actionSheet.isTitleShow(false).cancelText(getString(R.string.remove)).show();
        actionSheet.setOnOperItemClickL(new DialogItemClickListener() {
            @Override
            public void onOperItemClick(AdapterView adapterView, View view, int k, long l) {
                actionSheet.dismiss();

                if (k == 0)
                {
                    // acccept request
                    acceptRequest(request.rec_id);
                } else if (k == 1) {
                    // ignore
                    deleteRequest(request.rec_id);
                } else if (k== 2)
                {
                    // view user
                    openUserInfo(request.sender_id);
                } else if (k== 3)
                {
                    // view group
                    openGroupInfo(request.group_id);
                } else if (k== 4)
                {
                    // view inviter
                    openUserInfo(request.inviter_id);
                }
            }
        });
    }

    /**
     * This menu has no view_sender item, so index 2 opens the group and index 3 opens the inviter,
     * unlike the other two menus.
     */
    private void showGroupRequestMenu(GroupRequest request) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.accept));
        list.add(getString(R.string.ignore));

        list.add(getString(R.string.view_group));
        list.add(getString(R.string.view_inviter));

        final ActionSheetDialog actionSheet = new ActionSheetDialog(this, (String[]) list.toArray(new String[list.size()]), null);
        actionSheet.isTitleShow(false).cancelText(getString(R.string.remove)).show();
        actionSheet.setOnOperItemClickL(new DialogItemClickListener() {
            @Override
            public void onOperItemClick(AdapterView adapterView, View view, int k, long l) {
                actionSheet.dismiss();

                if (k == 0)
                {
                    // acccept request
                    acceptRequest(request.rec_id);
                } else if (k == 1) {
                    // ignore
                    deleteRequest(request.rec_id);
                } else if (k== 2)
                {
                    // view group
                    openGroupInfo(request.group_id);
                } else if (k== 3)
                {
                    // view inviter
                    openUserInfo(request.inviter_id);
                }
            }
        });
    }

    /**
     * Fetches one page of requests, together with the groups they refer to (act 9 on
     * get_group.php). The stored newest request id is sent along.
     */
    private void loadRequests(int pageToLoad) {
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progressbar_id);
        // Read when the call starts, so a later page is compared against whatever id an earlier
        // successful load stored.
        long lastRecId = ERApplication.getInstance().groupData.getLastRequestId();

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String u = ERApplication.getServerList().getCurrentServer()+"/"+ ApiConfig.API_PATH+"/get_group.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "9");
        params.put("pg", String.valueOf(pageToLoad));
        params.put("rec_id", String.valueOf(lastRecId));

        RequestSigner.sign(params);

        ERApplication.getPlayer().sendRequest(u, params, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String content)
            {
                try
                {
                    JSONObject js = new JSONObject(content);
                    int ret = js.getInt("ret");
                    if (ret == 0)
                    {
                        // Page 1 replaces the list, and any other page appends to it.
                        if (pageToLoad == 1)
                        {
                            requests.clear();
                        }

                        JSONArray jsArr = js.getJSONArray("a");
                        long maxRecId = 0;
                        for (int i = 0; i < jsArr.length(); i++) {
                            JSONObject o = jsArr.getJSONObject(i);

                            GroupRequest request = new GroupRequest();
                            request.load_fromJSON(GroupRequestListActivity.this, o, true);

                            // Example: with lastRecId 40 and incoming rows 38, 45 and 42, rows 45
                            // and 42 get is_new, and maxRecId ends at 45.
                            if (maxRecId<request.rec_id){
                                maxRecId = request.rec_id;
                            }

                            request.is_new = request.rec_id>lastRecId;

                            // A row already in the list keeps its existing object, so the fresh
                            // copy and its is_new flag are discarded.
                            GroupRequest oldRequest = findRequestById(request.rec_id);
                            if (oldRequest==null) {
                                requests.add(request);
                            }
                        }

                        // remember the newest request id
                        if (maxRecId > ERApplication.getInstance().groupData.getLastRequestId()) {
                            // The stored id only ever rises. In the example above it becomes 45,
                            // so on the next load those rows count as old.
                            ERApplication.getInstance().groupData.setLastRequestId(maxRecId);
                        }

                        // Field "b" lists group records, each keyed by its field "a". All cache
                        // writes happen between beginUpdate and endUpdate.
                        JSONArray jsData = js.getJSONArray("b");
                        ERApplication.getInstance().groupList.beginUpdate();
                        for (int i = 0; i < jsData.length(); i++) {
                            JSONObject o = jsData.getJSONObject(i);

                            int id = JsonUtils.getInt(o, "a");

                            // A cached entry is reloaded in place, and a new GroupInfo is created
                            // only when none exists.
                            GroupInfo data = ERApplication.getInstance().groupList.findGroup(id);
                            if (data==null){
                                data = new GroupInfo();
                            }

                            data.load_fromJSON(GroupRequestListActivity.this, o);

                            ERApplication.getInstance().groupList.putGroup(data);

                            // attach the group info to its requests
                            for(int k=0;k< requests.size();k++){
                                GroupRequest request = (GroupRequest) requests.get(k);
                                if (request.group_id==id)
                                {
                                    request.data = data;
                                }
                            }
                        }
                        ERApplication.getInstance().groupList.endUpdate();

                        // page advances only when "c" is 0. Any other value leaves it as is, so
                        // the next load-more asks for the same page again.
                        int more = JsonUtils.getInt(js, "c");
                        if (more==0){
                            page ++;
                        }

                        updateAdapter();
                    }
                    else {
                        // A non-zero ret shows a message and keeps the current list.
                        JsonUtils.showMessage("");
                    }
                }
                catch (JSONException e)
                {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int responseCode, Exception error)
            {
                JsonUtils.showMessage("");
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // Stops both the refresh and the load-more indicators, whichever one started this
                // call.
                finishRefresh();
                finishLoadMore();
            }
        });
    }

    /**
     * Opens a one-item sheet whose index 0 sends deleteRequest(0), which clears every request.
     */
    public void OnClickMenu(View view) {
        ArrayList list = new ArrayList();
        list.add(getString(R.string.clear_all));

        final ActionSheetDialog actionSheet = new ActionSheetDialog(this, (String[]) list.toArray(new String[list.size()]), null);
        actionSheet.isTitleShow(false).cancelText(getString(R.string.remove)).show();
        actionSheet.setOnOperItemClickL(new DialogItemClickListener() {
            @Override
            public void onOperItemClick(AdapterView adapterView, View view, int k, long l) {
                actionSheet.dismiss();

                if (k == 0)
                {
                    deleteRequest(0);
                }
            }
        });
    }

    @Override
    public void onItemClick(int index)
    {
    }

    @Override
    public void onLoadMore()
    {
        // Uses page as the last successful load left it.
        loadRequests(page);
    }

    @Override
    public void onRefresh()
    {
        // Reset to 1 so that loadRequests clears the list before refilling it.
        page = 1;
        loadRequests(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initListView looks up R.id.toplayout inside it.
        this.setContentView(R.layout.layout_group_request);
        initListView(R.id.toplayout);
        loadMoreEnabled = true;
        // Starts the first page load.
        onRefresh();

        // Zeroes the group request count as soon as the screen opens, before any load returns. It
        // then broadcasts USER_MESSAGECNT_UPDATE for any listener of that action.
        MessageCounter.getInstance(this.getApplicationContext()).counts.setGroupRequestCount(0);
        LocalBroadcast.send(new Intent("USER_MESSAGECNT_UPDATE"));
    }

    @Override
    public void onBroadcastReceived(Intent intent, String action)
    {
        // Redraws the rows when user info sync succeeds. Every other action is passed up to
        // BaseActivity3.
        if (action.equals("ACTION_SYNC_USERINFO_SUCC")){
            updateAdapter();
        }
        else{
            super.onBroadcastReceived(intent, action);
        }
    }

    @Override
    public void addBroadcastActions(IntentFilter intentFilter)
    {
        // Keeps the actions the base class registers and adds the one handled in
        // onBroadcastReceived.
        super.addBroadcastActions(intentFilter);
        intentFilter.addAction("ACTION_SYNC_USERINFO_SUCC");
    }
}
