/*
 * A chat user whose username is always lower-cased on construction.
 */
package com.pellarex.iphome.ease.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
