/*
 * Builds the ad-request URL from an AdController's device, site and listener data, then hands it
 * to the inherited HTTP fetch so the result reaches the handler passed in. run first checks the
 * controller's redraw view: when both an update and a redraw are pending, it only asks the view to
 * repaint and skips the request; otherwise it clears those flags. buildRequestUrl appends query
 * parameters in fixed groups. Each group is wrapped in a tracer step nested under a
 * "build_request" step, and the final URL is recorded under the controller's session. Each build
 * also advances the controller's viewStateId and uses up any extra parameters set through
 * setExtraParams.
 */
package com.mobclix.android.sdk;

import android.os.Handler;

import java.net.URLEncoder;

class AdRequestTask extends FetchTask{

    /**
     * Raw query fragment appended verbatim, without encoding, after the other parameters, so the
     * caller supplies the leading "&" and any encoding. It is reset to empty after every URL
     * build, so it applies to one request only.
     */
    String extraParams = "";    
    final AdController controller;
    
    AdRequestTask(final AdController controller, final Handler adReadyHandler){
        // The URL starts empty; run replaces it before the fetch. If building fails,
        // buildRequestUrl returns "" and FetchTask then reports failure code -503 without touching
        // the network.
        super("", adReadyHandler);  
        this.controller = controller;
    }
    
    public void run(){
        try {
            // With both flags set, the pending content only needs a repaint, so no network request
            // is made. postInvalidate is used because this runs off the UI thread.
            if (controller.redrawView != null &&
                    controller.redrawView.hasUpdatePending() &&
                    controller.redrawView.hasRedrawPending()) {
                controller.redrawView.postInvalidate();
                return;
            }
            // Any exception in this check is swallowed, so the request still proceeds.
            controller.redrawView.clearPending();
        } catch(Exception e) {}
        
        // setUrl must come before super.run, because FetchTask reads the URL at the start of run.
        setUrl(buildRequestUrl()); 
        super.run();
    } 
    
    void setExtraParams(String params){
        // Null is stored as "", so buildRequestUrl can compare with equals without a null check.
        this.extraParams = (params == null) ?  "" : params;
    }
    
