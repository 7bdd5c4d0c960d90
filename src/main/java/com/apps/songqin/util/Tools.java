package com.apps.songqin.util;

public class Tools {
    /** The value as text, "" for null. */
    public static String isNull(Object o) {
        return o == null ? "" : o.toString();
    }

    /** The value as a whole number, 0 for null or anything that is not one. */
    public static int isIntNull(Object o) {
        try {
            return Integer.parseInt(isNull(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
