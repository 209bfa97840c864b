/*
 * Signs and verifies text with RSA-PSS over SHA-256, taking keys and signatures as Base64 strings.
 * MakeSign decodes a PKCS#8 private key and VeriSign decodes an X.509 public key. Both report
 * failure through their return value instead of throwing. The Base64 helpers convert between the
 * encoded strings and raw bytes for both paths.
 */
package com.cyrevik.tapwater.manager.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class RsaUtils {
    private static final int KEY_SIZE = 2048;

    private static final String KEY_ALGORITHM = "RSA";

    private static final String PRIVATE_KEY = "privateKey";

    private static final String PUBLIC_KEY = "publicKey";

    //签名算法
    public static final String SIGNATURE_ALGORITHM = "SHA256" + "with" + KEY_ALGORITHM + "/PSS";
    //生成密钥对
    private static Map<String, String> createRSAKeys() {
        Map<String, String> keyPairMap = new HashMap<>();
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            // Keys are 2048-bit. The public and private keys are Base64 of their default
            // encodings, X.509 and PKCS#8, which are the formats the verify and sign paths decode.
            keyPairGenerator.initialize(KEY_SIZE, new SecureRandom());
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();
            String publicKeyString = byte2Base64String(publicKey.getEncoded());
            String privateKeyString = byte2Base64String(privateKey.getEncoded());
            keyPairMap.put(PUBLIC_KEY, publicKeyString);
            keyPairMap.put(PRIVATE_KEY, privateKeyString);
        } catch (Exception e) {
            // On failure the stack trace is printed and the returned map lacks the key entries.
            e.printStackTrace();
        }
        return keyPairMap;
    }

    /**
     * 加签
     * @param text 要传入的test
     * @param Key 私钥
     * @return Base64 签名，失败返回空串
     */
    public static String MakeSign(String text , String Key){
        try {
            final byte[] DATA = text.getBytes();//待签名数据
            byte[] key = base64String2Byte(Key);
            // 加载私钥
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key);
            //获取密钥工厂
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = factory.generatePrivate(keySpec);
            //实例化Signature
            final Signature Signatrue = Signature.getInstance("SHA256" + "with" + KEY_ALGORITHM + "/PSS");
            // PSS parameters are a SHA-256 digest, MGF1 with SHA-256, a 32-byte salt equal to the
            // digest length, and trailer field 1.
            PSSParameterSpec pssParameterSpec = new PSSParameterSpec(
                    "SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1);
            Signatrue.setParameter(pssParameterSpec);
            //初始化Signature
            Signatrue.initSign(privateKey);
            //写入待签名数据
            Signatrue.update(DATA);
            //获取签名
            byte[] SignatrueBytes = Signatrue.sign();
            return byte2Base64String(SignatrueBytes);
        } catch (Exception e){
            // Any exception, such as a malformed key, an unsupported algorithm or null text,
            // yields "", so callers must check for an empty result.
            return "";
        }
    }

    /**
     * 验签
     * @param text 数据字符串
     * @param signature 签名
     * @param publicKeyStr 公钥
     * @return 合法
     */
    public static boolean VeriSign(String text, String signature , String publicKeyStr) {
        try {
            byte[] sign = base64String2Byte(signature);
            // 还原公钥，X509EncodedKeySpec 用于构建公钥的规范
            X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(base64String2Byte(publicKeyStr));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey publicKey = keyFactory.generatePublic(encodedKeySpec);

            Signature verify = Signature.getInstance(SIGNATURE_ALGORITHM);
            verify.initVerify(publicKey);
            verify.update(text.getBytes(StandardCharsets.UTF_8));

            // Returns false for a mismatched signature, and also for any exception while decoding
            // the key or the signature.
            return verify.verify(sign);
        } catch (Exception e){
            return false;
        }
    }

    public static byte[] base64String2Byte(String base64Key) {
        return Base64.decodeBase64(base64Key);
    }

    public static String byte2Base64String(byte[] bytes) {
        Base64 base64 = new Base64();
        return new String(base64.encode(bytes));
    }

    public static byte charToByte(char c) {
        // Returns the position of c in the uppercase hex alphabet, so 'A' gives 10 and '7' gives
        // 7. Lowercase or non-hex characters give -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static void main(String[] args) {
        // Logs every installed security provider, one per line, under an empty tag.
        Provider[] providers = Security.getProviders();
        for (int x = 0 ; x < providers.length ; x ++ ){
            Log.d("", "main: " + providers[x] );
        }
    }
}
