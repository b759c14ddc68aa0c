/*
 * Stand-in for the MRZ parser library (no registry serves it), written from its one caller:
 * parse() takes the zone's rows joined by '\n' and returns a record, or throws on anything that
 * is not a valid zone. Formats: TD1 (3 rows of 30), TD2 (2 of 36) and TD3 (2 of 44). Only
 * [A-Z0-9<] is allowed, and every check digit (weights 7, 3, 1; '<' = 0, A = 10 .. Z = 35) must
 * match.
 */
package com.innovatrics.mrz;

public final class MrzParser {

    private MrzParser() {
    }

    public static MrzRecord parse(String mrz) {
        if (mrz == null) {
            throw new IllegalArgumentException("no MRZ");
        }
        String[] rows = mrz.trim().split("\\s*\n\\s*");
        for (String row : rows) {
            if (!row.matches("[A-Z0-9<]+")) {
                throw new IllegalArgumentException("invalid characters: " + row);
            }
        }
        if (rows.length == 3 && length(rows, 30)) {
            return parseTd1(rows);
        }
        if (rows.length == 2 && length(rows, 36)) {
            return parseTd2or3("TD2", rows);
        }
        if (rows.length == 2 && length(rows, 44)) {
            return parseTd2or3("TD3", rows);
        }
        throw new IllegalArgumentException("unknown MRZ format");
    }

    private static boolean length(String[] rows, int length) {
        for (String row : rows) {
            if (row.length() != length) {
                return false;
            }
        }
        return true;
    }

    private static MrzRecord parseTd1(String[] rows) {
        String r1 = rows[0], r2 = rows[1];
        check(r1, 5, 14, "document number");
        check(r2, 0, 6, "date of birth");
        check(r2, 8, 14, "expiration date");
        check(r1.substring(5, 30) + r2.substring(0, 7) + r2.substring(8, 15) + r2.substring(18, 29),
                r2.charAt(29), "composite");
        return new MrzRecord("TD1", r1.substring(5, 14));
    }

    private static MrzRecord parseTd2or3(String format, String[] rows) {
        String r2 = rows[1];
        int end = r2.length() - 1;
        check(r2, 0, 9, "document number");
        check(r2, 13, 19, "date of birth");
        check(r2, 21, 27, "expiration date");
        if ("TD3".equals(format)) {
            check(r2, 28, 42, "personal number");
        }
        check(r2.substring(0, 10) + r2.substring(13, 20) + r2.substring(21, end), r2.charAt(end),
                "composite");
        return new MrzRecord(format, r2.substring(0, 9));
    }

    /** The field row[from, to) is followed by its check digit at row[to]. */
    private static void check(String row, int from, int to, String field) {
        check(row.substring(from, to), row.charAt(to), field);
    }

    private static void check(String data, char digit, String field) {
        // An empty optional field may carry '<' as its check digit.
        if (digit == '<' && data.matches("<*")) {
            return;
        }
        if (digit != (char) ('0' + checkDigit(data))) {
            throw new IllegalArgumentException("check digit of " + field + " does not match");
        }
    }

    static int checkDigit(String data) {
        final int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            int value = c == '<' ? 0 : Character.isDigit(c) ? c - '0' : c - 'A' + 10;
            sum += value * weights[i % 3];
        }
        return sum % 10;
    }
}
