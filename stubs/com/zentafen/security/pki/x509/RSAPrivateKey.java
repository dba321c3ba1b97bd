/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.x509;

import com.zentafen.security.asn1.Any;
import com.zentafen.security.asn1.Sequence;
import com.zentafen.security.pki.pkcs8.Version;

/** PKCS#1 RSAPrivateKey: version, then the eight key integers. */
public class RSAPrivateKey extends Sequence {
	private Version version = new Version();

	public RSAPrivateKey(String name) {
		addComponent(version);
		for (int i = 0; i < 8; i++) {
			addComponent(new Any());
		}
	}

	public Version getVersion() {
		return version;
	}
}
