/*
 * Checks that JasyptConfig makes an ENC(...) property come back decrypted through the Spring
 * Environment, using the encryptor password that is supplied as a property.
 */
package com.torvaren.wthr.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class JasyptConfigTest {

    @Test
    void settingsDecryptWithTheConfiguredPassword() {
        // Only JasyptConfig is registered, so the decrypted value can come from no other
        // configuration of the application.
        new ApplicationContextRunner()
                .withUserConfiguration(JasyptConfig.class)
                // "wthr!2026" encrypted with the password "other-password"
                .withPropertyValues("jasypt.encryptor.password=other-password",
                        "spring.datasource.password=ENC(zlomaH839OMkU7342glqIQ==)")
                .run(context -> assertThat(context.getEnvironment().getProperty("spring.datasource.password"))
                        .isEqualTo("wthr!2026"));
    }
}
