/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.pkcs8;

import com.zentafen.security.asn1.OctetString;
import com.zentafen.security.asn1.Sequence;
import com.zentafen.security.pki.x509.AlgorithmIdentifier;

/** PKCS#8 PrivateKeyInfo: version, privateKeyAlgorithm, privateKey. */
public class PrivateKeyInfo extends Sequence {
	private Version version = new Version();
	private AlgorithmIdentifier privateKeyAlgorithm = new AlgorithmIdentifier();
	private OctetString privateKey = new OctetString();

	public PrivateKeyInfo(String name) {
		addComponent(version);
		addComponent(privateKeyAlgorithm);
		addComponent(privateKey);
	}

	public Version getVersion() {
		return version;
	}

	public AlgorithmIdentifier getPrivateKeyAlgorithm() {
		return privateKeyAlgorithm;
	}

	public OctetString getPrivateKey() {
		return privateKey;
	}
}