    private String buildRequestUrl(){
        // The session's current trace becomes the parent, and every group step below nests under
        // the "build_request" step opened here.
        String parentTrace = controller.tracer.getValue(controller.sessionId, SdkConfigKeys.TRACE_KEY);
        String trace = parentTrace;
        parentTrace = controller.tracer.beginStep(parentTrace, "build_request");
        /** Start the query parameters with the base ad host. */
        StringBuffer    url   = new StringBuffer();
        StringBuffer    keywords  = new StringBuffer();
        String          keyword   = "";
        StringBuffer    queries  = new StringBuffer();
        try{
            // Start message
            trace = parentTrace;
            trace = controller.tracer.beginStep(trace, "ad_feed_id_params");
            url.append( controller.deviceInfo.getBaseUrl());
            // Platform
            url.append( "?p=android");
           
            /** Ad site/zone. */ 
            if( controller.adSpace.equals("")){
                // An empty ad space selects the device-id plus site-id form. A non-empty one is
                // sent alone as "a".
                url.append( "&i="  + URLEncoder.encode( controller.deviceInfo.getDeviceId(), "UTF-8"));  
                url.append( "&s="  + URLEncoder.encode( controller.siteId,     "UTF-8"));
            }else{
                url.append( "&a="  + URLEncoder.encode( controller.adSpace,     "UTF-8"));
            }
            trace = controller.tracer.endStep(trace);
            trace = controller.tracer.beginStep(trace, "software_env");
            /** Versions, identifiers and connection type. */
            url.append( "&av=" + URLEncoder.encode( controller.deviceInfo.getAppVersion(), "UTF-8"));
            url.append( "&u="  + URLEncoder.encode( controller.deviceInfo.getUid(), "UTF-8")); 
            url.append( "&andid="  + URLEncoder.encode( controller.deviceInfo.getAndroidId(), "UTF-8"));
            // These two use the one-argument URLEncoder.encode, which encodes with the platform
            // default charset rather than UTF-8.
            url.append( "&v="  + URLEncoder.encode( controller.deviceInfo.getApiVersion())); 
            url.append( "&ct=" + URLEncoder.encode( controller.deviceInfo.getConnectionType())); 
         
            trace = controller.tracer.endStep(trace);
            trace = controller.tracer.beginStep(trace, "hardware_env");

            // Hardware Info
            url.append( "&dm="    + URLEncoder.encode( controller.deviceInfo.getDeviceModel(), "UTF-8"));
            url.append( "&hwdm=" + URLEncoder.encode( controller.deviceInfo.getHardwareModel(), "UTF-8"));
            url.append( "&sv=" + URLEncoder.encode( controller.deviceInfo.getSdkVersion(), "UTF-8"));
            url.append("&ua=") .append( URLEncoder.encode(controller.deviceInfo.getUserAgent(), "UTF-8"));
            
            // The "jb" parameter is left out entirely when the check isn't possible, rather than
            // sent as 0.
            if (controller.deviceInfo.isJailbreakCheckable()) {
                if(controller.deviceInfo.isJailbroken()) {
                    url.append( "&jb=1");
                } else {
                    url.append( "&jb=0");
                }
            }
            
            trace = controller.tracer.endStep(trace);
            trace = controller.tracer.beginStep(trace, "ad_view_state_id_params");

            /** Ad view/refresh order. */
            url.append( "&o=" + controller.viewStateId);
            // The ordinal is sent before it is incremented, so consecutive builds carry
            // consecutive values, e.g. o=5 and then o=6 on the next request.
            controller.viewStateId = controller.viewStateId + 1;
            /** Preload on or off. */
            if( controller.displayMode==1 && SdkState.getInstance().isCached( controller.siteId)){
                url.append( "&ap=1");
            }else{
                url.append( "&ap=0");
            }
            if (controller.adSearch != null && !controller.adSearch.equals("")) {
                url.append("&as=").append(URLEncoder.encode(controller.adSearch));
            }
            if (controller.testRequest) {
                url.append("&t=1");
            }
            trace = controller.tracer.endStep(trace);
            trace = controller.tracer.beginStep(trace, "geo_lo");
            // A missing location arrives as the literal text "null", not a null reference, so "ll"
            // is omitted in that case.
            if(!controller.deviceInfo.getLatLon().equals("null")){
                url.append( "&ll="   + URLEncoder.encode( controller.deviceInfo.getLatLon(), "UTF-8"));
            }
            url.append( "&l="    + URLEncoder.encode( controller.deviceInfo.getLocale(), "UTF-8"));
         
                
            // mcc and mnc are appended between the geo_lo and keywords steps, outside any tracer
            // step. Both are skipped when null or the text "null".
            trace = controller.tracer.endStep(trace);
            if(controller.deviceInfo.getMcc() != null && !controller.deviceInfo.getMcc().equals("null")){
                url.append( "&mcc="  + URLEncoder.encode( controller.deviceInfo.getMcc(), "UTF-8"));
            }
            if(controller.deviceInfo.getMnc() != null && !controller.deviceInfo.getMnc().equals("null")){
                url.append( "&mnc="  + URLEncoder.encode( controller.deviceInfo.getMnc(), "UTF-8"));
            }
            /** Keywords and search terms. */
            trace = controller.tracer.beginStep(trace, "keywords");
            // Keywords are joined with an encoded comma and queries with an encoded plus. For
            // example, keywords "cars" and "red bikes" give &k=cars%2Cred+bikes, and queries "a"
            // and "b" give &q=a%2Bb.
            for(AdViewListener listener : controller.listeners){
                if (listener != null){
                    keyword = listener.getKeyword();
                }
                // Keywords
                keyword = (keyword==null) ?  "" : keyword;
                if( !keyword.equals("")){
                    if( keywords.length()==0){
                        keywords.append( "&k=" + URLEncoder.encode( keyword, "UTF-8"));
                    }else{
                        keywords.append( "%2C" + URLEncoder.encode( keyword, "UTF-8"));
                    }
                }
                
                // query terms
                String query=listener.getQuery();
                query = (query==null) ?  "" : query;
                if( !query.equals("")){
                    if( queries.length()==0){
                        queries.append("&q=").append(URLEncoder.encode(query,"UTF-8"));
                    }else{
                        queries.append("%2B").append(URLEncoder.encode(query,"UTF-8"));
                    }
                }
            }
            // Keywords and queries are collected in separate buffers, so "k" always precedes "q"
            // in the URL whatever the listener order.
            if( 0<keywords.length()){
                url.append( keywords);
            }
            trace = controller.tracer.endStep(trace);
            //query string
            trace = controller.tracer.beginStep(trace, "query");
            if(0<queries.length()){
                url.append(queries);
            }
            trace = controller.tracer.endStep(trace);
            /** Extra parameters. */
            trace = controller.tracer.beginStep(trace, "additional_params");
            if(controller.adUrl != null && !controller.adUrl.equals("")){
                url.append("&adurl=").append(URLEncoder.encode(controller.adUrl, "UTF-8"));
            } 
            // extraParams is never null here, because setExtraParams stores "" for null.
            if( !extraParams.equals("")){
                url.append( extraParams);
            }
            extraParams = "";
            
            // Each debug key present in DebugParams.params is sent under a shorter parameter name.
            // Values are cast to String, so a non-String value throws and the whole build returns
            // "".
            if( DebugParams.params!=null){
                if( DebugParams.params.containsKey("dbd")){
                    url.append( "&d="   + URLEncoder.encode( (String)DebugParams.params.get("dbd"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dec")){
                    url.append( "&e="   + URLEncoder.encode( (String)DebugParams.params.get("dec"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("den")){
                    url.append( "&r="   + URLEncoder.encode( (String)DebugParams.params.get("den"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dg")){
                    url.append( "&g="   + URLEncoder.encode( (String)DebugParams.params.get("dg"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("ddg")){
                    url.append( "&dg="  + URLEncoder.encode( (String)DebugParams.params.get("ddg"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dic")){
                    url.append( "&m="   + URLEncoder.encode( (String)DebugParams.params.get("dic"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dms")){
                    url.append( "&x="   + URLEncoder.encode( (String)DebugParams.params.get("dms"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("drl")){
                    url.append( "&j="   + URLEncoder.encode( (String)DebugParams.params.get("drl"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dac")){
                    url.append( "&c="   + URLEncoder.encode( (String)DebugParams.params.get("dac"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dci")){
                    url.append( "&ci="  + URLEncoder.encode( (String)DebugParams.params.get("dci"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dco")){
                    url.append( "&co="  + URLEncoder.encode( (String)DebugParams.params.get("dco"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("ddc")){
                    url.append( "&dc="  + URLEncoder.encode( (String)DebugParams.params.get("ddc"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("dpo")){
                    url.append( "&z="   + URLEncoder.encode( (String)DebugParams.params.get("dpo"), "UTF-8"));
                }
                if( DebugParams.params.containsKey("drg")){
                    url.append( "&re="  + URLEncoder.encode( (String)DebugParams.params.get("drg"), "UTF-8"));
                }
            }
            trace = controller.tracer.endStep(trace);
            // Closes the additional_params step and then the enclosing build_request step.
            parentTrace = controller.tracer.endStep(trace);
            controller.tracer.record(url.toString(), "request_url", controller.sessionId);
            return url.toString();
        }catch(Exception e){
            // On any failure, closes the current step and its parent, resets the session's trace
            // and falls through to return "".
            parentTrace = controller.tracer.endStep(trace);
            parentTrace = controller.tracer.endStep(parentTrace);
            controller.tracer.reset(controller.sessionId);
        }
        return "";
    }

    
}
