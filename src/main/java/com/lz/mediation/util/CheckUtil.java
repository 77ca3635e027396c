package com.lz.mediation.util;

public class CheckUtil {

    /**
     * Fails with the given message when the object is null.
     */
    public static void checkNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
