/*
 * A static helper in which '-' and '_' take the place of '+' and '/', and '=' padding is kept.
 */
package com.zl.safeqrcode.detector;

import android.util.Base64;

/**
 * Writes the q parameter of the Kingsoft open API: the link in URL-safe Base64, on one line.
 */
class ByteEncoder {
	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
