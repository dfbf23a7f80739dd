package com.valsania.englishradio.older;

import android.content.Context;

import app.di.ServiceFactory;

/**
 * The older screens' message service: asking for new messages starts the program's own message
 * stream (app/chat4/MessageDataSource), which takes in what has come.
 */
public final class MessageCenter {
    private final Context context;

    public MessageCenter(Context context) {
        this.context = context;
    }

    public void queryMessages() {
        ServiceFactory.INSTANCE.getMessageDataSource(context).connectIfNeeded();
    }
}
