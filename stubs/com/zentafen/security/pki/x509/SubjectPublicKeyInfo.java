/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.x509;

import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.Sequence;

/** SubjectPublicKeyInfo: algorithm, subjectPublicKey. */
public class SubjectPublicKeyInfo extends Sequence {
	private AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
	private BitString subjectPublicKey = new BitString();

	public SubjectPublicKeyInfo(String name) {
		addComponent(algorithm);
		addComponent(subjectPublicKey);
	}

	public AlgorithmIdentifier getAlgorithm() {
		return algorithm;
	}

	public BitString getSubjectPublicKey() {
		return subjectPublicKey;
	}
}
