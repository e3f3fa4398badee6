/*
 * Checks signed in-app billing purchase data against an RSA public key and against a set of nonces
 * it issued. generateNonce stores each random nonce in a static set. verifyPurchases checks the
 * signature when one is given, parses the JSON, requires its nonce to be in the set, builds a
 * VerifiedPurchase for each order entry and, on success, removes the nonce, so the same data is
 * rejected a second time. decodePublicKey and verifySignature carry out the key and signature
 * steps.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.text.TextUtils;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

import garteto.codec.Base64;
import garteto.codec.Base64DecoderException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignatureVerifier {
	/**
	 * Shared by every generateNonce call; SecureRandom makes the nonces hard to predict.
	 */
	private static final SecureRandom random;
	/**
	 * Nonces issued and not yet consumed. The set is static, so it is shared across the process
	 * and lost when the process ends.
	 */
	private static HashSet nonces;

	static {
		random = new SecureRandom();
		nonces = new HashSet();
	}

	public static long generateNonce() {
		long nonce = random.nextLong();
		nonces.add(nonce);
		return nonce;
	}

	/**
	 * Removing a nonce that is not in the set does nothing.
	 */
	public static void removeNonce(long nonce) {
		nonces.remove(nonce);
	}

	public static boolean isNonceKnown(long nonce) {
		return nonces.contains(nonce);
	}

	/**
	 * Returns null for null data, a failed signature check, unparseable JSON, an unknown nonce or
	 * a malformed order entry. Otherwise it returns a list of purchases, which may be empty.
	 */
	public static ArrayList verifyPurchases(String signedData, String signature) {
		if (signedData == null) {
			Log.e("Google-IAB", "data is null");
			return null;
		}
		boolean verified = false;
		// A null or empty signature skips the check and leaves verified false, so PURCHASED
		// entries are left out below.
		if (!TextUtils.isEmpty(signature)) {
			String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhEZGYy+"
					+ "rwGiv1l5qdvrkp3M8Q1ETkhtNJH6OSVGn8lVEu5YGhMceu3KiNH7GaOCnk014G6ZgxFB/K+qIPZ"
					+ "d2hGS+UM1QhZ+6CxN84eKm30yUkdwTb5ooTZ8S6W8AyPJ1jIqYzpzSJRyh7s/lSxyoTcJTVs+LMyKWXU14Rajo+ZVRC+j1y"
					+ "udaX85VkugDwIVsmgFxhW4aJhWVxxFXp1re+WFosqZJ1piySDSfkjmav4XnMWUF3EDCVFF0OFDSxz7uVGjLQIEZNWqwPjd1"
					+ "BDwScAMuUIQdMWPQ10A85l/MefBF/DgYKnRtq5lWblZMMffWD0jLBI/z9yxyh92+ek5f0wIDAQAB";

			// decodePublicKey throws IllegalArgumentException for a malformed key; it is not
			// caught here and reaches the caller.
			PublicKey key = decodePublicKey(base64EncodedPublicKey);
			verified = verifySignature(key, signedData, signature);
			if (!verified) {
				Log.w("Google-IAB", "signature does not match data.");
				return null;
			}
		}

		long nonce;
		ArrayList purchases;
		JSONArray order;
		int i;
		int count;
		try {
			JSONObject json = new JSONObject(signedData);
			nonce = json.optLong("nonce");
			order = json.optJSONArray("orders");
			// A missing orders array counts as zero entries, so a known nonce still yields an
			// empty list.
			count = order != null?order.length():0;
		} catch (JSONException e) {
			return null;
		}

		if (!isNonceKnown(nonce)) {
			Log.w("Google-IAB", "Nonce not found: " + nonce);
			return null;
		} else {
			purchases = new ArrayList();
			i = 0;

			while (i < count) {
				try {
					JSONObject purchaseJson = order.getJSONObject(i);
					PurchaseState purchaseState = PurchaseState.fromInt(purchaseJson.getInt("purchaseState"));
					String productId = purchaseJson.getString("productId");
					// The value is discarded, but getString throws when packageName is absent, so
					// such an entry fails the whole call.
					purchaseJson.getString("packageName");
					long purchaseTime = purchaseJson.getLong("purchaseTime");
					// orderId defaults to an empty string and developerPayload to null when
					// absent; notificationId stays null unless the key is present.
					String orderId = purchaseJson.optString("orderId", "");
					String notificationId = null;
					if (purchaseJson.has("notificationId")) {
						notificationId = purchaseJson.getString("notificationId");
					}

					String developerPayload = purchaseJson.optString("developerPayload", (String)null);
					// completed purchases are only accepted from signed data
					if (purchaseState != PurchaseState.PURCHASED || verified) {
						VerifiedPurchase purchase1 = new VerifiedPurchase(purchaseState, notificationId, productId, orderId,
								purchaseTime, developerPayload);
						purchases.add(purchase1);
					}

					++i;
				} catch (JSONException e) {
					Log.e("Google-IAB", "JSON exception: ", e);
					// One bad entry discards the entries already collected and leaves the nonce in
					// the set.
					return null;
				}
			}

			// The nonce is removed only here, on success. A call that failed earlier can be
			// retried with the same nonce, while data already accepted returns null on a second
			// call.
			removeNonce(nonce);
			return purchases;
		}
	}

	/**
	 * Decodes Base64 X.509 key bytes into an RSA PublicKey. A missing RSA algorithm becomes a
	 * RuntimeException; bad key bytes or bad Base64 are logged and become an
	 * IllegalArgumentException.
	 */
	public static PublicKey decodePublicKey(String encodedPublicKey) {
		try {
			byte[] decodedKey = Base64.decode(encodedPublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
			return keyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.e("Google-IAB", "Invalid key specification.");
			throw new IllegalArgumentException(e);
		} catch (Base64DecoderException e) {
			Log.e("Google-IAB", "Base64 decoding failed.");
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Returns true only when the Base64 signature is a valid SHA1withRSA signature of signedData's
	 * bytes under publicKey. Each caught exception is logged and yields false.
	 */
	public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
		boolean result = false;

		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(publicKey);
			// getBytes uses the platform default charset, so these bytes must match the ones that
			// were signed.
			verifier.update(signedData.getBytes());
			if (!verifier.verify(Base64.decode(signature))) {
				Log.e("Google-IAB", "Signature verification failed.");
			} else {
				result = true;
			}
		} catch (NoSuchAlgorithmException e) {
			Log.e("Google-IAB", "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e("Google-IAB", "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e("Google-IAB", "Signature exception.");
		} catch (Base64DecoderException e) {
			Log.e("Google-IAB", "Base64 decoding failed.");
		}

		return result;
	}
}
