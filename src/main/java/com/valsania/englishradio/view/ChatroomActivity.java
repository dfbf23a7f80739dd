/*
 * Shows the introduction screen for one chatroom product, lets the user rate it by touching a star
 * image, and opens the chat itself. onCreate looks up the room by the product_id extra and
 * disables the enter button. onStart draws the cached room data and then calls loadRoomInfo, whose
 * response fills the room fields, redraws the view and enables the button. openChatroomMsg
 * forwards those same fields as Intent extras, so it carries Java defaults until a load has
 * succeeded. Touches on the star image go through rateProduct, which redraws the icon at once and
 * can post the chosen value to rate_product.php.
 */
package com.valsania.englishradio.view;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;
import core.UserSession;

import http.HttpCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import model.Product;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity;

public class ChatroomActivity extends BaseActivity {
    protected UserSession accountManager = ERApplication.getInstance().accountManager;

    private ProgressBar progressBar;
    private Button enterButton;

    private Product room;
    private long productId;

    /**
     * Set only by loadRoomInfo; each is true when the server sends exactly 1 for the matching key,
     * so 0 or 2 both give false.
     */
    private boolean enableText;
    private boolean enableImage;
    private boolean enableVoice;

    /**
     * Filled from the room info response and passed unchanged to ChatroomMsgActivity; until then
     * they hold 0 or null.
     */
    private int roomId;
    private String roomName;
    private String roomDesc;
    private String roomPic;
    private int userCount;

