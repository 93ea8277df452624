/*
 * Wraps streams with AES using one fixed key built from a Base64 character array, so the data they
 * carry is written and read through the same key. The constructor picks the cipher. Each wrap call
 * re-initialises that single Cipher object in the needed mode before wrapping the stream.
 */
package garteto.cache;

import com.badlogic.gdx.utils.Base64Coder;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import garteto.utils.AppUtils;

import garteto.crashreport.CrashReporter;

public class CipherHelper
{
    private final char[] keyChars = { 'S', 'E', 'C', 'R', 'E', 'T', 'K', 'E', 'Y', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', 'A', 'A', '=', '=' };
    /**
     * Decoded once per instance during field initialisation, before the constructor body builds
     * the key from it.
     */
    private final byte[] keyBytes = Base64Coder.decode(this.keyChars);
    private Cipher cipher;
    private Key key;
    final CacheManager owner;

    public CipherHelper(CacheManager cacheManager)
    {
        this.owner = cacheManager;
        // The key is built outside the try, so it exists even when obtaining the cipher fails.
        this.key = new SecretKeySpec(this.keyBytes, "AES");
        try
        {
            this.cipher = Cipher.getInstance("AES");
            return;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return;
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
    }

    public InputStream decryptStream(InputStream stream)
    {
        try {
            // Init happens before wrapping, so the returned stream decrypts from its first byte; a
            // key error is reported, and the stream is still returned.
            this.cipher.init(Cipher.DECRYPT_MODE, this.key);

        }
        catch (InvalidKeyException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), this.owner.game.activity);
            e.printStackTrace();
        }
        return new CipherInputStream(stream, this.cipher);
    }

    public OutputStream encryptStream(OutputStream stream)
    {
        try {
            this.cipher.init(Cipher.ENCRYPT_MODE, this.key);
        } catch (InvalidKeyException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), this.owner.game.activity);
            e.printStackTrace();
        }
        // The caller must close the returned stream so that the final padded block is written out.
        return new CipherOutputStream(stream, this.cipher);
    }
}
