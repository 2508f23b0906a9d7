/*
 * Maps template names to Tink key templates; DEFAULT, the only constant, yields an AES-256-GCM
 * template.
 */
package app.crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

public class KeyTemplates {

    public enum Template {
        DEFAULT;

        public KeyTemplate asTemplate() {
            return AesGcmKeyManager.aes256GcmTemplate();
        }
    }
}
