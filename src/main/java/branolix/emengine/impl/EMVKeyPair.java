/*
 * Holds a public and a private key as raw byte arrays, and hands back the same array references it
 * was given.
 */
package branolix.emengine.impl;

public class EMVKeyPair {
	private byte[] pubkey = null;
	private byte[] prikey = null;
	
	public EMVKeyPair(byte[] pubkey, byte[] prikey) {
		this.pubkey = pubkey;
		this.prikey = prikey;
	}
	
	public byte[] getPublicKey() { return pubkey; }
	public byte[] getPrivateKey() { return prikey;	}
}
