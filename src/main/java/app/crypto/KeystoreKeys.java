package app.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.util.StringDecoder;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeystoreKeys {

    private static String keystoreProvider  = StringDecoder.decode(new byte[]{}, "");

    static final String algorithm =
            StringDecoder.decode(new byte[]{}, "");

    static final String blockModeValue =
            StringDecoder.decode(new byte[]{}, "");

    @NonNull
    public static final KeyGenParameterSpec keySpec = buildSpec(StringDecoder.decode(new byte[]{}, ""));

    /**
     * Builds the GenParameterSpec with the given key alias.
     */
    @NonNull
    private static KeyGenParameterSpec buildSpec(@NonNull String keyAliasValue) {
        return new KeyGenParameterSpec.Builder(
                keyAliasValue,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(256)
                .build();
    }

    /**
     * Validates the spec, generates its master key if it is missing
     * and returns the key alias.
     *
     * @param keySpec the {@link KeyGenParameterSpec} of the master key.
     * @throws GeneralSecurityException a problem occurs with key generation.
     * @throws IOException a problem occurs with the Keystore.
     */
    @NonNull
    public static String ensureKeyAlias(@NonNull KeyGenParameterSpec keySpec)
            throws GeneralSecurityException, IOException {

        validateSpec(keySpec);

        if (!aliasExists(keySpec.getKeystoreAlias())) {
            generateKey(keySpec);
        }

        return keySpec.getKeystoreAlias();
    }

    /**
     * Throws IllegalArgumentException if the spec does not conform to our encryption scheme.
     */
    private static void validateSpec(KeyGenParameterSpec keySpec) {

        if (keySpec.getKeySize() != 256) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, "")
                    + keySpec.getKeySize()
                    + StringDecoder.decode(new byte[]{}, "")
            );
        }

        if (keySpec.getBlockModes().equals(
                new String[]{StringDecoder.decode(new byte[]{}, "")})
        ) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, "")
                    + Arrays.toString(keySpec.getBlockModes())
            );
        }

        if (keySpec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, "")
                    + keySpec.getPurposes()
            );
        }

        if (keySpec.getEncryptionPaddings().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, "")
                    + Arrays.toString(keySpec.getEncryptionPaddings())
            );
        }
    }

    /**
     * Generate the master key per scheme.
     *
     * @param keySpec the {@link KeyGenParameterSpec} of the master key.
     * @throws GeneralSecurityException a problem occurs with key generation.
     */
    private static void generateKey(@NonNull KeyGenParameterSpec keySpec) throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);
        keyGenerator.init(keySpec);
        keyGenerator.generateKey();
    }

    /**
     * Helper method to check if an alias exists.
     */
    private static boolean aliasExists(@NonNull final String alias)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
        keyStore.load(null);
        return keyStore.containsAlias(alias);
    }


}
