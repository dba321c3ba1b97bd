/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.pkcs10;

import com.zentafen.security.asn1.Sequence;
import com.zentafen.security.pki.pkcs8.Version;
import com.zentafen.security.pki.x509.Name;
import com.zentafen.security.pki.x509.SubjectPublicKeyInfo;

/** CertificationRequestInfo: version 0, subject, subjectPKInfo, attributes. */
public class CertificationRequestInfo extends Sequence {
	Name subject = new Name();
	SubjectPublicKeyInfo subjectPKInfo = new SubjectPublicKeyInfo("subjectPKInfo");
	Attributes attributes = new Attributes();

	public CertificationRequestInfo() {
		addComponent(new Version());
		addComponent(subject);
		addComponent(subjectPKInfo);
		addComponent(attributes);
	}
}
