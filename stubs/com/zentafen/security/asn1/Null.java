/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERNull;

public class Null extends ASN1Type {
	public Null() {
	}

	public Null(String name) {
	}

	public ASN1Encodable toASN1() {
		return DERNull.INSTANCE;
	}

	public void fromASN1(ASN1Encodable obj) {
	}
}
