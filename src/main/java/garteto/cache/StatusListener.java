/*
 * Progress sink that getOrDownloadFile tells before a download starts.
 */
package garteto.cache;

public interface StatusListener
{
    void showMessage(String msg);
}
