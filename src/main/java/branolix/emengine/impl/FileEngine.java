/*
 * Emulates a hardware encryption machine in software. RSA key pairs are kept in a JKS file beside
 * a properties file that holds their public keys. RSA, SHA-1-with-RSA, DES/DESede and
 * random-number operations run through the Java security providers and the engine's own RSA
 * classes. The first key-pair lookup loads both files into an alias-to-KeyPair map; if the store
 * holds no usable entry, it creates ten fresh pairs and writes both files. initEngine has to set
 * the store directory before that first lookup, and the card-scheme and OTA commands are all
 * declined with KM_EM_NOT_SUPPORTED.
 */
package branolix.emengine.impl;

import com.zentafen.security.asn1.DecodeException;
import com.zentafen.security.asn1.EncodeException;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier;
import com.zentafen.security.pki.pkcs1.Identifiers;
import com.zentafen.security.pki.pkcs10.CertificationRequest;
import com.zentafen.security.pki.pkcs7.DigestInfo;
import com.zentafen.security.pki.x509.SubjectPublicKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import branolix.emengine.EMException;
import branolix.emengine.EMUtils;
import branolix.emengine.Engine;
import branolix.emengine.ErrorCode;
import branolix.emengine.InitParams;
import branolix.emengine.rsa.RSACipher;
import branolix.emengine.rsa.RSASignature;
import branolix.emengine.rsa.SHA1WithRSASignature;
import branolix.emengine.util.Base64;

/**
 * <p>
 * Title: 软件模拟加密机引擎
 * </p>
 * <p>
 * Description: 软件模拟加密机引擎
 * </p>
 */
public class FileEngine implements Engine
{
    /**
     * Password that both opens the JKS file and protects each private-key entry in it. It is read
     * from a system property once, at class load, with a built-in fallback. Changing the property
     * later has no effect, and a store written under a different value fails to load and ends in
     * the outer catch of the load method.
     */
    public static final String KOAL_JKS_PWD = System.getProperty("koal.keystore.password", "koaljkspasswd");

    /**
     * Both file names are joined to filepath with "/". The .pub file is a Properties file mapping
     * each alias to its Base64 public key. It is needed because every JKS entry carries the same
     * embedded certificate, not the pair's own public key.
     */
    public static final String KOAL_JKS_STORE_FILE = "FileEngineStore.jks";

    public static final String KOAL_PUBLICKEY_STORE_FILE = "FileEngineStore.pub";

    /**
     * Number of RSA pairs created when the store has no recoverable key entry.
     */
    public static final int JKS_KeyPair_Num = 10;

    /**
     * Eagerly built instance handed out by getInstance. Its filepath stays null until initEngine
     * runs on it.
     */
    private static final FileEngine engine = new FileEngine();

    /**
     * Directory that holds both store files. If it is still null when the store is first loaded,
     * string concatenation produces relative paths that start with "null/".
     */
    private String filepath = null;

    /**
     * Alias-to-Base64-public-key index. It is static, so it is read from disk at most once and
     * shared by every FileEngine instance. It is reset to null when a load fails, so the next load
     * reads it again.
     */
    private static Properties m_pubkeyPool;

    public static Engine getInstance()
    {
        return engine;
    }

    /**
     * 初始化加密引擎
     *
     * @param params InitParams 引擎初始化参数
     * 　例如，
     * 　加密引擎是一类有专用硬件的设备
     *   那么Parameter中可以附带硬件设备的端口号和地址等。
     * @throws EMException 如果初始化发生错误，如硬件未
     * 配置好或者通信端口未正确设置则会抛出违例
     */
    public void initEngine(InitParams params) throws EMException
    {
       // Precedence for the store directory: the parameter's store path, then a system property,
       // then the JVM extension directory. A non-null storePath wins even when blank; a blank
       // value is then treated as unset by the check below.
       if (params != null && params.getStorePath() != null) {
         this.filepath = params.getStorePath();
        }

        String defaultFilePath = System.getProperty("java.ext.dirs");

        if (filepath == null || filepath.trim().equals("")) {
           filepath = System.getProperty("koal.keystore.path");
        }

        // A configured path that is not an existing directory (missing, or a plain file) is
        // replaced by the default. No error is raised, so a mistyped path quietly moves the store.
        if (filepath == null || filepath.trim().equals("")) {
         this.filepath = defaultFilePath;
        } else {
           File f = new File(filepath);

            if (!f.isDirectory()) {
             this.filepath = defaultFilePath;
           }
        }
    }

    /**
     * 生成2048位的密钥对
     *
     * @throws EMException 如果发生错误则抛出此违例
     * @return KeyPair 生成的密钥对
     */
    public KeyPair genKeyPair() throws EMException
    {
        return genKeyPair(2048);
    }

    /**
     * 产生密钥对
     *
     * 按照密钥长度产生密钥对
     */
    public KeyPair genKeyPair(int length) throws EMException
    {
        // Uses the default provider's RSA generator with a fresh SecureRandom. The length is
        // passed unchecked, so an unsupported size surfaces from initialize as an unchecked
        // InvalidParameterException rather than as EMException.
        try {
            KeyPairGenerator keygen = KeyPairGenerator.getInstance("RSA");
            SecureRandom secrand = new SecureRandom();
            keygen.initialize(length, secrand);

            return keygen.generateKeyPair();
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new EMException("生成密钥对失败:" +
                                    ErrorCode.getErrorDesc(ErrorCode.KE_EM_NoSuchAlgorithm) + ":" +
                                     ex.getMessage(),
                                  ErrorCode.KE_EM_NoSuchAlgorithm);
       }
    }

