/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class ObjectIdentifier extends ASN1Type {
	private String value;

	public ObjectIdentifier(String name) {
	}

	public ObjectIdentifier(String name, String value) {
		this.value = value;
	}

	/** Dotted form, e.g. "1.3.14.3.2.26". */
	public void setValue(String value) {
		this.value = value;
	}

	public void setValue(ObjectIdentifier other) {
		copy(other);
	}

	public ASN1Encodable toASN1() {
		return new ASN1ObjectIdentifier(value);
	}

	public void fromASN1(ASN1Encodable obj) {
		value = ASN1ObjectIdentifier.getInstance(obj).getId();
	}
}
