// Stand-in for ShareSDK's ShareSDK: keeps the application context it is started with and the platforms the app
// registers (setPlatformDevInfo); the platforms to offer are the registered ones whose "Enable" is not "false".
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, HashMap<String, Object>> PLATFORMS = new LinkedHashMap<>();
    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        PLATFORMS.put(platform, new HashMap<>(info));
    }

    public static synchronized Platform[] getPlatformList() {
        List<Platform> list = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Object>> e : PLATFORMS.entrySet()) {
            if (!"false".equals(String.valueOf(e.getValue().get("Enable")))) {
                list.add(new Platform(e.getKey()));
            }
        }
        return list.toArray(new Platform[0]);
    }
}
