package com.renvevik.gcm.config;

import java.util.Locale;

/**
 * Member type names as the server sends them, turned into the code the session keeps.
 */
public class MemberTypes {

    private MemberTypes() {
    }

    /**
     * The code of a member type name: the name without surrounding blanks, in upper case. A null
     * name gives "".
     */
    public static String fromName(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().toUpperCase(Locale.ROOT);
    }
}
