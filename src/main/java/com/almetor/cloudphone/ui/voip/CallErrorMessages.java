/*
 * Turns a call failure code from the SDK into a string resource ID for the call screen. It uses a
 * fixed table that a static block fills once, and any code missing from the table gets the generic
 * R.string.ec_voip_call_fail.
 */
package com.almetor.cloudphone.ui.voip;

import android.util.SparseIntArray;

import com.almetor.cloudphone.R;

public class CallErrorMessages {

    /**
     * Keys are failure codes and values are string resource IDs. Entries are only added in the
     * static block below.
     */
    private static final SparseIntArray errorMessages = new SparseIntArray();
    static {
        errorMessages.put(175603,
                R.string.ec_voip_calling_refuse);
        errorMessages.put(175404,
                R.string.ec_voip_calling_notfound);
        errorMessages.put(175408,
                R.string.ec_voip_calling_timeout);
        errorMessages.put(175409,
                R.string.ec_voip_calling_no_answer);
        errorMessages.put(175486, 
            R.string.ec_voip_calling_busy);
        errorMessages.put(175488,
                R.string.ec_voip_call_error);
        
        errorMessages.put(175700,
                R.string.ec_voip_call_fail_connection_failed_auth);
        errorMessages.put(175702,
                R.string.ec_voip_call_fail_not_find_appid);
        errorMessages.put(175704,
                R.string.ec_voip_call_fail_not_online_only_call);

        errorMessages.put(175705,
                R.string.ec_voip_call_auth_failed);

        errorMessages.put(175707,
                R.string.ec_meeting_not_exist);

        errorMessages.put(175708,
                R.string.ec_meeting_pass_error);
        
        errorMessages.put(175710,
                R.string.ec_voip_call_fail_no_pay_account);
        
        
    }

    public static int getErrorMessageRes(int errorCode) {
        // The indexOfKey test is needed because SparseIntArray.get returns 0 for a missing key,
        // which is not a usable resource ID. For example, 175408 yields
        // R.string.ec_voip_calling_timeout, while an unlisted 175999 yields
        // R.string.ec_voip_call_fail.
        return errorMessages != null
                && errorMessages.indexOfKey(errorCode) >= 0 ? errorMessages
                .get(errorCode) : R.string.ec_voip_call_fail;
    }

}
