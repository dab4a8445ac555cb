/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding under a fixed built-in key and IV,
 * Base64-encoding the result, and reverses that process. The replaced variants also escape "+",
 * "&" and "=" as percent codes so the ciphertext can sit inside a URL query. The login helpers
 * build a query-style string of login fields and send it through that escaping path. Decryption
 * only succeeds on text produced with the same key and IV.
 */
package com.velvolio.szsports.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/***
 * 自定义加密方法工具类
 * 
 * 
 */
public class DESUtil {
	private static byte[] OAuthDESKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };// 加密用的密钥
	private static byte[] OAuthDESIV = { 0x17, 0x16, 0x24, 0x73, 0x3e, 0x07,
			0x58, 0x2b };// 加密用的向量

	/**
	 * @param encryptString
	 *            :String 被加密字符串
	 * @return encryptStr:String 加密后字符串
	 * @throws Exception
	 * @throws:Exception
	 */
	public static String encryptDES(String encryptString) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(OAuthDESIV);
		SecretKeySpec key = new SecretKeySpec(OAuthDESKey, "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		// getBytes uses the platform default charset, and decryptDES rebuilds the string with the
		// same default, so both ends must share it.
		byte[] encryptedData = cipher.doFinal(encryptString.getBytes());// 加密
		return Base64.encode(encryptedData);
	}

	/**
	 * @param decryptString
	 * @return
	 * @throws Exception
	 * @throws:Exception
	 */
	public static String decryptDES(String decryptString) throws Exception {
		byte[] byteMi = new Base64().decode(decryptString);
		IvParameterSpec zeroIv = new IvParameterSpec(OAuthDESIV);
		SecretKeySpec key = new SecretKeySpec(OAuthDESKey, "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		// doFinal strips the PKCS5 padding; input that was not produced by encryptDES typically
		// fails here with an exception.
		byte decryptedData[] = cipher.doFinal(byteMi);// 解密
		return new String(decryptedData);
	}

	/**
	 * @param s
	 *            :String 被加密字符串
	 * @return encryptStr:String 加密后字符串 防止特殊字符影响参数，比如+号等等
	 * @throws Exception
	 * @throws:Exception
	 */
	public static String encryptReplaced(String s) throws Exception {
		// Base64 text can hold "+" and "=", which would be misread in a query string; for example
		// a trailing "==" becomes "%3D%3D".
		String encryptStr = encryptDES(s).replaceAll("\\+", "%2B")
				.replaceAll("&", "%26").replaceAll("=", "%3D");
		return encryptStr;
	}

	/**
	 * @param s
	 * @return
	 * @throws Exception
	 * @throws:Exception
	 */
	public static String decryptReplaced(String s) throws Exception {
		// Replaced已经加密好的字符串
		String remainString = s.replaceAll("%2B", "\\+")
				.replaceAll("%26", "&").replaceAll("%3D", "=");
		// 解析字符串
		String decryptStr = decryptDES(remainString);
		return decryptStr;
	}

	/**
	 * @param userName
	 *            :String 用户名
	 * @param psw
	 *            :String 密码
	 * @return encryptString:String 加密后URL
	 * @throws:Exception
	 */
	public static String encryptLoginInfoDES(String userName, String psw,
											 String apptype) throws Exception {
		// The log line masks the password with "***", while the encrypted string below carries the
		// real one.
		LogUtils.v("login_result: decodeUrl=" + "LoginName=" + userName
				+ "&Password=" + "***" + "&AppKey=" + apptype);
		String encodeUrl = encryptReplaced("LoginName=" + userName
				+ "&Password=" + psw + "&AppKey=" + apptype);
		return encodeUrl;
	}

	/***
	 * 其他登录方式返回方法
	 *
	 * @param userName
	 * @return
	 */
	public static String encryptOtherLoginInfoDES(String userName,
												  String dispalyName, String loginType, String apptype)
			throws Exception {
		LogUtils.v("login_result: decodeUrl=" + "LoginName=" + userName
				+ "&DisplayName=" + dispalyName + "&AppKey=" + apptype);
		String encodeUrl = encryptReplaced("LoginName=" + userName
				+ "&DisplayName=" + dispalyName + "&LoginType=" + loginType
				+ "&AppKey=" + apptype);
		return encodeUrl;
	}

}
