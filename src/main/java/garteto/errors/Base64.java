/*
 * Decodes Base64 text with the MIME decoder, which skips characters outside the Base64 alphabet
 * such as line breaks, and turns a decoding failure into a StorageException.
 */
package garteto.errors;

/**
 * Base64 decoding for the billing signature check; bad input is a StorageException.
 */
public class Base64
{
    public static byte[] decode(String s) throws StorageException
    {
        try
        {
            return java.util.Base64.getMimeDecoder().decode(s);
        }
        catch (IllegalArgumentException e)
        {
            throw new StorageException(e.getMessage());
        }
    }
}
