/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

/** An ASN.1 value that converts to and from its BouncyCastle form. */
public abstract class ASN1Type {
	/** The BouncyCastle form, or null when the value is absent. */
	public abstract ASN1Encodable toASN1();

	public abstract void fromASN1(ASN1Encodable obj);

	public byte[] encode() throws EncodeException {
		try {
			return toASN1().toASN1Primitive().getEncoded(ASN1Encoding.DER);
		} catch (IOException | RuntimeException e) {
			throw new EncodeException(e.toString());
		}
	}

	public void decode(byte[] der) throws DecodeException {
		try {
			fromASN1(ASN1Primitive.fromByteArray(der));
		} catch (IOException | RuntimeException e) {
			throw new DecodeException(e.toString());
		}
	}

	public void copy(ASN1Type other) {
		fromASN1(other.toASN1());
	}
}
