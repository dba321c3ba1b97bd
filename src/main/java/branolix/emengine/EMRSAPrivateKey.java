/*
 * RSA private key that stands for a key held elsewhere and known by its id. It exposes only the
 * modulus and the id, while getPrivateExponent and getEncoded return null and getFormat reports
 * RSAHandle.
 */
package branolix.emengine;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.util.Arrays;
import java.util.Objects;

public class EMRSAPrivateKey implements RSAPrivateKey {
    public final static String EMRSAPrivateKeyFormat="RSAHandle";
    private final int KEYSIZE=128;
    private byte[] m_keyId;
    private BigInteger m_modulus;
    public BigInteger getPrivateExponent() {
        return null;
    }

    public String getAlgorithm() {
        return "RSA";
    }

    public String getFormat() {
        return EMRSAPrivateKeyFormat;
    }

    public byte[] getEncoded() {
        return null;
    }

    public BigInteger getModulus() {
        return m_modulus;
    }
    public EMRSAPrivateKey(BigInteger m, byte[] keyId){
    	m_modulus=m;
        m_keyId=keyId;
    }
    /**
     * Leaves the modulus null; two such keys are equal when their id bytes match.
     */
    public EMRSAPrivateKey(byte[] keyId){
    	m_keyId=keyId;
    }
    public boolean equals(Object o){
        if(o instanceof EMRSAPrivateKey){
           EMRSAPrivateKey privateKey=(EMRSAPrivateKey)o;
           // Objects.equals lets both moduli be null.
           if(Objects.equals(getModulus(),privateKey.getModulus())&&Arrays.equals(getKeyId(),privateKey.getKeyId())){
               return true;
           }else{
               return false;
           }
        }else{
           return false;
        }
   	}
    public byte[] getKeyId(){
        return m_keyId;
    }
    
    /**
     * Returns the fixed 128 whatever the modulus.
     */
    public int getKeySize() {
        return KEYSIZE;
    }
}
