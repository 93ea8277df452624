/*
 * Callback fired by the refresh thread after user registration succeeds.
 */
package garteto.cache;

public interface CompletionListener
{
    void onComplete();
}
