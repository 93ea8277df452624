/*
 * Polls the controller's device info until its load state is 1 or 10 seconds pass. Then it posts
 * an empty message to the ready handler, which decides whether the site is actually ready.
 */
package com.mobclix.android.sdk;

class WaitForReadyTask implements Runnable {
    final AdController controller;
    
    WaitForReadyTask(final AdController controller) {
        this.controller = controller;
    }
    
    public void run(){
        Long t = System.currentTimeMillis();
        try{
            while( controller.deviceInfo.getLoadState() != 1 && (System.currentTimeMillis() - t) < 10000L){
                // Empty
            }
        }catch( Exception e){
            // An exception while polling returns without notifying the ready handler.
            return;
        }     
        
        controller.readyHandler.sendEmptyMessage(0);
    }
}