    /**
     * 获取软加密机中存储的所有密钥对
     * @return KeyPair[]
     */
    public synchronized KeyPair[] getAllKeyPairStoreInEm() throws EMException
    {
        // Returns every stored pair and loads the store on first use. Synchronized together with
        // both getKeyPair lookups, so the load runs once. After keystore is non-null, later calls
        // only copy its values and never read the disk again.
        KeyPair[] kps = null;

        // The cached branch holds only pairs that were actually put into the map, so entries
        // skipped on first load for lacking a public key are absent here. The order follows
        // HashMap iteration, not the store's alias order.
        if(this.keystore != null)
        {
         kps = new KeyPair[keystore.size()];
         int i = 0;
         for (Iterator it = this.keystore.keySet().iterator(); it.hasNext();) {
          String keyid = (String) it.next();
          KeyPair kp = (KeyPair) keystore.get(keyid);

          kps[i++] = kp;
        }
           return kps;
        }

        //如果为空,那么加载
        keystore = new HashMap();

        String jksFile = this.filepath + "/" + KOAL_JKS_STORE_FILE;
        String pubkeyFile = this.filepath + "/" + KOAL_PUBLICKEY_STORE_FILE;

        try {
            // The index is read only if it was not read before. A missing file leaves it empty,
            // which sends every key entry down the missing-public-key path below.
            if (m_pubkeyPool == null) {
                m_pubkeyPool = new Properties();

                File f = new File(pubkeyFile);
                if (f.exists()) {
                    // Properties.load reads the file as ISO 8859-1 text; Base64 values are plain
                    // ASCII, so they come through unchanged.
                    try (FileInputStream fin = new FileInputStream(pubkeyFile)) {
                        m_pubkeyPool.load(fin);
                    }
                }
            }

            //从磁盘文件中读取密钥对
            java.security.KeyStore store = KeyStore.getInstance("JKS");

            // A missing JKS file is not an error: load(null, password) gives an empty store, which
            // then takes the generation branch and creates the file. Other read failures,
            // including a wrong password, fall through to the outer catch.
            try (FileInputStream fis = new FileInputStream(jksFile)) {
                 store.load(fis, KOAL_JKS_PWD.toCharArray());
            } catch (java.io.FileNotFoundException ex) {
                store.load(null, KOAL_JKS_PWD.toCharArray());
            }

            // First pass counts only key entries whose private key can be recovered with the
            // password. Entries that fail are skipped, so the array sized from validsize fits what
            // the second pass can fill. Certificate-only entries are never counted.
            int validsize = 0;
            if (store.size() > 0) {
                Enumeration enumeration = store.aliases();
                while (enumeration.hasMoreElements()) {
                    String keyAlias = (String) enumeration.nextElement();
                    if (store.isKeyEntry(keyAlias)) {
                        try {
                            store.getKey(keyAlias, KOAL_JKS_PWD.toCharArray());
                            validsize++;
                        } catch (Exception e) {}
                    }
                }
            }

            if (validsize > 0) {
                kps = new KeyPair[validsize];

                Enumeration enumeration = store.aliases();
                int i = 0;
                while (enumeration.hasMoreElements()) {
                    String keyAlias = (String) enumeration.nextElement();
                    // Second pass fills kps in alias order. An entry with no public key in the
                    // index leaves a null slot, because i still advances, and it is not cached.
                    // Example: three recoverable entries, one without an index line, give a
                    // length-3 array holding one null.
                    if (store.isKeyEntry(keyAlias)) {
                        try {
                            PrivateKey key = (PrivateKey) store.getKey(keyAlias, KOAL_JKS_PWD.toCharArray());
                            String strPubKey = m_pubkeyPool.getProperty(keyAlias);
                            if (strPubKey == null)
                            {
                                System.out.println("Can't find it's pub key in store:" + keyAlias);
                                i++;
                                continue;
                            }

                            // Each pair is built from two files: the public key from the index and
                            // the private key from the JKS. checkPair is the method that tests
                            // whether two such halves belong together.
                            PublicKey pk = EMUtils.getPubKeyFromBase64Value(strPubKey);
                            kps[i] = new KeyPair(pk, key);

                            keystore.put(keyAlias, kps[i]);

                            i++;
                        }catch (Exception ex) {
                         ex.printStackTrace();
                        }
                    }

                }
                return kps;
            } else { //没有密钥对信息
                // Generation branch. It runs when no key entry could be recovered and creates
                // JKS_KeyPair_Num fresh 1024-bit RSA pairs, not the 2048 bits of genKeyPair(). The
                // pairs are added to the loaded store, so any unreadable entries already in it are
                // written back with the rest.
                kps = new KeyPair[JKS_KeyPair_Num];
                KeyPairGenerator keygen = KeyPairGenerator.getInstance("RSA");
                SecureRandom secrand = new SecureRandom();
                keygen.initialize(1024, secrand);

                for (int i = 0; i < kps.length; i++) {
                    kps[i] = keygen.generateKeyPair();
                    // The alias is the lowercased key id of the public key. getKeyPair(PublicKey)
                    // derives its lookup key the same way, which is what lets it find this pair.
                    String alias = EMUtils.makeKeyId(kps[i].getPublic()).toLowerCase();

                    // KeyStore.setKeyEntry needs a certificate chain for a private key. Each entry
                    // therefore gets a one-element chain holding the same embedded certificate,
                    // which is why the real public key is saved separately in the index.
                    Certificate[] certChain = new Certificate[1];

                    String strcert = "MIIBQzCB6aADAgECAggP1BEzW00TNTAKBggqhkjOPQQDAjAVMRMwEQYDVQQDEwpGaWxlRW5naW5lMCAXDTI2MTIxMjE1NDgzOFoYDzIxMjYxMTE4MTU0ODM4WjAVMRMwEQYDVQQDEwpGaWxlRW5naW5lMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAELhhjXGvhs4b/LmBO/ibxJ3yEDHGJPPXnB4Lgi23YwN3UddW8xsOrb5amFeELza0TBWImfeuqDLMR9XJ8GMxDv6MhMB8wHQYDVR0OBBYEFLerbcnIg7tnL5C+xBkJPFJcC//gMAoGCCqGSM49BAMCA0kAMEYCIQCCIJR2y9zWhOaPZEilbj3z2ZgKBcjieepLGDHAXRfy8QIhAIFQT+NR2cBgTHTDbUiluXZ37n4pp9tqFCprOuG2Vzv/";

                    ByteArrayInputStream inStream = new ByteArrayInputStream(
                            Base64.decode(strcert.getBytes()));
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    X509Certificate x509 = (X509Certificate) cf.
                                           generateCertificate(inStream);
                    inStream.close();

                    certChain[0] = x509;


                    store.setKeyEntry(alias, kps[i].getPrivate(), KOAL_JKS_PWD.toCharArray(),
                                      certChain);
                    // The index and the map are updated in step with the store, so all three agree
                    // on the set of aliases. m_pubkeyPool is static even though it is reached
                    // through this.
                    this.m_pubkeyPool.put(alias,EMUtils.makeBase64PubKey(kps[i].getPublic()));
                    this.keystore.put(alias,kps[i]);
                }
                // The files are written only after every pair is generated, JKS first and index
                // second. A failure inside the loop leaves the disk untouched, and the catch below
                // clears both caches.
                try (FileOutputStream out = new FileOutputStream(jksFile)) {
                    store.store(out, KOAL_JKS_PWD.toCharArray());
                }

                try (FileOutputStream fout = new FileOutputStream(pubkeyFile)) {
                    m_pubkeyPool.store(fout, "KOAL LOCAL KEY STORE PUBKEY INDEX");
                }
            }
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException ex1) {
            // Only these checked exceptions reset the caches, since per-entry problems were
            // absorbed above. The caller gets KM_EM_NONE_KEY_PAIR_LOADED without the cause
            // attached.
            ex1.printStackTrace();
            keystore = null;
            m_pubkeyPool = null;
            throw new EMException(ErrorCode.KM_EM_NONE_KEY_PAIR_LOADED);
        }

        // Reached only after the generation branch; it returns the new pairs in creation order,
        // with no null slots.
        return kps;
    }

