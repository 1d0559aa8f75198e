/*
 * Static helpers that turn a byte array into its SHA-1 digest as a lowercase hex string and read
 * the app's version name from an Android Context.
 */
package com.sollario.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MiscUtils {

	public static  MessageDigest digest;
	public final static Charset LATIN1_CHARSET = Charset.forName("iso-8859-1");

	public static String  sha1Hex(byte[] bytes) {
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// SHA-1 yields 20 bytes, so the result below is 40 hex characters.
		byte[] data = m.digest(bytes);
		String result = "";
		//loop through and convert to hex
		for (int i=0; i<data.length; i++) {
			// Adding 0x100 always gives three hex digits, and substring(1) drops the first,
			// keeping two per byte; for example 0x0a becomes 0x10a, "10a", then "0a".
			result+=Integer.toString( ( data[i] & 0xff ) + 0x100, 16).substring(1);
		}
		return new String(result);
	}

	/**
	 * The versionName from the app's package info, or "" when it cannot be read.
	 */
	public static String getAppVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name != null ? name : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
