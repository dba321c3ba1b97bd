/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.cms;

import com.zentafen.security.asn1.ObjectIdentifier;

public class Identifiers {
	public static final ObjectIdentifier des_cbc = new ObjectIdentifier("des-cbc", "1.3.14.3.2.7");
}
