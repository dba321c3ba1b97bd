/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.x509;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;

import com.zentafen.security.asn1.Any;
import com.zentafen.security.asn1.Sequence;

/** X.501 Name: a SEQUENCE of RDNs. */
public class Name extends Sequence {
	/** Adds the RDNs of a DN such as "CN=Test,O=Org,C=CN", in the order written. */
	public void addRDNs(String dn) {
		for (RDN rdn : new X500Name(dn).getRDNs()) {
			Any component = new Any();
			component.fromASN1(rdn);
			addComponent(component);
		}
	}
}
