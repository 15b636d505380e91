/*
 * Encodes bytes as standard Base64 with '=' padding: each three bytes form a 24-bit value that
 * yields four 6-bit alphabet characters, and a space follows every 15 groups, which is every 45
 * input bytes.
 */
package com.galrovel.android.sdk.zplayad.network;

/**
 * Base64编码，每输出15组字符后插入一个空格
 *
 */
public final class Base64Encoder {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    /**
    *
    * @param data The data to encode.
    * @return the Base64 encoded string
    */
   public static String encode(byte[] data) {
	   int larger;
       int sixBitGroup;
       int cycleCounter = 0;
       int sourceCounter = 0;
       int sourceLength = data.length;
	   StringBuffer dest = new StringBuffer(data.length * 3 / 2);
	   // The loop runs only while a full three-byte group remains; an empty array skips both the
	   // loop and the tail branches, so it returns an empty string.
	   for (larger = sourceLength - 3; sourceCounter <= larger; sourceCounter += 3) {
	       sixBitGroup = (data[sourceCounter] & 0xFF) << 16 | (data[sourceCounter + 1] & 0xFF) << 8 | data[sourceCounter + 2] & 0xFF;
	       dest.append(alphabet[sixBitGroup >> 18 & 0x3F]);
	       dest.append(alphabet[sixBitGroup >> 12 & 0x3F]);
	       dest.append(alphabet[sixBitGroup >>  6 & 0x3F]);
	       dest.append(alphabet[sixBitGroup & 0x3F]);
	       cycleCounter++;
	       // After the 15th group the counter resets and a space is added, so input that is an
	       // exact multiple of 45 bytes ends with a space.
	       if (cycleCounter > 14) {
	           cycleCounter = 0;
	           dest.append(" ");
	       }
	   }
   
	   // Two leftover bytes give three characters and one '=', e.g. 0x4D 0x61 gives "TWE="; one
	   // leftover byte gives two characters and "==", e.g. 0x4D gives "TQ==".
	   if (sourceCounter == sourceLength - 2) {
	       sixBitGroup = (data[sourceCounter] & 0xFF) << 16 | (data[sourceCounter + 1] & 0xFF) << 8;
	       dest.append(alphabet[sixBitGroup >> 18 & 0x3F]);
	       dest.append(alphabet[sixBitGroup >> 12 & 0x3F]);
	       dest.append(alphabet[sixBitGroup >>  6 & 0x3f]);
	       dest.append("=");
	   } else if (sourceCounter == sourceLength - 1) {
	       sixBitGroup = (data[sourceCounter] & 0xFF) << 16;
	       dest.append(alphabet[sixBitGroup >> 18 & 0x3F]);
	       dest.append(alphabet[sixBitGroup >> 12 & 0x3F]);
	       dest.append("==");
	   }
   
       return dest.toString();
   }
}
