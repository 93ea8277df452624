/*
 * Checked exception for storage failures, with an optional detail message.
 */
package garteto.errors;

public class StorageException extends Exception
{
    public StorageException()
    {}
    
    public StorageException( String message )
    {
        super( message );
    }
}
