package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PhoneValidator {
    /**
     * 手机号验证
     */
    public static boolean isValidPhone(String str) {
        // A null str throws NullPointerException. For example, "13812345678" passes, while
        // "12012345678" fails on the second digit.
        if (str.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("^1[3456789][0-9]{9}$");
            Matcher m = p.matcher(str);
            return m.matches();
        }
    }
}
