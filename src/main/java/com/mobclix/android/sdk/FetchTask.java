/*
 * Fetches a URL over HTTP and reports the result to a Handler as a Message. Its Bundle has "type"
 * set to "success" with the body under "response", or to "failure" with an int "errorCode". A
 * status of 200 or 251 with an entity is read fully; any other outcome becomes a failure. For
 * status 251 without an entity, the failure code comes from a response header; otherwise it is
 * -503. Subclasses set the URL through setUrl before calling run.
 */
package com.mobclix.android.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

class FetchTask extends TimerTask implements Runnable {
    private String url;
    private Handler handler;
    
    FetchTask(String url, Handler handler){
        this.url    = url;
        this.handler= handler;
    }

    public void run(){
        // Runs before the empty-URL check, so device info preparation happens even when no request
        // is made.
        SdkState.info.ensureReady();
        
        // An empty URL, as produced when URL building fails, is reported as -503 without a network
        // call.
        if (url.equals("")) {
            sendFailure(-503);
            return;
        }

        BufferedReader in = null;
        String response = "";
        
        try {
            // CookieHttpClient.execute returns null on failure; the getEntity call then throws,
            // and the catch reports -503.
            HttpResponse httpResp = new CookieHttpClient(url).execute();
            HttpEntity  content = httpResp.getEntity();
            
            int statusCode = httpResp.getStatusLine().getStatusCode();
            
            if ( (statusCode == HttpStatus.SC_OK || statusCode == 251) && content != null) {
                in = new BufferedReader(new InputStreamReader(content.getContent()), 8000);
                String line = in.readLine();
                while (line != null){
                    // Lines are joined without separators, so line breaks in the body are dropped.
                    response += line;
                    line = in.readLine();
                }
                content.consumeContent();
                // An empty body sends no message of either type.
                if(!response.equals("")){
                    Message message = new Message();
                    Bundle  data = new Bundle();
                    data.putString("type", "success");
                    data.putString("response", response);
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }
            else {
                int err = -503;
                switch (statusCode) {
                case 251:
                    // Only the first X-Mobclix-Suballocation header value is read.
                    String errValue = httpResp.getFirstHeader("X-Mobclix-Suballocation")
                            .getValue();
                    if (errValue != null) {
                        // The header value is parsed as an int. A missing header or non-numeric
                        // value throws, and the outer catch reports -503 instead.
                        err = Integer.parseInt(errValue);
                    }
                    break;
                default:
                    break;
                }
                sendFailure(err);
                
            }
        } catch(Throwable   t) {
            sendFailure(-503);
        } finally{
            try {
                in.close();
            } catch (Exception e) {}
        }
    }
    
    void setUrl(String url){
        this.url = url;
    }

    private void sendFailure(int errorCode){
        Message message = new Message();
        Bundle  data = new Bundle();
        data.putString("type", "failure");
        data.putInt("errorCode", errorCode);
        message.setData(data);
        handler.sendMessage(message);
    }

}
