/*
 * Checked exception that carries the decoder's message.
 */
package garteto.codec;

/**
 * Thrown when Base64.decode meets text that is not Base64.
 */
public class Base64DecoderException extends Exception {

	public Base64DecoderException(String message) {
		super(message);
	}
}
