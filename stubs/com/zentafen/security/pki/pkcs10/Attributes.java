/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.pkcs10;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;

import com.zentafen.security.asn1.Sequence;

/** attributes [0] IMPLICIT SET OF Attribute. */
public class Attributes extends Sequence {
	public ASN1Encodable toASN1() {
		return new DERTaggedObject(false, 0, new DERSet(vector()));
	}
}
