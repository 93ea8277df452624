/*
 * Base billing controller whose lifecycle and purchase methods are all empty, so any step a
 * subclass does not override is a no-op. Subclasses keep the last purchase's response code and
 * payload in the protected fields, and getResponseCode returns that code.
 */
package com.taldetor.android.fishguard.billing;

import android.os.Handler;

import garteto.game.GameController;

public class BillingController {
    protected GameController appController;
    protected String purchasePayload;
    protected int responseCode;

    protected Handler handler;

    public BillingController(GameController appController, Handler handler) {
        this.appController = appController;
        this.handler = handler;
    }
    
    public void start(){
        
    };
    
    public void initialize(){
        
    };
    
    public void purchase(int responseCode, float amount, String purchasePayload){
        
    }
    
    public void detach(){
        
    }
    
    public void close(){
        
    }
    
    public int getResponseCode() {
        return responseCode;
    }

}
