/*
 * Stand-in for the MRZ parser library's record (no registry serves the library). Holds what the
 * parser read: the format and the main fields of the zone. The app passes it on as a Serializable
 * extra and reads none of its fields.
 */
package com.innovatrics.mrz;

import java.io.Serializable;

public class MrzRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "TD1", "TD2" or "TD3". */
    public final String format;
    public final String documentCode;
    public final String issuingCountry;
    public final String documentNumber;
    /** YYMMDD. */
    public final String dateOfBirth;
    public final String sex;
    /** YYMMDD. */
    public final String expirationDate;
    public final String nationality;
    /** Name field with '<' fillers; surname and given names are separated by "<<". */
    public final String name;

    MrzRecord(String format, String documentCode, String issuingCountry, String documentNumber,
              String dateOfBirth, String sex, String expirationDate, String nationality, String name) {
        this.format = format;
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.sex = sex;
        this.expirationDate = expirationDate;
        this.nationality = nationality;
        this.name = name;
    }

    @Override
    public String toString() {
        return format + " " + documentCode + " " + issuingCountry + " " + documentNumber + " " + name;
    }
}
