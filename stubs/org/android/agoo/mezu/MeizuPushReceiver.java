// Stand-in for Umeng/agoo's MeizuPushReceiver: the receiver of Meizu's push channel, which does not exist here;
// what it receives is only logged.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "no Meizu push channel here: " + intent);
    }
}