    /**
     * Alias-to-KeyPair cache. Null means not yet loaded or the last load failed, and both
     * getKeyPair methods start a load in that case.
     */
    private Map keystore;

    /**
     * 根据别名获取密钥对
     *
     * @param alias String
     * @return KeyPair
     */
    public synchronized KeyPair getKeyPair(String alias) throws EMException
    {
        // Loads on demand; if loading throws, the exception propagates and no lookup happens. The
        // alias is lowercased to match the lowercased keys made at generation. A null alias throws
        // NullPointerException, and an unknown alias returns null.
        if(this.keystore == null)
          this.getAllKeyPairStoreInEm();

        return (KeyPair)this.keystore.get(alias.toLowerCase());
    }

    /**
     * 根据公钥获取密钥对
     *
     * @param pkey PublicKey
     * @return KeyPair
     */
    public synchronized KeyPair getKeyPair(PublicKey pkey) throws EMException
    {
        if(this.keystore == null)
          this.getAllKeyPairStoreInEm();

          // Loads the same way, then recomputes the key id from the given public key. A key not in
          // the store yields null.
          String alias = EMUtils.makeKeyId(pkey).toLowerCase();

          return (KeyPair)this.keystore.get(alias);
    }


    /**
     * Lookup by position is declined; pairs here are addressed only by alias or by public key.
     */
    public KeyPair getKeyPair(int index) throws EMException
    {
       throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
    }

    /**
     * 获取存储类型
     */
    public int getType()
    {
      return EngineType_File;
    }
    /**
     * 获取加密机描述
     */
    public String getEngineDesc()
    {
      return "格尔文件加密机";
    }

