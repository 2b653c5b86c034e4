package com.lorvinex.agendadasunhas;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the store with the app's RSA key.
 */
public class Security {

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the key. A key
     * that can't be decoded is an IOException.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
            throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey chave;
        try {
            byte[] chaveDecodificada = Base64.decode(base64PublicKey, Base64.DEFAULT);
            chave = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(chaveDecodificada));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Chave pública inválida", e);
        }
        try {
            Signature verificador = Signature.getInstance("SHA1withRSA");
            verificador.initVerify(chave);
            verificador.update(signedData.getBytes());
            return verificador.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }
}
