/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.pellarex.iphome;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE="com.pellarex.iphome.permission.MIPUSH_RECEIVE";
    }
}
