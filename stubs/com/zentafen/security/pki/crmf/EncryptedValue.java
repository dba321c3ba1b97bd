/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.pki.crmf;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.Sequence;
import com.zentafen.security.pki.x509.AlgorithmIdentifier;

/**
 * CRMF EncryptedValue (RFC 4211): symmAlg [1], encSymmKey [2], keyAlg [3], all IMPLICIT, then
 * encValue.
 */
public class EncryptedValue extends Sequence {
	private AlgorithmIdentifier symmAlg = new AlgorithmIdentifier();
	private BitString encSymmKey = new BitString();
	private AlgorithmIdentifier keyAlg = new AlgorithmIdentifier();
	private BitString encValue = new BitString();

	public AlgorithmIdentifier getSymmAlg() {
		return symmAlg;
	}

	public BitString getEncSymmKey() {
		return encSymmKey;
	}

	public AlgorithmIdentifier getKeyAlg() {
		return keyAlg;
	}

	public BitString getEncValue() {
		return encValue;
	}

	public ASN1Encodable toASN1() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new DERTaggedObject(false, 1, symmAlg.toASN1()));
		v.add(new DERTaggedObject(false, 2, encSymmKey.toASN1()));
		v.add(new DERTaggedObject(false, 3, keyAlg.toASN1()));
		v.add(encValue.toASN1());
		return new DERSequence(v);
	}
}
