/*
 * Stand-in for the push SDK's (com.tms.sdk) properties reader, which no registry serves: reads
 * the app's assets/tms.properties (ITMSConsts.TMS_PROPERY_NAME) once.
 */
package com.tms.sdk.common.util;

import android.content.Context;

import com.tms.sdk.ITMSConsts;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class ProPertiesFileUtil {
    private static Properties sProperties;

    private ProPertiesFileUtil() {
    }

    /** The property's value, or null when the file or the key is missing. */
    public static synchronized String getString(Context context, String key) {
        if (sProperties == null) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open(ITMSConsts.TMS_PROPERY_NAME)) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                CLog.e("tms.properties: " + e.getMessage());
            }
            sProperties = properties;
        }
        String value = sProperties.getProperty(key);
        return value == null ? null : value.trim();
    }
}
