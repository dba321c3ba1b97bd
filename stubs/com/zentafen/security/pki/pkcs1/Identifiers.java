/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.pkcs1;

import com.zentafen.security.asn1.ObjectIdentifier;

public class Identifiers {
	public static final ObjectIdentifier rsaEncryption = new ObjectIdentifier("rsaEncryption",
			"1.2.840.113549.1.1.1");
	public static final ObjectIdentifier sha1WithRSAEncryption = new ObjectIdentifier(
			"sha1WithRSAEncryption", "1.2.840.113549.1.1.5");
}
