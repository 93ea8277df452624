/*
 * A view used as a repaint trigger. Other code in the package sets the pending flags, and onDraw
 * runs the shared SdkState redraw when a redraw is pending. AdRequestTask reads both flags to
 * decide whether to skip a request and only invalidate this view.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RedrawView extends View {
    boolean updatePending = false;
    boolean redrawPending = false;
    final AdController controller;
    
    public RedrawView(final AdController controller, Context context) {
        super(context);
        this.controller = controller;
    }
   
    void clearPending() {
        updatePending = false;
        redrawPending = false;
    }
    
    boolean hasUpdatePending() {
        return updatePending;
    }
    
    boolean hasRedrawPending() {
        return redrawPending;
    }
    
    //********************
    //***** Lifecycle
    //********************
    // Lifecycle -> UI methods
    
    /** Draw/Redraw the content in this container. */
    public void onDraw( Canvas g){
        super.onDraw( g);
        // New content
        if( redrawPending){
            SdkState.getInstance().redraw();
            updatePending = false;
            redrawPending = false;
        }
    }
    //********************
    //***** /Lifecycle
    //********************
}
