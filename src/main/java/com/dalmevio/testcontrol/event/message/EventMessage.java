/*
 * Immutable pairing of a MessageType with an untyped payload, which the receiver casts according
 * to the type.
 */
package com.dalmevio.testcontrol.event.message;

public class EventMessage {
    public final MessageType messageType;
    public final Object mData;

    public EventMessage(MessageType type, Object date) {
        this.messageType = type;
        this.mData = date;
    }

}
