/*
 * Secret key known by its id bytes and reported as algorithm SSF33. getEncoded returns the id
 * array itself and getKeySize its length, which throws NullPointerException for a null id.
 */
package branolix.emengine;

import javax.crypto.SecretKey;

public class EMSecretKey implements SecretKey {
    public final static String EMSecretKeyFormat="SecretKeyHandle";
    private byte[] m_keyId;
    public EMSecretKey(byte[] keyId){
        m_keyId=keyId;
    }
    
    public String getAlgorithm() {
        return "SSF33";
    }

    public String getFormat() {
        return EMSecretKeyFormat;
    }

    public byte[] getEncoded() {
        return m_keyId;
    }
    public byte[] getKeyId(){
        return m_keyId;
    }
    
    public int getKeySize() {
        return m_keyId.length;
    }
}
