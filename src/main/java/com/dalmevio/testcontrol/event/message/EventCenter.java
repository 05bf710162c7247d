/*
 * Routes event messages by type to listeners through one lazily created shared instance. Listeners
 * register per MessageType into a map of sets, and addMessage calls notifyed on each listener in
 * the set for the message's type. sendRefreshMessage tags a Bundle with a target class and request
 * code before dispatch.
 */
package com.dalmevio.testcontrol.event.message;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventCenter {
    private static EventCenter instance;
    private HashMap<MessageType, Set<EventListener>> mCollection = new HashMap<MessageType, Set<EventListener>>();

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }

    /**
     * A listener may sit under several types; since each type holds a set, registering the same
     * listener twice for one type keeps a single entry.
     */
    public void regiestListener(EventListener listener, MessageType mType) {
        if (mCollection.containsKey(mType)) {
            mCollection.get(mType).add(listener);
        } else {
            Set<EventListener> listeners = new HashSet<EventListener>();
            listeners.add(listener);
            mCollection.put(mType, listeners);
        }
    }

    /**
     * Unknown types are ignored, and an emptied set stays in the map, which addMessage treats the
     * same as having no listeners.
     */
    public void unregiestListener(EventListener listener, MessageType mType) {
        Set<EventListener> listeners = mCollection.get(mType);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void addMessage(EventMessage message) {
        Set<EventListener> arrayList = mCollection.get(message.messageType);
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        // Iterates over a copy so a listener can register or unregister during notifyed without
        // disturbing this loop.
        for (EventListener listener : new HashSet<EventListener>(arrayList)) {
            if (message.mData instanceof Bundle) {
                // Bundle messages without a target class are skipped
                Class clazz = (Class) ((Bundle) message.mData)
                        .getSerializable("message_clazz");
                if (clazz == null) {
                    continue;
                }
            }
            listener.notifyed(message);

            System.out.println("send Message:" + message.messageType);
        }
    }



    public void sendRefreshMessage(Class clazz, int requestCode,
                                   Bundle bundle) {
        if (bundle == null)
            bundle = new Bundle();
        // A null clazz is stored as null, so addMessage then skips every listener for this
        // message.
        bundle.putSerializable("message_clazz", clazz);
        bundle.putInt("message_requestCode", requestCode);
        addMessage(new EventMessage(MessageType.REFRENSH, bundle));
    }

    public static interface EventListener {
        public void notifyed(EventMessage message);
    }

}
