/*
 * Declares the package's GCM message permission name as a constant.
 */
package com.renvevik.gcm;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renvevik.gcm.permission.C2D_MESSAGE";
    }
}
