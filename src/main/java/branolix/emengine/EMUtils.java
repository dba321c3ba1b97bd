/*
 * Converts RSA keys between JCA objects, their X.509 and PKCS#8 encodings, Base64 text and the
 * ASN.1 library's RSAPublicKey and RSAPrivateKey structures, and builds a DES/RSA digital
 * envelope. Most converters print the exception and return null on failure instead of throwing, so
 * callers must check the result. The envelope method throws instead, and it packs a DES-CBC
 * ciphertext together with the RSA-encrypted session key into an EncryptedValue.
 */
package branolix.emengine;

import com.zentafen.security.asn1.DecodeException;
import com.zentafen.security.asn1.EncodeException;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.pki.crmf.EncryptedValue;
import com.zentafen.security.pki.pkcs1.Identifiers;
import com.zentafen.security.pki.pkcs8.PrivateKeyInfo;
import com.zentafen.security.pki.pkcs8.Version;
import com.zentafen.security.pki.x509.RSAPrivateKey;
import com.zentafen.security.pki.x509.RSAPublicKey;
import com.zentafen.security.pki.x509.SubjectPublicKeyInfo;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import branolix.emengine.rsa.RSACipher;
import branolix.emengine.util.Base64;

public class EMUtils {
	/**
	 * The id is the Base64 text of the 20-byte SHA-1 digest of the key's encoded form; null comes
	 * back only when SHA1 is unavailable.
	 */
	public static String makeKeyId(PublicKey key) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] keyID = Base64.encode(md.digest(key.getEncoded()));
			return new String(keyID);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
	public static String makeBase64PubKey(PublicKey key) {
		byte[] keyID = Base64.encode(key.getEncoded());
		return new String(keyID);
	}	
	public static PublicKey getPubKeyFromBase64Value(String value){
		// The text is decoded to X.509 SubjectPublicKeyInfo bytes; if those bytes do not parse,
		// getPubKey gives null.
		return getPubKey(Base64.decode(value.getBytes()));
	}
	
	public static PublicKey getPubKey(byte[] keyvalue){
		PublicKey pk=null;
		try {
			X509EncodedKeySpec bobPubKeySpec =new X509EncodedKeySpec(keyvalue);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			pk = keyFactory.generatePublic(bobPubKeySpec);
		}catch (InvalidKeySpecException ex) {
			ex.printStackTrace();
		}catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return pk;     
	}
	
	/**
	 * Expects PKCS#8 PrivateKeyInfo bytes; an invalid encoding yields null.
	 */
	public static PrivateKey getPrvKey(byte[] keyvalue){
		PrivateKey pk=null;
		try {
			PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(keyvalue);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			pk = keyFactory.generatePrivate(keyspec);
		}catch (InvalidKeySpecException ex) {
			ex.printStackTrace();
		}catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return pk;     
	}
	
	
	public static PrivateKey getPrvKey(RSAPrivateKey rsaPrvKey){
		PrivateKey pk=null;
		try {			
			// This sets the version on the caller's object before encoding, so the call changes
			// its argument.
			rsaPrvKey.getVersion().setValue(Version.v1);
			byte[] privateKeyBytes =rsaPrvKey.encode();
			PrivateKeyInfo keyInfo=new PrivateKeyInfo("private key info");
			keyInfo.getVersion().setValue(Version.v1);
			// Wraps the PKCS#1 key in a PKCS#8 PrivateKeyInfo with the rsaEncryption identifier
			// and NULL parameters, the form the JCA RSA KeyFactory parses.
			keyInfo.getPrivateKeyAlgorithm().getAlgorithm().setValue(Identifiers.rsaEncryption);
			keyInfo.getPrivateKeyAlgorithm().getParameters().setActual(new Null("null"));
			keyInfo.getPrivateKey().setValue(privateKeyBytes);	
			PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(keyInfo.encode());
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			pk = keyFactory.generatePrivate(keyspec);
		}catch (InvalidKeySpecException ex) {
			ex.printStackTrace();
		}catch(NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}catch(EncodeException ex){
			ex.printStackTrace();
		}
		return pk;     
	}
	
	
	public static RSAPrivateKey getRSAPrivateKey(PrivateKey prvKey){
		RSAPrivateKey rsaPrvKey=null;
		try{
			PrivateKeyInfo keyInfo=new PrivateKeyInfo("private key info");
			// Reverse of getPrvKey. A decode error in this outer step gives null; one in the inner
			// step returns the new RSAPrivateKey as decoding left it.
			keyInfo.decode(prvKey.getEncoded());
			rsaPrvKey=new RSAPrivateKey("rsa");
			rsaPrvKey.decode((byte[])keyInfo.getPrivateKey().getValue());
		}catch (DecodeException ex) {
			ex.printStackTrace();
		}
		return rsaPrvKey;
	}
	
	public static PublicKey getPubKey(RSAPublicKey pubKey){
		PublicKey pk=null;
		try {			
			byte[] publicKeyBytes =pubKey.encode();
			SubjectPublicKeyInfo keyInfo=new SubjectPublicKeyInfo("public key info");
			// Only the algorithm identifier is set here, unlike the private-key path, which also
			// sets NULL parameters.
			keyInfo.getAlgorithm().getAlgorithm().setValue(Identifiers.rsaEncryption);
			keyInfo.getSubjectPublicKey().setValue(publicKeyBytes);	
			X509EncodedKeySpec bobPubKeySpec =new X509EncodedKeySpec(keyInfo.encode());
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			pk = keyFactory.generatePublic(bobPubKeySpec);
		}catch (InvalidKeySpecException ex) {
			ex.printStackTrace();
		}catch(NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}catch(EncodeException ex){
			ex.printStackTrace();
		}
		return pk;     
	}
	
	public static RSAPublicKey getRSAPublicKey(PublicKey pubKey){
		RSAPublicKey rsaPubKey=null;
		try{
			SubjectPublicKeyInfo keyInfo= new SubjectPublicKeyInfo("pub key info");
			keyInfo.decode(pubKey.getEncoded());
			rsaPubKey=new RSAPublicKey("rsa");
			rsaPubKey.decode((byte[])keyInfo.getSubjectPublicKey().getValue());
		}catch (DecodeException ex) {
			// On failure the key bytes are printed as hex before the stack trace, and null is
			// returned.
			trace(pubKey.getEncoded());
			ex.printStackTrace();
		}
		return rsaPubKey;
	}
	
	public static byte[] desRsaEvelop(PublicKey pubKey,byte[] data) throws NoSuchAlgorithmException,
	NoSuchPaddingException,
	InvalidAlgorithmParameterException,
	InvalidKeyException,
	IllegalBlockSizeException,
	BadPaddingException,
	EncodeException{
		byte[] encryptedSessionKey=null;
		byte[] encryptedData=null;
		EncryptedValue encValue = new EncryptedValue();
		//产生随机会话密钥
        KeyGenerator keygen = KeyGenerator.getInstance("DES");
        // A fresh DES key is generated on each call, so two envelopes of the same data carry
        // different session keys.
        SecretKey sessionKey = keygen.generateKey();

        //构造加密工具
        try{
        	RSACipher cipher=new RSACipher();
        	SecureRandom secrand=new SecureRandom();
        	// Any failure of the RSA step, including an unsuitable public key, is rethrown as
        	// InvalidKeyException with the cause attached.
        	cipher.engineInit(Cipher.ENCRYPT_MODE, pubKey,secrand);        	
	        encryptedSessionKey = cipher.engineDoFinal(
	        		sessionKey.getEncoded(), 0,
	        		sessionKey.getEncoded().length);   
        }catch (Exception ex) {
			ex.printStackTrace();
			throw new InvalidKeyException("公钥加密会话密钥失败", ex);
		}
        encValue.getSymmAlg().getAlgorithm().setValue(com.zentafen.security.pki.cms.Identifiers.des_cbc);
        encValue.getEncSymmKey().setValue(encryptedSessionKey);
        //使用DES加密明文
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");        
        SecureRandom sr = new SecureRandom();
        // The IV comes from Engine.iv and is not written into the envelope, so decryption needs
        // the same Engine.iv.
        IvParameterSpec param = new IvParameterSpec(Engine.iv);
        cipher.init(Cipher.ENCRYPT_MODE, sessionKey, param, sr);
        // PKCS5 padding on 8-byte DES blocks: 20 bytes of data give 24 bytes of ciphertext, and 16
        // bytes also give 24, since a full padding block is added.
        encryptedData = cipher.doFinal(data);

        encValue.getKeyAlg().getAlgorithm().setValue(com.zentafen.security.pki.pkcs1.Identifiers.rsaEncryption);
        encValue.getEncValue().setValue(encryptedData);       
    
        // The returned bytes are the EncryptedValue's encoding, holding the DES-CBC algorithm, the
        // encrypted session key, the rsaEncryption key algorithm and the ciphertext.
        return encValue.encode();
	}
	
	private static void trace(String tt){
		System.out.println(tt);
	}
	private static void trace(byte[] b) {
		StringBuffer c = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Each byte is masked to 0..255 and printed as two upper-case hex digits followed by a
			// space, so {0x0A, 0xFF} prints 0A FF.
			String hexString = Integer.toHexString(b[i] & 0xFF).toUpperCase();
			if (hexString.length() == 1) {
				c.append("0");
				c.append(hexString);
			} else {
				c.append(hexString);
			}
			c.append(" ");
		}
		System.out.println(c);
	}
}
