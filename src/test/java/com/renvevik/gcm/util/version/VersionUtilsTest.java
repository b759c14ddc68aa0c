/*
 * Checks VersionUtils.compare, which compares dot-separated versions part by part as integers and
 * treats a null or empty side as equal.
 */
package com.renvevik.gcm.util.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    @Test
    public void comparesPartsAsNumbers() {
        assertTrue(VersionUtils.compare("2.1.0", "2.3.0") < 0);
        assertTrue(VersionUtils.compare("2.4.0", "2.3.5") > 0);
        // Parts compare as numbers, so 9 < 10 makes "2.9.0" older, where string order would put it
        // after "2.10.0".
        assertTrue(VersionUtils.compare("2.9.0", "2.10.0") < 0);
        // A missing part counts as zero, so "2.4" equals "2.4.0" but is below "2.4.1".
        assertEquals(0, VersionUtils.compare("2.4", "2.4.0"));
        assertTrue(VersionUtils.compare("2.4", "2.4.1") < 0);
    }

    /** A missing version never asks for an update. */
    @Test
    public void emptyVersionComparesEqual() {
        assertEquals(0, VersionUtils.compare("1.0.0", null));
        assertEquals(0, VersionUtils.compare("1.0.0", ""));
        assertEquals(0, VersionUtils.compare(null, "2.0.0"));
    }
}