    /**
     * Shows the current room.i value on the star image and installs a listener that maps the touch
     * position to a value from 0 to 5. It runs every time refreshRoomView does, and each call
     * replaces the previous listener because a view holds only one touch listener.
     */
    private void setupRateTouch() {
        ImageView img = findViewById(R.id.iv_stars);

        updateRateIcon(room.i);

        img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                ImageView image = (ImageView) v;
                int imageWidth = image.getMeasuredWidth();

                if(e.getAction() == MotionEvent.ACTION_DOWN) {
                    boolean sentToServer = false;
                    if(e.getAction() == MotionEvent.ACTION_DOWN)
                        sentToServer = true;

                    float x = e.getX();

                    // Zones use integer division on the measured width. For a 200 px image, x
                    // under 20 gives 0, under 40 gives 1, under 80 gives 2, under 120 gives 3,
                    // under 160 gives 4, and anything else gives 5. The first two zones are half
                    // as wide as the others.
                    if(x < imageWidth / 10) {
                        rateProduct(0, sentToServer);
                    } else if(x < imageWidth / 5) {
                        rateProduct(1, sentToServer);
                    } else if(x < 2 * imageWidth / 5) {
                        rateProduct(2, sentToServer);
                    } else if(x < 3 * imageWidth / 5) {
                        rateProduct(3, sentToServer);
                    } else if(x < 4 * imageWidth / 5) {
                        rateProduct(4, sentToServer);
                    } else {
                        rateProduct(5, sentToServer);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fills the image, title, description and author views from room and userCount. The
     * description is HTML: a creator label, room.g in bold colour with two decimals (4.5 becomes
     * 4.50), then the person string formatted with room.h. Any exception, such as one from a null
     * room, is swallowed, so the views after the failing step keep their previous content.
     */
    public void refreshRoomView() {
        try {
            ImageView imageView = findViewById(R.id.iv_product);

            // room.l is loaded unless it is the empty string, in which case room.f is loaded
            // instead.
            if(!room.l.equals("")) {
                ERApplication.l().m.b(room.l, imageView);
            }else{
                ERApplication.l().m.b(room.f, imageView);
            }

            TextView tv = findViewById(R.id.tv_title);
            tv.setText(room.d);

            tv = findViewById(R.id.tv_desc);

            String s = getString(R.string.creator);
            s += "&nbsp;<b><font color=\"#ffcc66\">" + String.format("%.2f", room.g) + "</font></b>&nbsp;";
            s += String.format(getString(R.string.person), room.h);
            tv.setText(Html.fromHtml(s));

            setupRateTouch();

            tv = findViewById(R.id.tv_author);
            // userCount stays 0 until loadRoomInfo succeeds, so the first draw from onStart shows
            // 0 online.
            tv.setText(String.format("%s(%d %s)", room.c, userCount, getString(R.string.online)));
        } catch(Exception e) {
        }
    }

    /**
     * Starts ChatroomMsgActivity with the fields last set by loadRoomInfo, under the same extra
     * keys that the room list screen uses.
     */
    public void openChatroomMsg(boolean anoymous) {
        Intent intentSend;

        intentSend = new Intent(this, ChatroomMsgActivity.class);
        intentSend.putExtra("room_id", roomId);
        intentSend.putExtra("room_nm", roomName);
        intentSend.putExtra("room_desc", roomDesc);
        intentSend.putExtra("room_pic", roomPic);
        intentSend.putExtra("enable_text", enableText);
        intentSend.putExtra("enable_image", enableImage);
        intentSend.putExtra("enable_voice", enableVoice);
        intentSend.putExtra("user_cnt", userCount);

        startActivity(intentSend);
    }

    public void OnClickAnonymous(View v) {
        openChatroomMsg(true);
    }

    /**
     * The chat opens only when ERApplication.l().j(this) returns true.
     */
    public void OnClickLogin(View v) {
        if(!ERApplication.l().j(this))
            return;

        openChatroomMsg(false);
    }

    /**
     * Fetches room details from the URL in room.r and shows the progress bar until the request
     * finishes, whether it succeeds or fails. Without a room, or with an empty room.r, it only
     * shows a toast, so the enter button stays disabled.
     */
    public void loadRoomInfo() {
        if(room == null || TextUtils.isEmpty(room.r)) {
            Toast.makeText(this, "An unexpected fatal error occurred on your system.", Toast.LENGTH_LONG).show();
            return;
        }

        if(progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        String url = room.r;
        HashMap<String, String> params = new HashMap<>();
        int aid = 0;
        // Locale.US keeps the digit formatting fixed. With aid 0, the key input is
        // ERApplication.l().c.a followed by "0".
        params.put("key", JsonUtils.D(String.format(Locale.US, "%s%d", ERApplication.l().c.a, aid)));
        params.put("act", String.valueOf(aid));
        params.put("os", ERApplication.l().c.d);
        RequestSigner.v(params);

        ERApplication.g().m(url, params, new HttpCallback() {
            @Override
            public void onFinish() {
                if(progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    int retVal = obj.getInt("ret");
                    // Only ret 0 updates the fields, redraws the view and enables the enter
                    // button. Any other value leaves the button disabled, as onCreate set it.
                    if(retVal == 0) {
                        JSONObject rec = obj.getJSONObject("rec");
                        if(rec != null) {
                            roomId = JsonUtils.z(rec, "room_id");
                            roomName = JsonUtils.B(rec, "room_nm");
                            roomDesc = JsonUtils.B(rec, "room_desc");
                            roomPic = JsonUtils.B(rec, "room_pic");
                            enableText = JsonUtils.z(rec, "enable_text") == 1;
                            enableImage = JsonUtils.z(rec, "enable_image") == 1;
                            enableVoice = JsonUtils.z(rec, "enable_voice") == 1;
                            userCount = JsonUtils.z(rec, "user_cnt");

                            refreshRoomView();

                            if(enterButton != null)
                                enterButton.setEnabled(true);
                        }
                    } else {
                        // The error text comes from message, falls back to error, and is an empty
                        // string when neither key is present.
                        String message = JsonUtils.B(obj, "message");
                        if(TextUtils.isEmpty(message))
                            message = JsonUtils.B(obj, "error");

                        if(!TextUtils.isEmpty(message))
                            JsonUtils.b(message);
                        else
                            JsonUtils.b("");
                    }
                } catch (JSONException e) {
                    // A malformed response leaves all fields and the button unchanged.
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                return;
            }
        });
    }

    /**
     * Applies a rating locally, then optionally posts it. The icon is redrawn only when the value
     * differs from room.i, but the request is sent whenever sentToServer is true, even for an
     * unchanged value.
     */
    public void rateProduct(int rate, boolean sentToServer) {
        if(room.i != rate) {
            room.i = rate;

            updateRateIcon(rate);
        }

        if(sentToServer) {
            String url = ERApplication.i().g() + "/" + ApiConfig.l + "/rate_product.php";
            HashMap<String, String> params = new HashMap<>();
            params.put("product_id", String.valueOf(room.a));
            params.put("rate", String.valueOf(rate));
            params.put("os", ERApplication.l().c.d);
            RequestSigner.v(params);

            ERApplication.g().m(url, params, new HttpCallback() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        int ret = object.getInt("ret");
                        // On ret 0, room.i is set again and room is passed to
                        // ERApplication.l().z.t along with room.p and room.q. On any other result,
                        // or on failure, the local change made above stays in place.
                        if(ret == 0) {
                            room.i = rate;
                            ERApplication.l().z.t(room, room.p, room.q);
                        }
                    } catch (JSONException e) {
                        return;
                    }
                }

                @Override
                public void onFailure(int statusCode, Exception e) {
                    return;
                }
            });
        }
    }

    /**
     * Values outside 0 to 5 leave the current image unchanged.
     */
    public void updateRateIcon(int rate) {
        ImageView img = findViewById(R.id.iv_stars);
        if(rate == 0) {
            img.setImageResource(R.drawable.rate0);
        } else if(rate == 1) {
            img.setImageResource(R.drawable.rate1);
        } else if(rate == 2) {
            img.setImageResource(R.drawable.rate2);
        } else if(rate == 3) {
            img.setImageResource(R.drawable.rate3);
        } else if(rate == 4) {
            img.setImageResource(R.drawable.rate4);
        } else if(rate == 5) {
            img.setImageResource(R.drawable.rate5);
        }
    }

    /**
     * Sets the login button text and avatar according to ERApplication.k().o(). A logged-in user
     * without a thumbnail URL gets the default avatar. The button here is the same view that
     * onCreate stores as enterButton.
     */
    public void refreshLoginState() {
        Button btnLogin = findViewById(R.id.btn_login);
        ImageView profileImage = findViewById(R.id.iv_avator);

        if(ERApplication.k().o()) {
            btnLogin.setText(getText(R.string.logout));
            UserInfo userInfo = accountManager.f();

            TextView tv = findViewById(R.id.tv_nick);
            tv.setText(userInfo.nick_nm);

            if(!TextUtils.isEmpty(userInfo.image_thumb_url)) {
                ERApplication.l().m.b(userInfo.image_thumb_url, profileImage);
            } else {
                profileImage.setImageResource(R.drawable.default_avatar);
            }
        } else {
            btnLogin.setText(getText(R.string.account_login));

            profileImage.setImageResource(R.drawable.default_avatar);
        }
    }

    @Override
    public void n0() {
        refreshLoginState();
    }

    @Override
    public void o0() {
        refreshLoginState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_intro);

        ERApplication.j().h(this);

        // A missing extra yields 0. In that case, or when the lookup fails, only a toast is shown
        // and the activity continues: refreshRoomView swallows the resulting error and
        // loadRoomInfo returns early.
        productId = getIntent().getLongExtra("product_id", 0);

        room = ERApplication.l().z.n(productId);

        if(productId == 0 || room == null) {
            Toast.makeText(this, "Unexpected Error on your system", Toast.LENGTH_LONG).show();
        }

        // Stays disabled until loadRoomInfo succeeds.
        enterButton = findViewById(R.id.btn_login);
        if(enterButton != null)
            enterButton.setEnabled(false);

        progressBar = findViewById(R.id.progressBar);

        refreshLoginState();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Drawing first shows the cached room data at once; loadRoomInfo redraws when its response
        // arrives.
        refreshRoomView();

        loadRoomInfo();
    }
}
