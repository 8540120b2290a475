/*
 * Static helpers for encryption and digests: RSA encryption of a string with a built-in public
 * key, returned as Base64 text; MD5 and SHA-256 digests of bytes, strings and files; and a chained
 * XOR over a byte array. The MD5 helpers share the same hex formatting, two lowercase digits per
 * byte. The RSA and digest helpers mostly report failure through their return value, an empty
 * string, null or the input, rather than by throwing.
 */
package com.lib.common.tool;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 加密算法类
 * 
 * <p>功能提供：</p>
 *<li>1. RSA加密</li>
 *<li>2. MD5加密</li>
 *<li>3. 求文件的MD5值</li>
 */
public final class CryptoUtil {
	/**
	 * RSA加密, 用公钥对字符串进行加密
	 * @param srcStr 待加密的字符串
	 * @return 字符串的加密结果
	 */
    public static String rsaEncrypt(String srcStr) {
        // Null and empty input give an empty string, the same value the catch returns on failure,
        // so callers cannot tell the two apart.
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfy+D77jwdW9559t7mNFk47d/uwhNzl8oqHH6FgreTFyEE9c1v3jjWV3enRRLLLlu+ufK/u9dnnR05GRPqDThVSDHUwVfQ/jnLaMrxEEzFOAYfQsllE4jGXzfDrA5SlAffBl+/zxZuBv7S72oiP+CMW0CUBIR3zdaai9FrHIVDRQIDAQAB";
        try {
            // X509EncodedKeySpec expects the Base64-decoded key bytes in X.509
            // SubjectPublicKeyInfo form.
            byte[] keyBytes = Base64Util.decode(pubKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding caps the plaintext at the modulus size minus 11 bytes, so longer
            // UTF-8 input makes doFinal throw and the method return an empty string. The padding
            // is random, so the same input encrypts differently on each call.
            byte[] dst = cipher.doFinal(srcStr.getBytes("UTF-8"));
            return Base64Util.encode(dst);
            
        } catch (Exception e) {
            return "";
        }
    }
    
	/**
	 * MD5加密, 输出MD5加密结果的十六进制表示的字符串
	 * @param message 待加密的字符数组
	 * @return 字符串的加密结果
	 */
    public static String md5Hex(byte[] message) {
        try {
            // Null or empty input skips hashing and falls through to return null.
            if(message != null && message.length > 0){
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(message);
                byte[] digest = md.digest();
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0..255 before formatting, e.g.
                    // byte -1 becomes 255 and prints ff; values below 16 print one digit, so a 0
                    // is prepended, giving 32 hex characters in all.
                    String result = Integer.toHexString(0xFF & digest[i]);
                    if (result.length() == 1) {
                        hexString.append("0");
                    }
                     hexString.append(result);
                 }
                return hexString.toString();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Works in place with chained XOR: each byte is XORed with the previous output byte, the first
     * with the seed. For data {1, 2} and seed 3: 3^1 = 2, then 2^2 = 0, giving {2, 0}. The
     * argument array itself is changed and returned.
     */
    public static byte[] xorBytes(byte[] data, byte xorString){
        byte lastXOr = xorString;
        for(int i = 0 ; i < data.length ; i++){
            data[i] = (byte) (lastXOr ^ data[i]);
            lastXOr = data[i];
        }
        return data;
    }
    
    /**
     * 将传入的加密源的字节转换成MD5加密，并输出MD5加密结果的十六进制表示的字符串
     * @param srcStr 待加密的源字符串
     * @return 字符串的加密结果
     */
    public static String md5HexOfString(String srcStr){
        if (srcStr == null) {
            return null;
        }
        try {
           // An empty string also gives null, because md5Hex rejects zero-length input.
           return md5Hex(srcStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }
    
    /**
	 * SHA-256加密，输出SHA-256加密结果的字节表示
	 * @param input 待加密的字符数组
	 * @return 字符串的加密结果
	 */
    public static byte[] sha256(byte[] input) {
        try{
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input);
            return md.digest();
            }catch (NoSuchAlgorithmException e) {
        }
        // If SHA-256 is unavailable the input array itself comes back instead of a 32-byte digest.
        return input;
    }
    
    /**
	 * 求文件的MD5值，输出文件的MD5值的十六进制表现的字符串
	 * @param filePath 文件的路径
	 * @return 文件的MD5值
	 */
    public static String md5OfFile(String filePath){
        MessageDigest digester;
        String result = null;
        FileInputStream fis = null;
        try{
            digester = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(new File(filePath));
            byte[] bytes = new byte[2048];
            int byteCount;
            // Reads in 2048-byte chunks so a large file is hashed without loading it whole; update
            // takes only byteCount bytes because the last read may fill the buffer partly.
            while((byteCount = fis.read(bytes)) != -1)
            {
               digester.update(bytes, 0, byteCount);
            }
	    	byte[] digest = digester.digest();
	        StringBuffer hexString = new StringBuffer();
	        for (int i = 0; i < digest.length; i++) {
	            String hex = Integer.toHexString(0xFF & digest[i]);
	            if (hex.length() == 1) {
	                hexString.append("0");
	            }
	            hexString.append(hex);
	        }
	        result = hexString.toString();
        }catch (Throwable e) {
        }finally{
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
        }
        
        // Stays null when the file is missing or unreadable, since the catch leaves result unset.
        return result;
    }

}
