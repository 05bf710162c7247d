// Stand-in for Easemob's EMGroupManager: there are no stored groups to load here.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
