/*
 * An EaseUser whose username is lower-cased before it reaches the superclass, so "Bot" and "bot"
 * produce the same name; username must be non-null.
 */
package com.dalmevio.testcontrol.im.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {


    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
