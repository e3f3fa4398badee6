/*
 * Decodes with the JDK's MIME decoder, which skips line breaks and other characters outside the
 * alphabet. It turns that decoder's IllegalArgumentException into the checked
 * Base64DecoderException.
 */
package garteto.codec;

/**
 * Base64 decoding for the billing signature check (the public key and the signature).
 */
public class Base64 {

	public static byte[] decode(String text) throws Base64DecoderException {
		try {
			return java.util.Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
