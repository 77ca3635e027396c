/*
 * Extra callbacks an ad can fire beyond AdListener: teardown and the raw server response.
 */
package com.lz.ads.listener;

import com.lz.ads.network.response.AdResponse;

public interface AdExtraListener {
    void onDestroy();

    void onAdResponse(AdResponse response);
}
