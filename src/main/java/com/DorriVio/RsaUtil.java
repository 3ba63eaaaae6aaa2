/*
 * Signs request text with SHA1withRSA and returns the signature as lowercase hex. The key is
 * rebuilt from clientPassWordKey on every call.
 */
package com.DorriVio;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 请求签名：用客户端私钥（TP_PRIVATE_KEY，Base64 编码的 PKCS#8）对文本做 SHA1withRSA 签名，结果为十六进制。
 */
public class RsaUtil {
	/**
	 * Set by DorriVio_Utils.initParams from the channel parameters. It must hold the key before
	 * getDigest can return a signature.
	 */
	public static String clientPassWordKey;

	/** 签名失败（如尚未设置私钥）时返回空串。 */
	public static String getDigest(String text) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(clientPassWordKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			// Each signature byte becomes two hex digits, so a 2048-bit key's 256-byte signature
			// gives 512 characters. A negative byte such as -1 formats as "ff".
			for (byte b : signature.sign()) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			Log.e("RsaUtil", "sign failed: " + e);
			return "";
		}
	}
}
