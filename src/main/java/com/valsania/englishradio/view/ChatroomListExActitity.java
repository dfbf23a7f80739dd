/*
 * Lists chatrooms in a grid and opens a selected one by fetching its details and starting
 * ChatroomMsgActivity. onCreate calls S0 once, and its response refills items and calls
 * setupAdapter. A grid click passes through the check in openRoomItem to openRoom, which sends a
 * second request and builds the Intent from its rec object. loadingView is shown at the start of
 * each request and hidden in that request's onFinish.
 */
package com.valsania.englishradio.view;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import http.HttpCallback;

import adapter.GridItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

public class ChatroomListExActitity extends BaseActivity3 {
    /**
     * Shared by reference with the adapter through adapter.a, so S0 refills this list in place and
     * the grid reads the new entries once notified.
     */
    private ArrayList<GridItem> items = new ArrayList<>();
    private View loadingView;


    private GridItemAdapter adapter;
    /**
     * The first call creates the adapter on A and wires item clicks. Later calls only notify the
     * adapter, which is what makes the refilled items appear.
     */
    private void setupAdapter() {
        if(adapter == null) {
            adapter = new GridItemAdapter(this, R.layout.griditem_chatroom_icon_text);
            adapter.a = items;
            A.setAdapter(adapter);

            A.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GridItem item = (GridItem) parent.getItemAtPosition(position);

                    openRoomItem(item);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void openRoomItem(GridItem item) {
        // openRoom runs only when ERApplication.l().j(this) returns true.
        if(!ERApplication.l().j(this))
            return;

        openRoom(item.item_id);
    }

    @Override
    protected boolean U0() {
        return false;
    }

    /**
     * Requests the room list with a signed map that holds no other entries. onFinish hides the
     * loading view and calls Z0 and Y0, whether or not the request succeeded.
     */
    @Override
    public void S0() {
        loadingView.setVisibility(View.VISIBLE);

        String url = ERApplication.i().g() + "/" + ApiConfig.k + "/chatroom_get_list.php";
        HashMap<String, String> params = new HashMap<>();
        RequestSigner.v(params);

        ERApplication.g().m(url, params, new HttpCallback() {
            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                Z0();

                Y0();
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    int retVal = obj.getInt("ret");
                    if(retVal == 0) {
                        // Clearing before parsing stops a repeated load from duplicating entries,
                        // while a non-zero ret skips this and keeps the old list. If parsing fails
                        // midway, the list keeps the entries added so far, but the adapter is not
                        // notified.
                        items.clear();
                        JSONArray rec = obj.getJSONArray("a");
                        for(int n = 0; n < rec.length(); n++) {
                            JSONObject objRoom = rec.getJSONObject(n);
                            GridItem gi = new GridItem();

                            // Each array element uses the short keys a to d for id, name, image
                            // URL and description.
                            gi.item_id = JsonUtils.z(objRoom, "a");
                            gi.item_nm = JsonUtils.B(objRoom, "b");
                            gi.image_url = JsonUtils.B(objRoom, "c");
                            gi.item_desc = JsonUtils.B(objRoom, "d");

                            items.add(gi);
                        }

                        setupAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    /**
     * Fetches one room by the id passed in the query string and opens its chat on success. The key
     * input is ERApplication.l().c.a plus "0", the same string ChatroomActivity builds with aid 0.
     */
    public void openRoom(int roomId) {
        loadingView.setVisibility(View.VISIBLE);

        String url = ERApplication.i().g() + "/" + ApiConfig.k + "/chatroom.php?room_id=" + roomId;

        HashMap<String, String> params = new HashMap<>();
        int aid = 0;
        params.put("key", JsonUtils.D(ERApplication.l().c.a + "0"));
        params.put("act", String.valueOf(aid));
        params.put("os", ERApplication.l().c.d);
        RequestSigner.v(params);

        ERApplication.g().m(url, params, new HttpCallback() {
            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    int retVal = obj.getInt("ret");
                    if(retVal == 0) {
                        JSONObject rec = obj.getJSONObject("rec");

                        // This local roomId hides the parameter, so the Intent carries the id
                        // returned by the server.
                        int roomId = JsonUtils.z(rec, "room_id");
                        String roomName = JsonUtils.B(rec, "room_nm");
                        String roomDesc = JsonUtils.B(rec, "room_desc");
                        String roomPic = JsonUtils.B(rec, "room_pic");

                        // A flag is true only for the value 1.
                        boolean enableText = JsonUtils.z(rec, "enable_text") == 1;
                        boolean enableImage = JsonUtils.z(rec, "enable_image") == 1;
                        boolean enableVoice = JsonUtils.z(rec, "enable_voice") == 1;
                        int userCount = JsonUtils.z(rec, "user_cnt");

                        // Uses the same extra keys as ChatroomActivity.openChatroomMsg, so
                        // ChatroomMsgActivity gets the same set from either screen.
                        Intent intentSend = new Intent(ChatroomListExActitity.this, ChatroomMsgActivity.class);
                        intentSend.putExtra("room_id", roomId);
                        intentSend.putExtra("room_nm", roomName);
                        intentSend.putExtra("room_desc", roomDesc);
                        intentSend.putExtra("room_pic", roomPic);
                        intentSend.putExtra("enable_text", enableText);
                        intentSend.putExtra("enable_image", enableImage);
                        intentSend.putExtra("enable_voice", enableVoice);
                        intentSend.putExtra("user_cnt", userCount);
                        startActivity(intentSend);
                    } else {
                        // Error text comes from message, then from error, and is an empty string
                        // when neither is present.
                        String message = JsonUtils.B(obj, "message");
                        if(TextUtils.isEmpty(message))
                            message = JsonUtils.B(obj, "error");

                        if(!TextUtils.isEmpty(message))
                            JsonUtils.b(message);
                        else
                            JsonUtils.b("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    /**
     * The list loads only here; onStart adds nothing, so returning to this screen does not reload
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroomlist);

        loadingView = findViewById(R.id.loadingProgressBar);

        e = true;

        V0(R.id.ivKeyboard);
        S0();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
