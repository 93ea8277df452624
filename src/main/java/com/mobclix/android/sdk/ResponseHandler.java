/*
 * Receives FetchTask's messages for one controller. On success it keeps the previous AdResponse as
 * lastAdResponse, stores and records the raw body, and parses it as JSON. If there is at least one
 * item, it builds a new AdResponse from the first one and clears the ad when that response is
 * invalid. On failure, every non-null listener gets onAdFailed with the error code.
 */
package com.mobclix.android.sdk;

import android.os.Handler;
import android.os.Message;

//Local Handlers
class ResponseHandler extends Handler{
     final AdController controller;   
     
     ResponseHandler(final AdController controller) {
         super();
         this.controller = controller;
     }
     
     public void handleMessage(Message m) {
         String type = m.getData().getString("type");     
         
         // Reset before the type check, so it applies to both success and failure messages.
         controller.requestTime = 0;
         
         if (type.equals("success")) {
             String trace = controller.tracer.getValue(controller.sessionId, SdkConfigKeys.TRACE_KEY);
             trace = controller.tracer.beginStep(trace, "handle_response");
             if(controller.adResponse != null){
                 controller.lastAdResponse = controller.adResponse;
             }
             try{
                 trace = controller.tracer.beginStep(trace, "a_decode_json");
                 controller.responseBody = m.getData().getString("response");
                 controller.tracer.record(controller.responseBody, "raw_json", controller.sessionId);
                 controller.jsonParser = new JsonParser(controller.responseBody, 0);
                 // With no parsed items, adResponse keeps its current value.
                 if(controller.jsonParser.count() >= 1){
                     controller.tracer.record(controller.jsonParser.getFirst(), "decoded_json", controller.sessionId);
                     controller.adResponse = new AdResponse(controller, controller.jsonParser.getFirst(), false);
                     if (!controller.adResponse.isValid()) {
                         controller.clearAd("");
                     }
                 }
                 trace = controller.tracer.endStep(trace);
             }catch(Exception e){
                 trace = controller.tracer.endStep(trace);
                 // The two endStep calls close the a_decode_json step and then handle_response,
                 // before the session trace is reset and the ad cleared.
                 trace = controller.tracer.endStep(trace);
                 controller.tracer.reset(controller.sessionId);
                 controller.clearAd("");
             }
         }
         else if (type.equals("failure")) {
             int errorCode = m.getData().getInt("errorCode");
             for(AdViewListener listener : controller.listeners){
                 if (listener != null){
                     listener.onAdFailed(controller, errorCode);
                 }
             }
         }
     }
 }
