/*
 * Turns the six private-key components into Base64 text when the object is built, so each getter
 * returns a ready string and never re-encodes. The components are the private exponent, the two
 * primes, the two exponents reduced by each prime minus one, and the inverse of q mod p.
 */
package branolix.emengine.impl;

import branolix.emengine.util.Base64;

public class EMVPrivateKeyInfo {
    protected String strd;
    protected String strp;
    protected String strq;
    protected String strdmp1;
    protected String strdmq1;
    protected String striqmp;
    
	public EMVPrivateKeyInfo(byte[] d, byte[] p, byte[] q, 
			byte[] dmp1, byte[] dmq1, byte[] iqmp) {
		
		// Each argument must be non-null at construction. The raw bytes are not kept, so only the
		// Base64 form can be read back.
		strd = new String(Base64.encode(d));
		strp = new String(Base64.encode(p));
		strq = new String(Base64.encode(q));
		strdmp1 = new String(Base64.encode(dmp1));
		strdmq1 = new String(Base64.encode(dmq1));
		striqmp = new String(Base64.encode(iqmp));
	}
	
	public String getD() { return strd; }
	public String getP() { return strp; }
	public String getQ() { return strq; }
	public String getDmp1() { return strdmp1; }
	public String getDmq1() { return strdmq1; }
	public String getIqmp() { return striqmp; }
}
