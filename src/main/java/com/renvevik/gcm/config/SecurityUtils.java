package com.renvevik.gcm.config;

/**
 * Checks on the session counters.
 */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * True while the count is not negative and has not passed the limit.
     */
    public static boolean isValid(int count, int limit) {
        return count >= 0 && count <= limit;
    }
}
