/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;

public class OctetString extends ASN1Type {
	protected byte[] value;

	public void setValue(byte[] value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public ASN1Encodable toASN1() {
		return new DEROctetString(value);
	}

	public void fromASN1(ASN1Encodable obj) {
		value = ASN1OctetString.getInstance(obj).getOctets();
	}
}
