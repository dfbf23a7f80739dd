/*
 * Logs the phone's call state when a call is ringing or off the hook; the idle state, as when a
 * call ends, logs nothing.
 */
package com.valsania.englishradio;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.util.Logger;

/**
 * Follows the phone's call state for the older application.
 */
final class CallStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Logger.log("call state " + state);
        }
    }
}
