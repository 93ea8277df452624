package com.taldetor.android.fishguard.billing;

import android.os.Handler;

import garteto.game.EditorScreen;

public class BillingController {
    protected EditorScreen appController;
    protected String purchasePayload;
    protected int responseCode;

    protected Handler handler;

    public BillingController(EditorScreen a, Handler handler) {
        this.appController = a;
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
