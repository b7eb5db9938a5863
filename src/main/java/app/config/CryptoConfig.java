/*
 * Static string constants: a table of numeric code strings and, in a nested holder, two named key
 * strings.
 */
package app.config;

public abstract class CryptoConfig {
    public static String[] keyCodes = {
            "120", "0", "196", "1", "213", "2", "2"
    };

    public static abstract class AesKeys {
        public static String aesKey = "aes_key";//aes key
        public static String aesIv = "aes_iv";  //aes iv
    }
}
