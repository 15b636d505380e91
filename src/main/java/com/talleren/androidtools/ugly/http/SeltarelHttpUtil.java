/*
 * Builds a URL query string from key/value pairs and reads an input stream fully into a byte
 * array.
 */
package com.talleren.androidtools.ugly.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SeltarelHttpUtil {
	/**
	 * Returns null for no pairs; otherwise the first pair gets "?" and each later one "&", so
	 * (a,1),(b,2) give "?a=1&b=2". This method adds no URL encoding.
	 */
	public static String DoContentJoint(KeyValue... keyvalues) {
		String content = null;
		if (keyvalues.length > 0) {
			content = new String();
			for (int i = 0; i < keyvalues.length; i++) {
				if (i == 0) {
					content = content + "?" + keyvalues[i].getmKeyString()
							+ "=" + keyvalues[i].getmValueString();
				} else {
					content = content + "&" + keyvalues[i].getmKeyString()
							+ "=" + keyvalues[i].getmValueString();
				}

			}
		}else{
			return null;
		}
		
		return content;
	}

	public static final byte[] input2byte(InputStream inStream)
			throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		// Reads 100 bytes at a time until read returns 0 or -1, logging each chunk size.
		while ((rc = inStream.read(buff, 0, 100)) > 0) {
			swapStream.write(buff, 0, rc);
			Log.e("MMP4", String.valueOf(rc));
		}
		return swapStream.toByteArray();
	}
}
