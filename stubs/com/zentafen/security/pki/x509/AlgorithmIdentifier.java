/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.x509;

import com.zentafen.security.asn1.Any;
import com.zentafen.security.asn1.ObjectIdentifier;
import com.zentafen.security.asn1.Sequence;

/** AlgorithmIdentifier: algorithm, parameters (absent until set). */
public class AlgorithmIdentifier extends Sequence {
	private ObjectIdentifier algorithm = new ObjectIdentifier("algorithm");
	private Any parameters = new Any();

	public AlgorithmIdentifier() {
		addComponent(algorithm);
		addComponent(parameters);
	}

	public ObjectIdentifier getAlgorithm() {
		return algorithm;
	}

	public Any getParameters() {
		return parameters;
	}
}
