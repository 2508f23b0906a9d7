/*
 * Encrypts and decrypts strings with a Tink AEAD primitive whose keyset is kept in shared
 * preferences and wrapped by a master key in the Android Keystore. The first getInstance call
 * builds the single instance: it registers the AEAD types, ensures the master key exists through
 * KeystoreKeys, and then builds the keyset manager. A value only round-trips if encrypt and
 * decrypt get the same associated data, and ciphertext travels as Base64 text.
 */
package app.crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;
import app.util.StringDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class KeystoreEncryptor {

    private static final String cipherSpecTag =
            StringDecoder.decode(new byte[]{}, "");

    private static final String keyTypeTag =
            StringDecoder.decode(new byte[]{}, "");



    /**
     * Created lazily by getInstance under the class lock; it stays null if construction throws, so
     * a later call tries again.
     */
    private static KeystoreEncryptor instance;

    private final Aead aead;
    private final String packageName;

    // Obtain the single instance of KeystoreEncryptor
    public static synchronized KeystoreEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new KeystoreEncryptor(context);
        }
        return instance;
    }

    private KeystoreEncryptor(Context context) throws GeneralSecurityException, IOException {
        // Registration has to happen before the keyset manager asks for an Aead primitive.
        AeadConfig.register();

        this.packageName = context.getPackageName(); // Get the current app's package name

        // Ensure the master key exists and get its alias
        String keyAlias = KeystoreKeys.ensureKeyAlias(KeystoreKeys.keySpec);

        // Initialize Aead encryptor
        this.aead = new AndroidKeysetManager.Builder()
                .withKeyTemplate(KeyTemplates.Template.DEFAULT.asTemplate())
                .withSharedPref(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(), StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + keyAlias)
                .build().getKeysetHandle().getPrimitive(Aead.class);
    }

    // General encryption (can specify AAD env)
    public String encrypt(String raw, String aad) throws GeneralSecurityException {
        byte[] inputBytes = raw.getBytes(StandardCharsets.UTF_8);
        // TextUtils.isEmpty turns both null and empty aad into null associated data, so those two
        // inputs decrypt each other's output.
        byte[] aadBytes = TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8);
        byte[] encryptedBytes = aead.encrypt(inputBytes, aadBytes);
        // Tink's Base64 output is read back in decrypt with the DEFAULT flags.
        return Base64.encode(encryptedBytes);
    }

    // General decryption (can specify AAD env)
    public String decrypt(String encryptedString, String aad) throws GeneralSecurityException {
        // Malformed Base64 fails here, before any decryption is tried.
        byte[] encryptedBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        byte[] aadBytes = TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8);
        // Per AEAD, this throws GeneralSecurityException if the ciphertext was altered, was made
        // under another key, or was made with different associated data.
        byte[] decryptedBytes = aead.decrypt(encryptedBytes, aadBytes);
        // Decodes the plaintext bytes as UTF-8, mirroring the encoding used in encrypt.
        return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(decryptedBytes)).toString();
    }


}
