/** Stand-in for the TalkingData game analytics SDK: records each call to the log (not the real SDK; see README). */
package com.tendcloud.tenddata;

import android.util.Log;

/** The player's TalkingData account. Each call is written to the log under the tag "TalkingData". */
public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS
    }

    private static final String TAG = "TalkingData";

    private TDGAAccount() {
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TAG, "TDGAAccount.setAccount " + accountId);
        return new TDGAAccount();
    }

    public void setAccountType(AccountType type) {
        Log.i(TAG, "TDGAAccount.setAccountType " + type);
    }
}
