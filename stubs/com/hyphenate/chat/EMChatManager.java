// Stand-in for Easemob's EMChatManager: there are no stored conversations to load here.
package com.hyphenate.chat;

public class EMChatManager {
    EMChatManager() {
    }

    public void loadAllConversations() {
    }
}
