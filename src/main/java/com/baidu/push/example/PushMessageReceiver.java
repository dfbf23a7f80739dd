/*
 * Relays push-service broadcasts to listeners inside the app and reacts to notification clicks.
 * onReceive branches on the intent action. Message payloads and the results of push-service method
 * calls are re-sent through the shared broadcast manager held in AppGlobals. A click carrying
 * custom JSON opens MainActivity when AppState reports that the app is not running. Exceptions are
 * printed and swallowed, so a malformed broadcast never escapes the receiver.
 */
package com.baidu.push.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsania.englishradio.sharemgr.AppGlobals;
import com.valsania.englishradio.sharemgr.AppState;
import com.valsania.englishradio.view.MainActivity;
import com.valsania.sharelibrary.sharemgr.SharedState;

import org.json.JSONObject;

/*
 * Receives Baidu push broadcasts and forwards messages and results to the app.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * TAG to Log
     */
    public final static String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored. An intent with a null action throws at the first equals call,
        // and the outer catch absorbs it.
        if (intent == null)
            return;
        String action = intent.getAction();
		try{
	        if (action.equals("com.baidu.android.pushservice.action.MESSAGE")) {
	        	// If the intent has no extras, this throws, and the outer catch handles it.
	        	String message = intent.getExtras().getString("message_string");
	        	Intent pushIntent = new Intent("com.baiud.pushdemo.action.MESSAGE");
	        	pushIntent.putExtra("message", message);
				AppGlobals.broadcastManager.sendBroadcast(pushIntent);
	        } else if (action.equals("com.baidu.android.pushservice.action.RECEIVE")) {
	            /**
	             * 处理bind、setTags、delTags、unbind的返回结果
	             */
	            String method = intent.getStringExtra("method");
	            int errorCode = intent.getIntExtra("error_msg", 0);
	            // Content stays empty when no byte-array extra is present. Otherwise the bytes are
	            // decoded with the platform default charset.
	            String content = "";
	            if (intent.getByteArrayExtra("content") != null)
	                content = new String(intent.getByteArrayExtra("content"));

            	Intent intentMain = new Intent("bccsclient.action.RESPONSE");
            	intentMain.putExtra("method", method);
            	intentMain.putExtra("errcode", errorCode);
            	intentMain.putExtra("content", content);
				AppGlobals.broadcastManager.sendBroadcast(intentMain);

	        } else if (action.equals("com.baidu.android.pushservice.action.notification.CLICK")) {
	            String customContentString = intent.getStringExtra("extra_extra_custom_content");
	            try {
		            if (customContentString != null) {
		                JSONObject customJson = new JSONObject(customContentString);
	
		                // both ids must be present, otherwise the click is ignored
		                customJson.getInt("sender_id");
		                customJson.getInt("receiver_id");
		                if(AppState.isRunning()){
		                	int currentId = SharedState.currentId;
		               	}else{
		                	Intent intentMain = new Intent();
		                	// The new-task flag is needed because a receiver's context is not an
		                	// activity.
		                	intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                	intentMain.setClass(context, MainActivity.class);
		                	context.startActivity(intentMain);
		                }
		  			}
	            }catch (Exception e){
	            	// Bad JSON or a missing id ends only this branch.
	            	e.printStackTrace();
	            }

	        } 
        }catch (Exception e) {
        	e.printStackTrace();
        }
        
    }
}
