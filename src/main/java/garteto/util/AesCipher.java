/*
 * Lazily created singleton that encrypts strings with AES in CBC mode under a fixed key and IV.
 * Because the cipher uses no padding, encrypt first pads the input with spaces to whole 16-byte
 * blocks. toHex then turns the result into two lowercase hex digits per byte.
 */
package garteto.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class AesCipher
{
    private static AesCipher instance;
    private Cipher cipher;
    private IvParameterSpec ivSpec;
    private String ivString;
    private String keyString;
    private SecretKeySpec keySpec;
    
    private AesCipher() {
        this.ivString = "fedcba9876543210";
        this.keyString = "YOUR_AES_KEY_16B";
        this.ivSpec = new IvParameterSpec(this.ivString.getBytes());
        this.keySpec = new SecretKeySpec(this.keyString.getBytes(), "AES");
        try {
            // If the transformation is unavailable, the exception is only printed and cipher stays
            // null; encrypt then fails inside its try and rethrows with the [encrypt] prefix.
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchPaddingException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public static AesCipher getInstance() {
        if (AesCipher.instance == null) {
            AesCipher.instance = new AesCipher();
        }
        return AesCipher.instance;
    }
    
    // pads with spaces up to the next multiple of the 16-byte block size
    private static String padWithSpaces(String string) {
        // Bytes use the default charset. Example: "abc" is 3 bytes, so n = 13 and the result is
        // 16. A 16-byte input gets n = 16 and grows to 32.
        final int n = 16 - string.getBytes().length % 16;
        for (int i = 0; i < n; ++i) {
            string = new StringBuilder(String.valueOf(string)).append(' ').toString();
        }
        return string;
    }
    
    @SneakyThrows
    public byte[] encrypt(final String s) {
        // Null or empty input is rejected with a checked Exception, which @SneakyThrows lets pass
        // undeclared.
        if (s == null || s.length() == 0) {
            throw new Exception("Empty string");
        }
        byte[] doFinal;
        try {
            // Re-initialised with the same key and IV on each call, so equal inputs always give
            // equal output.
            this.cipher.init(1, this.keySpec, this.ivSpec);
            doFinal = this.cipher.doFinal(padWithSpaces(s).getBytes());
        }
        catch (Exception ex) {
            throw new Exception("[encrypt] " + ex.getMessage());
        }
        return doFinal;
    }
    
    public static String toHex(final byte[] array) {
        String s = null;
        if (array != null) {
            s = "";
            final int length = array.length;
            for (int n = 0; n < length; ++n) {
                // Values below 16 get a leading 0, e.g. 0x0A becomes 0a. Null input returns null;
                // an empty array returns an empty string.
                if ((array[n] & 0xFF) < 16) {
                    s = new StringBuilder(String.valueOf(s)).append("0").append(Integer.toHexString(array[n] & 0xFF)).toString();
                }
                else {
                    s = new StringBuilder(String.valueOf(s)).append(Integer.toHexString(array[n] & 0xFF)).toString();
                }
            }
        }
        return s;
    }
}
