/*
 * Checks of user input and of texts the server sends.
 */
package com.lanbevio.baobeiwansha.util;

public class ValidationUtils {

    /** True when the text is neither null nor empty. */
    public static boolean checkString(String str) {
        return str != null && str.length() > 0;
    }

    /** A password is 6 to 30 letters and digits. */
    public static boolean checkPwd(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,30}");
    }

    /** Writes a picked date "y-M-d" as "yyyy-MM-dd" (DateUtils.DEFAULT_DATE_FORMAT). */
    public static String checkBirthday(String date) {
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return date;
        }
        return parts[0] + "-" + (parts[1].length() < 2 ? "0" + parts[1] : parts[1]) + "-"
                + (parts[2].length() < 2 ? "0" + parts[2] : parts[2]);
    }
}
