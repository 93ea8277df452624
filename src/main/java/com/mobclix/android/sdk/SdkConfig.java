/*
 * Static holder of package-wide settings: name tags, a maximum count of 100 and a retry count of 5
 * set in the static block, a null cache directory, mode constants 1 and -1, flags, and a counter
 * read through getCounter.
 */
package com.mobclix.android.sdk;

import java.io.File;

public class SdkConfig{
    static  SdkState    sdkState    = SdkState.getInstance();
    static  String      name        = "mobclix";
    static  String      analyticsTag= "analytics";
    private static int         maxCount;
    private static int         retryCount;
    private static File        cacheDir;
 
    
    static{
        cacheDir   = null;             
        maxCount    = 100;
        retryCount  = 5;
    }
    
    static int getCounter(){
    	return counter;
    }
    
    static boolean debugEnabled = false;
    static boolean testMode     = false;

    static int counter = 0;
    static int state   = 0;
    static int modeOn  = 1;
    static int modeOff = -1;
    
    static String          userAgent   = null;
    static int flags = 0;
}
