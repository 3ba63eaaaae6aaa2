/*
 * Checks SQ_RsaUtil.getDigest, which signs text with the static clientPassWordKey. With the key
 * that TPParams supplies, the digest is lowercase hex of a SHA1withRSA signature. That signature
 * verifies against the matching public key only for the exact text. With no key, the digest is an
 * empty string.
 */
package com.calrania.feesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrania.feesdk.utils.SQ_RsaUtil;
import com.renlalio.params.TPParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQ_RsaUtilTest
{
	@Test
	public void digestIsAnRsaSignatureByTheManifestKey() throws Exception
	{
		TPParams.init(RuntimeEnvironment.getApplication());
		// getDigest reads this static field, so it must be set before the call. The field keeps
		// its value across tests, which is why the other test nulls it explicitly.
		SQ_RsaUtil.clientPassWordKey = TPParams.getClientPassWordKey();
		RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(SQ_RsaUtil.clientPassWordKey)));
		// The public half is rebuilt from the CRT key's modulus and public exponent, so no
		// separate public key is needed.
		PublicKey publicKey = KeyFactory.getInstance("RSA")
				.generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));

		String digest = SQ_RsaUtil.getDigest("a123123beiouandroid");

		assertTrue(digest.matches("[0-9a-f]+"));
		assertTrue(verify(publicKey, "a123123beiouandroid", digest));
		// A one-character change to the text must fail, showing the signature covers the whole
		// input.
		assertFalse(verify(publicKey, "a123123beiouandroid2", digest));
	}

	@Test
	public void digestIsEmptyWithoutAKey()
	{
		SQ_RsaUtil.clientPassWordKey = null;
		assertEquals("", SQ_RsaUtil.getDigest("text"));
	}

	private static boolean verify(PublicKey key, String text, String hex) throws Exception
	{
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(key);
		signature.update(text.getBytes("UTF-8"));
		// parseHex turns the digest back into raw signature bytes and throws on an odd length.
		return signature.verify(HexFormat.of().parseHex(hex));
	}
}
