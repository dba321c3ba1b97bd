/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.pkcs7;

import com.zentafen.security.asn1.OctetString;
import com.zentafen.security.asn1.Sequence;
import com.zentafen.security.pki.x509.AlgorithmIdentifier;

/** DigestInfo: digestAlgorithm, digest. */
public class DigestInfo extends Sequence {
	private AlgorithmIdentifier digestAlgorithm = new AlgorithmIdentifier();
	private OctetString digest = new OctetString();

	public DigestInfo() {
		addComponent(digestAlgorithm);
		addComponent(digest);
	}

	public AlgorithmIdentifier getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public OctetString getDigest() {
		return digest;
	}
}