    /**
     * 公钥加密
     *
     * @param pubkey byte[] 公钥
     * @param data byte[] 待加密数据
     * @return byte[] 公钥加密后结果
     */
    public byte[] pubEnc(byte[] pubkey, byte[] data) throws EMException
    {
        byte[] result = null;

        try {
            // Expects the public key as an X.509 SubjectPublicKeyInfo DER encoding, as returned by
            // PublicKey.getEncoded(). Any failure, including an EMException from the RSA step, is
            // rewrapped as a generic RSA-operation EMException with KE_EM_UnKnowError.
            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(pubkey);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PublicKey pk = keyFactory.generatePublic(bobPubKeySpec);
            result = pubEnc(pk, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new EMException("RSA运算失败", ex, ErrorCode.KE_EM_UnKnowError);
        }
        return result;
    }

    /**
     * 公钥加密
     *
     * @param pk PublicKey
     * @param data byte[]
     * @return byte[]
     */
    public byte[] pubEnc(PublicKey pk, byte[] data) throws EMException
    {
        return keyCipher(Cipher.ENCRYPT_MODE, pk, data);
    }

    /**
     * 根据密钥和加解密模式进行RSA运算
     * @param cipherMode int
     * @param pk Key
     * @param data byte[]
     * @return byte[]
     */
    private byte[] keyCipher(int cipherMode, Key pk, byte[] data) throws EMException
    {
        // Each call gets a fresh RSACipher and SecureRandom, so no cipher state is shared between
        // calls. The mode and key decide the operation: public-key encrypt for pubEnc, private-key
        // decrypt for priDec, and private-key encrypt for the PKCS#10 signature. A null data array
        // fails inside the try and is reported as EMException.
        byte[] result = null;

        try {
            RSACipher cipher = new RSACipher();

            SecureRandom secrand = new SecureRandom();

            cipher.engineInit(cipherMode, pk, secrand);

            result = cipher.engineDoFinal(data, 0, data.length);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new EMException("RSA运算失败", ex, ErrorCode.KE_EM_UnKnowError);
        }

        return result;
    }

    /**
     * 私钥解密
     *
     * @param prikey byte[]
     * @param data byte[]
     * @return byte[]
     */
    public byte[] priDec(byte[] prikey, byte[] data) throws EMException
    {
        byte[] result = null;
        try {
            // Expects a PKCS#8 DER private key, as from PrivateKey.getEncoded(). Decode and RSA
            // failures are both rewrapped as KE_EM_UnKnowError.
            PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(prikey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey pk = keyFactory.generatePrivate(keyspec);
            result = priDec(pk, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new EMException("RSA运算失败", ex, ErrorCode.KE_EM_UnKnowError);
        }
        return result;
    }

    /**
     * 私钥解密
     *
     * @param prikey PrivateKey
     * @param data byte[]
     * @return byte[]
     */
    public byte[] priDec(PrivateKey prikey, byte[] data) throws EMException
    {
        return keyCipher(Cipher.DECRYPT_MODE, prikey, data);
    }

    /**
     * 私钥签名
     *
     * @param prikey byte[]
     * @param data byte[]
     * @return byte[]
     */
    public byte[] sign(byte[] prikey, byte[] data) throws EMException
    {
        byte[] result = null;
        try {
            // Decodes the key from PKCS#8. Any failure, whether decoding or signing, is reported
            // only as KM_EM_SIGNATURE_FAILED; the cause is printed but not attached.
            PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(prikey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey pk = keyFactory.generatePrivate(keyspec);
            result = sign(pk, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new EMException(ErrorCode.KM_EM_SIGNATURE_FAILED);
        }
        return result;
    }

    /**
     * 私钥签名
     *
     * @param prikey PrivateKey
     * @param data byte[]
     * @return byte[]
     */
    public byte[] sign(PrivateKey prikey, byte[] data) throws EMException
    {
        byte[] result = null;
        try{
            // Signs with the engine's own SHA-1-with-RSA class rather than a provider Signature.
            // The whole array is fed in one update; empty data is accepted, and checkPair relies
            // on that.
            RSASignature sig  = new SHA1WithRSASignature();
            sig.engineInitSign(prikey);
            sig.engineUpdate(data, 0, data.length);
            result = sig.engineSign();
        }catch(Exception ex1){
          ex1.printStackTrace();
          throw new EMException(ErrorCode.KM_EM_SIGNATURE_FAILED);
        }
        return result;
    }

    /**
     * 公钥验签
     *
     * @param pubkey byte[]
     * @param data byte[]
     * @param sigBytes byte[]
     * @return boolean
     */
    public boolean verify(byte[] pubkey, byte[] data, byte[] sigBytes) throws EMException
    {
        // Verification never throws for bad input. A malformed key or any error while checking
        // prints the trace and returns false, so a caller cannot tell an invalid signature from an
        // unreadable key.
        try {
            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(pubkey);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PublicKey pk = keyFactory.generatePublic(bobPubKeySpec);
            return verify(pk, data, sigBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 公钥验签
     *
     * @param pkey PublicKey
     * @param data byte[]
     * @param sigBytes byte[]
     * @return boolean
     */
    public boolean verify(PublicKey pkey, byte[] data, byte[] sigBytes) throws EMException
    {
        try {
            // Uses the same signature class as sign(PrivateKey), so signatures from that method
            // verify here. Any exception, including a null argument, yields false.
            RSASignature verifyer = new SHA1WithRSASignature();
            verifyer.engineInitVerify(pkey);
            verifyer.engineUpdate(data, 0, data.length);
            return verifyer.engineVerify(sigBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


    /**
     * Static flag. Once SHA1PRNG is found missing it becomes true and stays true, so later
     * getRandom calls go straight to the fallback algorithm. It only ever changes from false to
     * true.
     */
    static boolean IBMSecureRandom = false;
    /**
     * getRandom
     *
     * @param nRndLength int
     * @return byte[]
     */
    public byte[] getRandom(int nRndLength) throws EMException
    {
        // A negative length throws NegativeArraySizeException before any EMException wrapping. A
        // zero length returns an empty array.
        byte[] random = new byte[nRndLength];
        this.getRandom(random);

        return random;
    }

    /**
     * 获取一指定长度的随机数
     * @param buffer byte[]
     */
    public void getRandom(byte[] buffer) throws EMException
    {
        // Obtains a new SecureRandom each call and fills the whole caller buffer in place. If the
        // fallback algorithm is also missing, its NoSuchAlgorithmException is wrapped as
        // KE_EM_NoSuchAlgorithm; the flag has already flipped, so later calls skip SHA1PRNG.
        try {
            //默认算法不可用时改用IBMSecureRandom
            SecureRandom m_random;
            if (!IBMSecureRandom) {
                try {
                    m_random = SecureRandom.getInstance("SHA1PRNG");
                } catch (NoSuchAlgorithmException nsae) {
                    IBMSecureRandom = true;
                    m_random = SecureRandom.getInstance(
                            "IBMSecureRandom");
                }
            } else {
                m_random = SecureRandom.getInstance("IBMSecureRandom");
            }
            m_random.nextBytes(buffer);
        } catch (Exception ex) {
            throw new EMException("获取随机数失败", ex, ErrorCode.KE_EM_NoSuchAlgorithm);
        }
    }

    /**
     * Holds the key most recently built by importMainKey. As an instance field on the shared
     * engine, it is seen by every caller.
     */
    private SecretKey mKey;

    /**
     * 产生对称密钥,
     * @param Algorithm String 算术标识
     * @return SecretKey 对称密钥
     */
    public SecretKey genSymmetricKey(String Algorithm) throws EMException
    {
        // No init call is made, so the provider's defaults decide the key size. An unknown
        // algorithm name is printed and null is returned instead of an exception, and the key is
        // never added to symmetricKeyPool.
        SecretKey key = null;
        try{
            KeyGenerator keygen =
                   KeyGenerator.getInstance(Algorithm);

            key = keygen.generateKey();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return key;
    }

    /**
     * 获取软加密机中存储的所有对称密钥
     * @exception throws EMException
     * @return SecretKey[]
     */
    public SecretKey[] getAllSymmetricKeyStoreInEm()
                                        throws EMException
    {
        // Returns a snapshot copy of the pool, so later imports or deletions do not change the
        // returned array.
        return (SecretKey[]) symmetricKeyPool.toArray(new SecretKey[
                symmetricKeyPool.size()]);
    }

    /**
     * 删除加密机中存储的所有的对称密钥
     * @throws EMException
     */
    public void delAllSymmetricKeyStoreInEm()
                                            throws EMException
    {
      // Clears only the in-memory pool; symmetric keys are never written to disk.
      symmetricKeyPool.clear();
    }

    /**
     * 删除指定的对称密钥
     * @param key SecretKey
     * @exception throws EMException
     */
    public void delSymmetricKeyStoreInEm(SecretKey key) throws EMException
    {
        // Removal uses equals and drops the first equal key. An absent key, or null, leaves the
        // pool as it was.
        symmetricKeyPool.remove(key);
    }

    /**
     * 导出主密钥
     *
     * @return String Base64编码的密钥
     */
    public String exportMainKey(SecretKey key) throws EMException
    {
        byte[] base64MainKey = null;

        // Base64 of the key's raw encoding, turned into text with the platform charset, which is
        // harmless for Base64's ASCII output. A null key throws NullPointerException.
        base64MainKey = Base64.encode(key.getEncoded());

        return new String(base64MainKey);
    }

    /**
     * 导入主密钥
     *
     * @return SecretKey
     */
    public SecretKey importMainKey(String keydata,String algo) throws EMException
    {
        // Reverses exportMainKey. The Base64 text is decoded and wrapped in a DESKeySpec whatever
        // algo names, so only the first 8 bytes are used and fewer than 8 fail. The factory for
        // algo then builds the key, which also replaces any earlier value in mKey.
        try{
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algo);

            DESKeySpec dks = new DESKeySpec(Base64.decode(keydata.getBytes()));

            this.mKey = keyFactory.generateSecret(dks);
        }catch(Exception ex){
            ex.printStackTrace();
            throw new EMException("导入主密钥失败:" + algo, ex, ErrorCode.KE_EM_UnKnowError);
        }
        return this.mKey;
    }

    /**
     * Pool of keys added by importSymmetricKeyStoreInEm. It is a synchronized list because several
     * methods that touch it are not synchronized on the engine.
     */
    private List symmetricKeyPool = Collections.synchronizedList(new ArrayList());

    public SecretKey importSymmetricKeyStoreInEm(byte[] keydata,
                                                 String algo) throws
            EMException
    {
        // A full transformation such as "DESede/CBC/PKCS5Padding" is cut to "DESede" for the key
        // factory. A string that starts with '/' is left whole and fails in getInstance below.
        if (algo.indexOf('/') > 0)
        {
            algo = algo.substring(0, algo.indexOf('/'));
        }
        SecretKey mKey = null;

        try {

            // sort out algorithm to use ...
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algo);

            // Names starting with "DESede" use a DESedeKeySpec, which takes the first 24 bytes;
            // anything else is treated as single DES and takes the first 8. Too-short key data
            // throws, which is printed and swallowed, so the method returns null and adds nothing
            // to the pool.
            if (algo.startsWith("DESede")) {
                DESedeKeySpec ks = new DESedeKeySpec(keydata);
                mKey = keyFactory.generateSecret(ks);
            } else {

                DESKeySpec ks = new DESKeySpec(keydata);
                mKey = keyFactory.generateSecret(ks);
            }

            // Only successful imports join the pool; the byte-array symmetricEnc and symmetricDec
            // remove their key again after use.
            if (mKey != null) {
                symmetricKeyPool.add(mKey);
            }

        } catch (Exception ex) { ex.printStackTrace();}

        return mKey;
    }

    /**
     * 利用传入密钥进行加密
     * @param key SecretKey
     * @param data byte[]
     * @param algoId String
     * @throws EMException
     * @return byte[]
     */
    public synchronized byte[] symmetricEnc(SecretKey key, byte[] data,
                                            String algoId) throws
            EMException
    {
        // The caller's key is used as given and never enters the pool.
        return symmetric(Cipher.ENCRYPT_MODE, key, data, algoId);

    }

    /**
     * 利用传入密钥进行加密
     * @param keyValue byte[] 密钥数据
     * @param data byte[]
     * @param algoId String
     * @throws EMException
     * @return byte[]
     */
    public synchronized byte[] symmetricEnc(byte[] keyValue, byte[] data, String algoId) throws EMException
    {
        // Import, use, then delete keeps the pool from growing with one-off keys. algoId stays the
        // full transformation for the cipher and is trimmed only inside the import. A failed
        // import gives a null key, which makes cipher.init throw, reported as EMException.
        SecretKey mKey = this.importSymmetricKeyStoreInEm(keyValue,algoId);
        byte[] result = symmetric(Cipher.ENCRYPT_MODE, mKey, data, algoId);

        this.delSymmetricKeyStoreInEm(mKey);

        return result;
    }

    /**
     * 利用传入密钥进行解密
     * @param key SecretKey
     * @param data byte[]
     * @param algoId String
     * @throws EMException
     * @return byte[]
     */
    public synchronized byte[] symmetricDec(SecretKey key, byte[] data,
                                            String algoId) throws
            EMException
    {
        return symmetric(Cipher.DECRYPT_MODE, key, data, algoId);
    }

    /**
     * 利用传入密钥进行解密
     *
     * @param keyValue byte[]
     * @param data byte[]
     * @param algoId String
     * @return byte[]
     */
    public synchronized byte[] symmetricDec(byte[] keyValue, byte[] data,
                                            String algoId) throws
            EMException
    {
        // Same import, use and delete sequence as the byte-array symmetricEnc, in decrypt mode.
        SecretKey mKey = importSymmetricKeyStoreInEm(keyValue, algoId);
        byte[] result = symmetric(Cipher.DECRYPT_MODE, mKey, data, algoId);

        delSymmetricKeyStoreInEm(mKey);

        return result;
    }

    /**
     * 对称加解密
     * @param mode int
     * @param key SecretKey
     * @param data byte[]
     * @param algoId String
     * @throws EMException
     * @return byte[]
     */
    private byte[] symmetric(int mode, SecretKey key,
                             byte[] data, String algoId) throws
            EMException
    {
        // algoId is a full Cipher transformation. When it names only the algorithm, the provider's
        // default mode and padding apply. A fresh SecureRandom is passed to init each call.
        SecureRandom sr = new SecureRandom();
        byte[] result = null;

        try {
            Cipher cipher = Cipher.getInstance(algoId);

            //for CBC
            if (algoId.indexOf("CBC") > 0) {
                IvParameterSpec param = new IvParameterSpec(iv);
                cipher.init(mode, key, param, sr);
            } else {
                cipher.init(mode, key, sr);
            }

            // The whole input goes through one doFinal. With a NoPadding transformation the data
            // length must be a multiple of the block size (8 for DES) or this fails. Errors become
            // an EMException whose message is just algoId.
            result = cipher.doFinal(data);
        } catch (Exception ex) {
           ex.printStackTrace();
           throw new EMException(""+algoId,ex,ErrorCode.KE_EM_UnKnowError);
        }

        return result;
    }

    /**
     * 产生PKCS10请求
     *
     * @param m_keyPair KeyPair
     * @param DN String
     * @return byte[]
     */
    public byte[] genPKCS10Req(KeyPair m_keyPair, String DN) throws EMException
    {
        // Builds and signs a PKCS#10 request by hand. The subject and public key are placed into
        // the request info first; that info is then encoded and hashed with SHA-1. Any change to
        // the request info after the hash would no longer match the signature.
        byte[] result = null;

        CertificationRequest pkcs10 = new CertificationRequest();

        try {
            pkcs10.getAttributes().clearComponents(); //目前还不支持,不设置
            // Attributes and subject are emptied before the subject is filled from DN, so only the
            // given DN ends up in the request.
            pkcs10.getSubject().clearComponents();

            pkcs10.getSubject().addRDNs(DN);

            // The public key's X.509 encoding is decoded into a SubjectPublicKeyInfo and copied
            // in, so the request carries the key exactly as getEncoded() produced it.
            SubjectPublicKeyInfo pubKeyInfo = new SubjectPublicKeyInfo("");
            pubKeyInfo.decode(m_keyPair.getPublic().getEncoded());

            pkcs10.getSubjectPublicKeyInfo().copy(pubKeyInfo);

            MessageDigest mHasher = MessageDigest.getInstance("SHA1");
            mHasher.update(pkcs10.getCertificationRequestInfo().encode());

            byte[] hash = mHasher.digest();

            // The hash is wrapped in a DigestInfo with the SHA-1 object identifier 1.3.14.3.2.26
            // and NULL parameters. That DER structure is what a sha1WithRSAEncryption signature
            // covers.
            DigestInfo digest = new DigestInfo();
                ObjectIdentifier id_SHA1 = new
                                           ObjectIdentifier("id-SHA1");
                id_SHA1.setValue("1.3.14.3.2.26");
                digest.getDigestAlgorithm().getAlgorithm().copy(id_SHA1);
                digest.getDigestAlgorithm().getParameters().setActual(new Null("null"));
                digest.getDigest().setValue(hash);

            hash = digest.encode();

            // The signature is the encoded DigestInfo run through keyCipher in encrypt mode with
            // the private key. The algorithm identifier set below is sha1WithRSAEncryption with an
            // explicit NULL parameter.
            byte[] sig = keyCipher(Cipher.ENCRYPT_MODE, m_keyPair.getPrivate(), hash);
            pkcs10.getSignature().setValue(sig);

            pkcs10.getSignatureAlgorithm().getAlgorithm().copy(
                    Identifiers.sha1WithRSAEncryption);
            pkcs10.getSignatureAlgorithm().addComponent(new Null());

            //SHA1WithRsaSignature
            result = pkcs10.encode();
        } catch (com.zentafen.security.asn1.DecodeException ex) {
            // ASN.1 decode and encode failures both map to KE_EM_UnKnowError, with a message
            // naming the step. An EMException from keyCipher is not caught here and reaches the
            // caller unchanged.
            ex.printStackTrace();
            throw new EMException("在生成PKCS10请求过程中进行decode失败",
                                   ErrorCode.KE_EM_UnKnowError);
        } catch (com.zentafen.security.asn1.EncodeException ex) {
            ex.printStackTrace();
            throw new EMException("在生成PKCS10请求过程中进行encode失败",
                                   ErrorCode.KE_EM_UnKnowError);
        } catch (java.security.NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            throw new EMException(ErrorCode.KE_EM_NoSuchAlgorithm);
        }

        return result;
    }

    /**
     * 验证公私钥是否配对
     *
     * @param pubkey PublicKey
     * @param prvKey PrivateKey
     * @return boolean
     */
    public boolean checkPair(PublicKey pubkey, PrivateKey prvKey)
    {
        // Tests a pair by signing empty data with the private key and verifying it with the public
        // key. A signing failure or a mismatch both return false; this method never throws.
        boolean ret = false;
        try {
            byte[] sig = this.sign(prvKey, "".getBytes());
            ret = this.verify(pubkey, "".getBytes(), sig);
        } catch (EMException ex) {
        }

        return ret;
    }


    /**
     * 获取软加密机版本描述
     *
     * @return String
     */
    public String getVersionDesc()
    {
        return "FileEngine 1.1 by jsmith";
    }


    /**
     * 比较两个字节数组内容是否相同
     */
    public static boolean compare(byte[] first, byte[] second)
    {
        // Checks lengths first, so arrays of different size are unequal without a scan. Otherwise
        // it returns at the first differing byte. A null argument throws NullPointerException.
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    public static void trace(String message) {
        System.out.println(message);

    }

    public EMVKeyPair genKeyPair(int length, int e) throws EMException
    {
      // Key generation with a caller-chosen public exponent is declined; genKeyPair(int) always
      // takes the generator's default exponent.
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
    }

    public List getSymmKeyByIndex(int index, int type) throws  EMException
    {
        // Symmetric keys here live only in an unindexed pool, so lookup by index and type is
        // declined.
        throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
    }

    public byte[] PBOCMac(byte[] key, int initFun, byte[] divdata, byte[] initVec, byte[] data) throws
            EMException
    {
        throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
    }

    public EMVSecretKey KeyDiv(byte[] key, byte[] data) throws EMException
    {
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
    }

   public EMVPrivateKeyInfo GetPrivateKeyInfo(byte[] kek,
                                                     byte[] prikey) throws
          EMException
   {
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
   }

      /***********************************  以下为兼容后台系统接口 **********************************************/
   public byte[] symmetricKeyEnc(byte flag, byte initFun, byte[] key, byte[] divdata, byte[] data)
                                         throws EMException
     {
         // Every compatibility method from here to the end, including the OTA ones, throws
         // KM_EM_NOT_SUPPORTED and never touches the key stores. Callers should read that code as
         // "not available on the file engine".
         throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
     }

   public byte[] symmetricKeyEnc(byte[] data) throws EMException
   {
       throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
   }

   public byte[] symmetricK2LEnc(byte[] key, byte[] data, byte begin) throws
         EMException
 {
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }

 public byte[] symmetricL2KEnc(byte[] key, byte[] data, byte begin) throws
         EMException
 {
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }


 /**
  * Public-key decryption and private-key encryption are declined as byte-array operations.
  * Private-key encryption runs only inside genPKCS10Req, through keyCipher.
  */
 public byte[] pubDec(byte[] pubkey, byte[] data) throws EMException
 {
  throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);

 }


 public byte[] priEnc(byte[] prikey, byte[] data) throws EMException
 {
  throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }



 public EMVSecretKey genSymmetricKeyN(String Algorithm) throws
         EMException
 {
     // This key-generation variant is declined; genSymmetricKey returns a plain SecretKey instead.
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }


     /**
      * 对称密钥导出
      * */
     public byte[] KeyExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index
                             , byte key_origin, byte transfers_arithmetic, byte[] key_head_info
                             , byte[] random_gene, byte[] CIPP, byte separate_sign
             , byte[] key_separate_gene, byte[] export_key_separate_gene) throws
             EMException
     {
         // None of the arguments is read or checked. The exception is thrown before any work, so
         // even null arrays give KM_EM_NOT_SUPPORTED rather than NullPointerException.
         throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
     }


     /**
      * 会话密钥生成
      * */
     public byte[] KeyCalc(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Div_Mode, byte[] Div_Seed, byte[] SessionKey_Seed, byte Calc_Mode, byte[] Plain_Data) throws
             EMException
     {
         throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
     }


     /**
      * 加密、解密算法
      * */
     public byte[] m_generalEncAndDec(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte[] random_gene, byte[] Div_Seed, byte[] Data) throws
             EMException
     {
         throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
     }


     /**
      * MAC算法
      * */
     public byte[] m_generalMAC(byte Key_Block
                                , byte Key_Type
                                , byte Key_Ver
                                , byte Key_Index
                                , byte Calc_Marks
                                , byte Algorithm_Marks
                                , byte Filled_Marks
                                , byte Decentralized_Level
                                , byte[] MAC_Length
                                , byte[] random_gene
                                , byte[] CIPP
                                , byte[] Div_Seed
                                , byte[] Data) throws EMException
     {
         throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
     }

     /**
      *空中接口MAC算法
      */
   public byte[] m_generalAirMAC(byte Key_Block
                                 , byte Key_Type
                                  , byte Key_Ver
                                  , byte Key_Index
                                  , byte Calc_Marks
                                  , byte Algorithm_Marks
                                  , byte Filled_Marks
                                  , byte Decentralized_Level
                                  , byte[] MAC_Length
                                  , byte[] random_gene
                                  , byte[] Div_Seed
                                  , byte[] Data) throws EMException
   {
       throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
   }

   /**
    * MAC校验算法
    * */
   public byte[] m_generalMACVerify(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte[] MAC_Length, byte[] random_gene, byte[] MAC, byte[] Div_Seed, byte[] Data) throws
           EMException
   {
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
   }


 /**
  * 批量导出
  * */

 public byte[] m_KeyExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index
         , byte BeEx_Key_Type, byte BeEx_Key_Ver, byte BeEx_Key_Index
         , byte BeEx_Properties, byte BeEx_Key_Dispersion_Properties
         , byte BeEx_Key_State, byte BeEx_Key_Algorithm_Marks, byte Key_Decentralized_Level
         , byte BeEx_Decentralized_Level, byte[] MAC_Length, byte[] BeEx_Key_State_Count
         , byte[] random_gene, byte[] cipp, byte[] Div_Seed, byte[] BeEx_Div_Seed
         , byte[] Mapping_Data) throws EMException
 {
    throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }


 /**
  * 数据密钥导出指令
  * */

 public byte[] m_DataExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index
         , byte Decentralized_Level, byte[] MAC_Length, byte[] random_gene, byte[] cipp
         , byte[] Div_Seed, byte[] Data) throws
         EMException
 {
    throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }


 /**
  * 子应用密钥加载（从分散块加载）
  * */
 public byte[] m_CreateSubApplications(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Key_Decentralized_Marks, byte BeEx_Key_Decentralized_Marks, byte Province_Code, byte Sub_App_Index, byte Sub_App_Type, byte Sub_App_Lock_Logo, byte[] MAC_Length, byte[] Sub_App_Valid, byte[] Employee_Serial_Number, byte[] random_gene, byte[] cipp, byte[] Enterprise_ID, byte[] App_Serial_Number, byte[] Employee_ID, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level, byte[] Sub_App_Data, byte[] Mapping_Data) throws
         EMException
 {
    throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }


 /**
  * 子应用密钥加载（从磁盘加载）
  * */
  public byte[] m_UpdateSubApplications(byte Key_Block, byte Key_Type, byte Key_Ver,
                                      byte Key_Index, byte Key_Decentralized_Marks,
                                      byte Province_Code, byte Sub_App_Index,
                                      byte Sub_App_Type, byte Sub_App_Lock_Logo,
                                      byte Sub_App_Name_Length, byte[] MAC_Length,
                                      byte[] Sub_App_Valid,
                                      byte[] Employee_Serial_Number,
                                      byte[] random_gene, byte[] cipp,
                                      byte[] Enterprise_ID,
                                      byte[] App_Serial_Number, byte[] Employee_ID,
                                      byte[] Decentralized_Ver,
                                      byte[] BeEx_Decentralized_Level,
                                      byte[] Sub_App_Data) throws EMException
  {
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }

  /**
   * 更新子应用中密钥
   * */
  public byte[] m_UpdateSubApplicationsKey(byte Key_Block, byte Key_Type,
                                           byte Key_Ver,
                                           byte Key_Index, byte Sub_App_Type,
                                           byte Key_Decentralized_Marks,
                                           byte BeEx_Key_Decentralized_Marks,
                                           byte Province_Code,
                                           byte Sub_App_Index, byte[] MAC_Length,
                                           byte[] random_gene, byte[] cipp,
                                           byte[] Enterprise_ID,
                                           byte[] App_Serial_Number,
                                           byte[] Decentralized_Ver,
                                           byte[] BeEx_Decentralized_Level,
                                           byte[] Sub_App_Data,
                                           byte[] Mapping_Data) throws
          EMException
  {
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }

  /**
   * 子应用文件密钥导出
   * */
  public byte[] m_SubApplicationsExport(byte Key_Block, byte Key_Type,
                                        byte Key_Ver,
                                        byte Key_Index,
                                        byte Key_Decentralized_Level,
                                        byte BeEx_Decentralized_Level,
                                        byte[] MAC_Length,
                                        byte[] random_gene, byte[] cipp,
                                        byte[] Div_Seed, byte[] BeEx_Div_Seed,
                                        byte[] Prefix_Data, byte[] Suffix_data,
                                        byte[] Key_Group, byte[] Mapping_Data) throws
          EMException
  {
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }

  /**
   * 子应用数据密钥导出
   * */
  public byte[] m_generalDataKeyExport(byte Key_Block,
                                       byte Key_Type, byte Key_Ver,
                                       byte Key_Index,
                                       byte Key_Decentralized_Level,
                                       byte BeEx_Decentralized_Level,
                                       byte Calc_Marks, byte Filled_Marks,
                                       byte Algorithm_Marks,
                                       byte MAC_Algorithm_Marks,
                                       byte MAC_Marks,
                                       byte Decentralized_Marks,
                                       byte[] MAC_Length, byte[] random_gene,
                                       byte[] cipp, byte[] Input_Format_Data,
                                       byte[] Output_Format_Data,
                                       byte[] Div_Seed,
                                       byte[] BeEx_Div_Seed, byte[] Prefix_Data,
                                       byte[] Suffix_data, byte[] Key_Group,
                                       byte[] Mapping_Data) throws EMException
  {
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }

  /**
   * Sent Raw Data
   * */
  public byte[] sent_Raw_Data(byte[] Raw_Data) throws EMException
  {
     // The raw data is not forwarded anywhere; the call always ends in KM_EM_NOT_SUPPORTED.
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }

  /**
   * 生成MAC A 算法
   * */
  public byte[] m_generalCMAC21(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index
           , byte CalcA_Marks, byte CalcB_Marks, byte CalcC_Marks, byte Alg_Marks
           , byte Pad_Marks, byte Div_Lvl, int Div_Len, int Dat_Len, int Sen_Len
           , byte[] ICV, byte[] Sen, byte[] Div, byte[] Dat) throws EMException
  {
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }

  /**
   * 加载密钥和密钥索引
   * */
  public byte[] m_ImportKey(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte[] Key) throws
          EMException
  {
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }

  /**
   * 加密、解密算法扩展·2重子密钥
   * */
  public byte[] m_generalEncAndDecEx(byte Key_Block
                                        , byte Key_Type
                                        , byte Key_Ver
                                        , byte Key_Index
                                        , byte Calc_Marks
                                        , byte Algorithm_Marks
                                        , byte Filled_Marks
                                        , byte Decentralized_Level
                                        , byte[] random_gene
                                        , byte[] Div_Seed
                                        , byte[] Data) throws EMException
  {
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }


  /**
   * 空中接口MAC算法
   * */
 public byte[] m_generalAirMACEx(byte  Key_Block
                                 , byte  Key_Type
                                 , byte  Key_Ver
                                 , byte  Key_Index
                                 , byte  Calc_Marks
                                 , byte  Algorithm_Marks
                                 , byte  Filled_Marks
                                 , byte  Decentralized_Level
                                 , int MAC_Length
                                 , byte[]   random_gene
                                 , byte[]   Div_Seed
                                 , byte[]   Data ) throws EMException
 {
    throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }

 /**
  * 子应用数据密钥导出修改
  * */
 public byte[] m_generalDataKeyExportEx(byte Key_Block,
                                        byte Key_Type, byte Key_Ver,
                                        byte Key_Index,
                                        byte Key_Decentralized_Level,
                                        byte BeEx_Decentralized_Level,
                                        byte Calc_Marks, byte Filled_Marks,
                                        byte Algorithm_Marks,
                                        byte MAC_Algorithm_Marks,
                                        byte MAC_Marks,
                                        byte Decentralized_Marks,
                                        byte[] MAC_Length, byte[] random_gene,
                                        byte[] cipp, byte[] Input_Format_Data,
                                        byte[] Output_Format_Data,
                                        byte[] Div_Seed,
                                        byte[] BeEx_Div_Seed, byte[] Prefix_Data,
                                        byte[] Suffix_data, byte[] Key_Group,
                                        byte[] Mapping_Data) throws EMException
 {
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }



 /***********************************  以下为OTA相关接口 **********************************************/
 public byte[] m_KeyExportCmOta(byte Key_Block
                                   , byte Key_Type
                                   , byte Key_Ver
                                   , byte Key_Index
                                   , byte Div_Lvl
                                   , byte Cal_Marks
                                   , int Div_Len
                                   , byte[] Div
                                   ) throws
         EMException
 {
     // The OTA key export shares the same outcome as the compatibility commands above.
     throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }

 public byte[] m_KeyCheckCmOta(byte CalFlg
                                  , byte DivLvl
                                  , byte[] Div
                                  , byte[] Key
                                  , byte[] Dat
                                  ) throws
         EMException

 {
    throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
 }

  public byte[] m_ReloadSubApplicationsKey(byte Key_Block, byte Key_Type,
                                          byte Key_Ver,
                                          byte Key_Index, byte Sub_App_Type,
                                          byte Key_Decentralized_Marks,
                                          byte BeEx_Key_Decentralized_Marks,
                                          byte Province_Code,
                                          byte Sub_App_Index, byte[] MAC_Length,
                                          byte[] random_gene, byte[] cipp,
                                          byte[] Enterprise_ID,
                                          byte[] App_Serial_Number,
                                          byte[] Decentralized_Ver,
                                          byte[] BeEx_Decentralized_Level,
                                          byte[] Sub_App_Data,
                                          byte[] Mapping_Data) throws
          EMException
  {
      throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
  }
}
