/*
 * Tests Security.verifyPurchase against a fresh 2048-bit RSA key pair. A SHA1withRSA signature of
 * the data must pass. Changed data, a flipped signature bit and an empty signature must fail, and
 * an unreadable key must throw IOException.
 */
package com.galvenix.FATamong.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void verifyPurchaseAcceptsOnlyTheSignatureOfTheKeysOwner() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"fat.role\",\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes());
        byte[] signed = signer.sign();
        String signature = Base64.encodeToString(signed, Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Replacing '1' with '2' turns purchaseState 1 into 2, so the signed bytes no longer
        // match.
        assertFalse(Security.verifyPurchase(key, data.replace('1', '2'), signature));
        // Flipping the lowest bit of the first byte corrupts the signature but keeps its length.
        signed[0] ^= 1;
        assertFalse(Security.verifyPurchase(key, data, Base64.encodeToString(signed, Base64.NO_WRAP)));
        assertFalse(Security.verifyPurchase(key, data, ""));
        // Data and signature are non-empty, so the call gets past the early empty check and the
        // bad key reaches the parser, which throws.
        assertThrows(IOException.class, () -> Security.verifyPurchase("bm90IGEga2V5", data, signature));
    }
}
