/*
 * Holds the custom C2D_MESSAGE permission name string for this package.
 */
package com.torlevex.dday;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torlevex.dday.permission.C2D_MESSAGE";
    }
}
