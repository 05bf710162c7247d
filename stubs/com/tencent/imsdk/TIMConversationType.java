// Stand-in for Tencent IM v4's TIMConversationType: one-to-one (C2C), group or system conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
