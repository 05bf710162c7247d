// Stand-in for Tencent IM v4's TIMConversation: a conversation kept in memory by TIMManager, known by its peer,
// with the message parts sent in it (its local history).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMElem> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The message parts of this conversation, oldest first (a chat adds the ones it sends). */
    public List<TIMElem> getLocalMessages() {
        return messages;
    }
}
