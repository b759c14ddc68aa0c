package com.rallelix.passport;

/**
 * Recognition status shown by the camera view.
 */
public enum Confidence {
    /** Text was read in the MRZ zone but did not parse as an MRZ. */
    Verified,
    /** The MRZ was read and parsed. */
    Stable
}
