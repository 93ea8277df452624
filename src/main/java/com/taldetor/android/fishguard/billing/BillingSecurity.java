/*
 * Verifies signed purchase JSON and tracks request nonces. generateNonce records a random long
 * that a later response must echo back. verifyPurchases checks the SHA1withRSA signature against a
 * built-in public key when a signature is given, then parses the "orders" array into PurchaseInfo
 * objects. It removes the nonce only once the whole response has parsed. The nonce set is static
 * state shared by every caller.
 */
package com.taldetor.android.fishguard.billing;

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

import garteto.errors.StorageException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingSecurity {
	private static final String RSA_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
	private static final String TAG = "Security";
	private static final SecureRandom random = new SecureRandom();
	/**
	 * Nonces issued and not yet consumed. A response whose nonce is absent here is rejected, and a
	 * nonce is removed only after a successful verifyPurchases, so the same response fails a
	 * second time.
	 */
	private static HashSet nonces = new HashSet();

	public static long generateNonce() {
		long l = random.nextLong();
		nonces.add(Long.valueOf(l));
		return l;
	}

	public static void removeNonce(long nonce) {
		nonces.remove(Long.valueOf(nonce));
	}

	public static boolean isNonceKnown(long nonce) {
		return nonces.contains(Long.valueOf(nonce));
	}

	/**
	 * Returns null on any failure: null data, a mismatched signature, malformed JSON, an unknown
	 * nonce or a malformed order. Otherwise it returns a list of orders, which may be empty. With
	 * a null or empty signature no check runs and verified stays false, so orders in state
	 * PURCHASED are left out and only other states are returned.
	 */
	public static ArrayList verifyPurchases(String signedData, String signature) {
		PurchaseState currentState;
		String productId;
		String packageName;
		long t;
		String orderId;
		String notificationId;
		String developerPayload;
		if (signedData == null) {
			Log.e(TAG, "data is null");
			return null;
		}
		boolean verified = false;
		if (!TextUtils.isEmpty(signature)) {
			// The key is assembled from Base64 pieces and decoded by generatePublicKey; a
			// malformed key throws IllegalArgumentException instead of returning null.
			PublicKey localPublicKey = generatePublicKey(new StringBuilder()
					.append("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQE")
					.append("AzHy5S5MKDw4iOcQXJh5ZOIlvW0WHML9H3")
					.append("JSulejkq9QmgfT6HNHWE5ry6GXOPm5zpv2QbH9gigva")
					.append("GGakUo3YUxc4ySMyws0+dnXdl17VABnLkb09")
					.append("RQXeUo/C520pV7FqKJfSt8mKPyPUazNYx8JrQWoL3iLS")
					.append("S/9BKT9F+cHM/mwc5YsHBqXxSqXW+tP8rPb14t").append("+dFMjy2pI9pr71dazki4cVRSNaN")
					.append("ZIkx58mY9HHWmmGenkCKLR8P+1").append("BG05Bf6sMQb0XuBHOnvpFpTpI")
					.append("IVl+nAiJbQCAQ0JyOAvfNwsyKk").append("QLWj7zgpDjTUFv+clyklGa2afZ")
					.append("+pX4hMUfxfouMxtVtwIDAQAB").toString());
			verified = verifySignature(localPublicKey, signedData, signature);
			if (!verified) {
				Log.w(TAG, "signature does not match data.");
				return null;
			}
		}
		JSONObject json = null;
		JSONArray jsonArray = null;
		int i = 0;
		long l;
		try {
			json = new JSONObject(signedData);
			// optLong yields 0 when "nonce" is missing, and that 0 then fails isNonceKnown unless
			// 0 was itself issued.
			l = json.optLong("nonce");
			jsonArray = json.optJSONArray("orders");
			// A missing "orders" array leaves i at 0, so a known nonce with no orders gives an
			// empty list and still consumes the nonce.
			if (jsonArray != null) {
				i = jsonArray.length();
			}
		} catch (JSONException e) {
			return null;
		}
		if (!isNonceKnown(l)) {
			Log.w(TAG, "Nonce not found: " + l);
			return null;
		}
		ArrayList arrayList = new ArrayList();
		for (int j = 0; j < i; j++) {
			try {
				JSONObject jsonOrder = jsonArray.getJSONObject(j);
				// purchaseState, productId, packageName and purchaseTime are required, and a getX
				// failure makes the whole call return null. orderId defaults to "", while
				// notificationId and developerPayload default to null.
				int o = jsonOrder.getInt("purchaseState");
				currentState = PurchaseState.fromOrdinal(o);
				productId = jsonOrder.getString("productId");
				packageName = jsonOrder.getString("packageName");
				t = jsonOrder.getLong("purchaseTime");
				orderId = jsonOrder.optString("orderId", "");
				notificationId = null;
				if (jsonOrder.has("notificationId")) {
					notificationId = jsonOrder.getString("notificationId");
				}
				developerPayload = jsonOrder.optString("developerPayload",
						null);
				// unsigned data is only trusted for states other than PURCHASED
				boolean shouldAdd = currentState != PurchaseState.PURCHASED || verified;
				PurchaseInfo info = new PurchaseInfo(currentState,
						notificationId, productId, orderId, t,
						developerPayload);
				if (shouldAdd) {
					arrayList.add(info);
				}
			} catch (JSONException e) {
				Log.e(TAG, "JSON exception: ", e);
				return null;
			}
		}
		// The nonce is consumed only here, so a response that fails anywhere above leaves its
		// nonce valid for a retry.
		removeNonce(l);
		return arrayList;
	}

	/**
	 * Decodes the Base64 text into X.509 SubjectPublicKeyInfo bytes and builds an RSA key. A
	 * missing RSA provider becomes RuntimeException, and bad Base64 or key bytes become
	 * IllegalArgumentException.
	 */
	public static PublicKey generatePublicKey(String encodedPublicKey) {
		KeyFactory localKeyFactory;
		try {
			byte[] decodedKey = garteto.errors.Base64.decode(encodedPublicKey);
			localKeyFactory = KeyFactory.getInstance(RSA_ALGORITHM);

			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
			return localKeyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.e(TAG, "Invalid key specification.");
			throw new IllegalArgumentException(e);
		} catch (StorageException e) {
			Log.e(TAG, "Base64 decoding failed.");
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Returns true only when the signature decodes and matches the bytes of signedData under
	 * SHA1withRSA; every checked failure is logged and yields false. getBytes uses the platform
	 * default charset, so the signed bytes must match that encoding.
	 */
	public static boolean verifySignature(PublicKey publicKey,
			String signedData, String signature) {
		
		boolean result = false;
		try {
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(publicKey);
			sig.update(signedData.getBytes());
			if (sig.verify(garteto.errors.Base64.decode(signature))) {
				result = true;
			} else {
				Log.e(TAG, "Signature verification failed.");
				result = false;
			}
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e(TAG, "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e(TAG, "Signature exception.");
		} catch (StorageException e) {
			Log.e(TAG, "Base64 decoding failed.");
		}
		return result;
	}
}
