/*
 * Codes are matched by ordinal, so the declaration order fixes each numeric value, and
 * CheckSupportRequest compares against RESULT_OK.ordinal(). For example, fromCode(7) and
 * fromCode(-1) both give RESULT_ERROR, the same as a real 6.
 */
package com.taldetor.android.fishguard.billing;

/**
 * Response codes returned by the billing service; unknown codes map to
 * {@link #RESULT_ERROR}.
 */
public enum ResponseCode {
    RESULT_OK, // 0
    RESULT_USER_CANCELED, // 1
    RESULT_SERVICE_UNAVAILABLE, // 2
    RESULT_BILLING_UNAVAILABLE, // 3
    RESULT_ITEM_UNAVAILABLE, // 4
    RESULT_DEVELOPER_ERROR, // 5
    RESULT_ERROR; // 6
    
    public static ResponseCode fromCode(int code){
        final ResponseCode[] values = ResponseCode.values();
        
        if (code < 0 || code >= values.length)
            return RESULT_ERROR;
        
        return values[code];
    }
}
