/*
 * Broadcast receiver that registers itself for one decoded action with the context passed to its
 * constructor. On each broadcast it checks network availability, logs the result and passes it as
 * "true" or "false" to a Unity object through UnitySendMessage.
 */
package com.zenrinia.icecube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import app.util.StringDecoder;
import app.util.DebugLog;
import app.util.NetworkUtil;

public class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * Creating an instance is enough to start receiving; each new instance registers again, so two
     * instances handle every broadcast twice.
     */
    public NetworkChangedReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the check or the Unity call is caught and printed here, so it never
        // escapes onReceive.
        try {
            boolean isNetworkConnected = NetworkUtil.isNetworkAvailable(context);
            System.out.println(StringDecoder.decode(new byte[]{}, "") + isNetworkConnected);
            DebugLog.verbose(StringDecoder.decode(new byte[]{}, "") + isNetworkConnected);
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""), String.valueOf(isNetworkConnected));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
