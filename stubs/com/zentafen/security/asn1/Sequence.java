/* Replacement for the outside ASN.1/PKI library (not served by any registry): only what this
 * project calls, with the DER work handed on to BouncyCastle. */
package com.zentafen.security.asn1;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

/** SEQUENCE of its components in order; absent components are left out. */
public class Sequence extends ASN1Type {
	private List<ASN1Type> components = new ArrayList<ASN1Type>();

	public void addComponent(ASN1Type component) {
		components.add(component);
	}

	public void clearComponents() {
		components.clear();
	}

	protected ASN1EncodableVector vector() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (ASN1Type c : components) {
			if (c.toASN1() != null) {
				v.add(c.toASN1());
			}
		}
		return v;
	}

	public ASN1Encodable toASN1() {
		return new DERSequence(vector());
	}

	public void fromASN1(ASN1Encodable obj) {
		ASN1Sequence seq = ASN1Sequence.getInstance(obj);
		for (int i = 0; i < seq.size() && i < components.size(); i++) {
			components.get(i).fromASN1(seq.getObjectAt(i));
		}
	}
}
