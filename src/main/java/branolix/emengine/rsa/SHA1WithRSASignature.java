/*
 * Fixes the signature algorithm to the JCA name SHA1withRSA.
 */
package branolix.emengine.rsa;

public class SHA1WithRSASignature extends RSASignature {
	public SHA1WithRSASignature() {
		super("SHA1withRSA");
	}
}
