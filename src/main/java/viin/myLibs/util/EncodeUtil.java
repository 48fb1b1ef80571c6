/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 lowercase hex digits, or an empty
 * string if MD5 is unavailable.
 */
package viin.myLibs.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 编码工具类
 */
public class EncodeUtil {

	/**
	 * 取字节数组的 MD5，返回32位小写十六进制字符串
	 */
	public static String makeMD5(byte[] byteArray) {
		StringBuilder sb = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(byteArray)) {
				// Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
				// "ff" and not as a signed value.
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
