/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

public class DecodeException extends Exception {
	private static final long serialVersionUID = 1L;

	public DecodeException(String message) {
		super(message);
	}
}
