/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.pkcs10;

import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.Sequence;
import com.zentafen.security.pki.x509.AlgorithmIdentifier;
import com.zentafen.security.pki.x509.Name;
import com.zentafen.security.pki.x509.SubjectPublicKeyInfo;

/** PKCS#10 CertificationRequest: certificationRequestInfo, signatureAlgorithm, signature. */
public class CertificationRequest extends Sequence {
	private CertificationRequestInfo info = new CertificationRequestInfo();
	private AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifier();
	private BitString signature = new BitString();

	public CertificationRequest() {
		addComponent(info);
		addComponent(signatureAlgorithm);
		addComponent(signature);
	}

	public CertificationRequestInfo getCertificationRequestInfo() {
		return info;
	}

	public Attributes getAttributes() {
		return info.attributes;
	}

	public Name getSubject() {
		return info.subject;
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return info.subjectPKInfo;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public BitString getSignature() {
		return signature;
	}
}
