/*
 * Registers a Jasypt string encryptor bean named jasyptStringEncryptor and turns on encrypted
 * property resolution. The encryptor is built from the password in jasypt.encryptor.password, or a
 * built-in default when that property is unset, plus a fixed salt, 10000 key-obtention iterations
 * and Base64 output. The encrypt and decrypt helpers both go through stringEncryptor(), so a value
 * decrypts only under the same password, salt and iteration count it was encrypted with.
 */
package com.torvaren.wthr.config;

import com.ulisesbocchio.jasyptspringboot.annotation.EnableEncryptableProperties;

import org.jasypt.encryption.StringEncryptor;
import org.jasypt.encryption.pbe.PooledPBEStringEncryptor;
import org.jasypt.encryption.pbe.config.SimpleStringPBEConfig;
import org.jasypt.salt.StringFixedSaltGenerator;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Jasypt 설정.
 */
@Configuration
@EnableEncryptableProperties
public class JasyptConfig {
    /** 암호화 키 */
    @Value("${jasypt.encryptor.password:JASYPT_PASSWORD_PLACEHOLDER}")
    private String encKey = "JASYPT_PASSWORD_PLACEHOLDER";

    /**
     * Jasypt 설정.
     *
     * @return the string encryptor
     */
    @Bean("jasyptStringEncryptor")
    public StringEncryptor stringEncryptor() {
        PooledPBEStringEncryptor encryptor = new PooledPBEStringEncryptor();
        SimpleStringPBEConfig config = new SimpleStringPBEConfig();
        // The password is the only setting taken from configuration, so changing it makes every
        // value encrypted under the old password undecryptable.
        config.setPassword(encKey);
        config.setPoolSize(1);
        config.setSaltGenerator(new StringFixedSaltGenerator("fixedSalt"));
        config.setKeyObtentionIterations("10000");
        // Ciphertext is produced as Base64 text, and decrypt() expects its input in that same
        // form.
        config.setStringOutputType("base64");
        encryptor.setConfig(config);
        return encryptor;
    }

    /**
     * Returns the password as resolved at injection time, or the field's default when it is not
     * injected.
     */
    public String getKey() {
        return encKey;
    }

    /**
     * enc정보를 암호화
     *
     * @param string the string
     * @return the string
     */
    public String encrypt(String string){
        return stringEncryptor().encrypt(string);
    }

    /**
     * enc 정보를 복호화
     *
     * @param string the string
     * @return the string
     */
    public String decrypt(String string){
        return stringEncryptor().decrypt(string);
    }

}
