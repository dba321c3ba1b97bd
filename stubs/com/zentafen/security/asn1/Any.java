/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

import org.bouncycastle.asn1.ASN1Encodable;

/** A value of any type, absent until set. */
public class Any extends ASN1Type {
	private ASN1Encodable value;

	public void setActual(ASN1Type actual) {
		value = actual.toASN1();
	}

	public ASN1Encodable toASN1() {
		return value;
	}

	public void fromASN1(ASN1Encodable obj) {
		value = obj;
	}
}
