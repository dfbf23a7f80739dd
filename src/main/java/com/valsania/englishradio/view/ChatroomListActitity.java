/*
 * Lays out the chatroom list screen, assigns the inherited fields L, e and U, passes the keyboard
 * icon id to V0, and calls i1 on every start.
 */
package com.valsania.englishradio.view;

import android.os.Bundle;

import com.valsania.englishradio.R;

import product.BaseProductActivity;

public class ChatroomListActitity extends BaseProductActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chatroomlist);

        L = 1000000000L;
        e = true;

        V0(R.id.ivKeyboard);
        U = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        i1();
    }
}
