/*
 * Stand-in for the MRZ parser library's record (no registry serves the library). Holds the format
 * and the document number the parser read; the app passes it on as a Serializable extra and reads
 * none of its fields.
 */
package com.innovatrics.mrz;

import java.io.Serializable;

public class MrzRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "TD1", "TD2" or "TD3". */
    public final String format;
    public final String documentNumber;

    MrzRecord(String format, String documentNumber) {
        this.format = format;
        this.documentNumber = documentNumber;
    }
}
