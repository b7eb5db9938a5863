package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PhoneValidator {
    /**
     * 手机号验证
     */
    public static boolean isValidPhone(String phone) {
        // A null phone throws NullPointerException. For example, "13812345678" passes, while
        // "12012345678" fails on the second digit.
        if (phone.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("^1[3456789][0-9]{9}$");
            Matcher m = p.matcher(phone);
            return m.matches();
        }
    }
}
