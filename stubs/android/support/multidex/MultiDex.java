// Stand-in for com.android.support:multidex's MultiDex: on a JVM (Robolectric) every class is already on the
// class path, so install has nothing to do (the real one throws "MultiDex installation failed" there).
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
