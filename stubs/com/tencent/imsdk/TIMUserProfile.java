// Stand-in for Tencent IM v4's TIMUserProfile: a user's profile (the app reads none of its fields).
package com.tencent.imsdk;

public class TIMUserProfile {
    TIMUserProfile() {
    }
}
