// Stand-in for Umeng push's UmengNotifyClickActivity: the Activity a vendor-channel notification opens. There is no
// push channel here; the Intent that starts the Activity is taken as the pushed message and handed to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
