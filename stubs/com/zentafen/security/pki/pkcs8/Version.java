/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.pkcs8;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;

import com.zentafen.security.asn1.ASN1Type;

/** Version INTEGER of a key structure. */
public class Version extends ASN1Type {
	public static final int v1 = 0;

	private BigInteger value = BigInteger.ZERO;

	public void setValue(int value) {
		this.value = BigInteger.valueOf(value);
	}

	public ASN1Encodable toASN1() {
		return new ASN1Integer(value);
	}

	public void fromASN1(ASN1Encodable obj) {
		value = ASN1Integer.getInstance(obj).getValue();
	}
}
