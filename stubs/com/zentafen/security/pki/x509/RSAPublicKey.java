/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.x509;

import com.zentafen.security.asn1.Any;
import com.zentafen.security.asn1.Sequence;

/** PKCS#1 RSAPublicKey: modulus, publicExponent. */
public class RSAPublicKey extends Sequence {
	public RSAPublicKey(String name) {
		addComponent(new Any());
		addComponent(new Any());
	}
}
