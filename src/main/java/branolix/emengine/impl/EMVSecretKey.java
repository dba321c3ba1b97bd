/*
 * Wraps one secret key byte array and returns the stored reference unchanged.
 */
package branolix.emengine.impl;

public class EMVSecretKey {
	private byte[] secretkey = null;
		
	public EMVSecretKey(byte[] secretkey) {		
		this.secretkey = secretkey;
	}
	
	public byte[] getSecretKey() { return secretkey; }
}
