/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERBitString;

/** BIT STRING of whole bytes. */
public class BitString extends OctetString {
	public ASN1Encodable toASN1() {
		return new DERBitString(value);
	}

	public void fromASN1(ASN1Encodable obj) {
		value = ASN1BitString.getInstance(obj).getOctets();
	}
}
