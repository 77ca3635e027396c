/*
 * Wraps the GDT SDK BannerView so it can be used as a BannerAd. The constructor stores the
 * activity and ids, then setBannerContainer builds a BannerView whose SDK callbacks are passed on
 * to every registered BannerListener. load() clears the ready flag and asks the SDK for an ad.
 * When an ad is received, the ad is marked ready, listeners get onLoaded, and show() runs at once,
 * so the banner appears in the container without a separate show call. hide() only makes the
 * container GONE, and isShowing() checks the container's visibility, the view's visibility and
 * whether the view is attached to the container.
 */
package com.lz.mediation.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lz.mediation.ad.BannerAd;
import com.lz.mediation.ad.listener.BannerListener;
import com.lz.mediation.util.CheckUtil;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class GDTBannerAd extends BannerAd {
    protected Activity activity;
    protected String appId;
    protected String posId;

    /**
     * The fields must be assigned before setBannerContainer runs, because that call builds the
     * BannerView from activity, appId and posId.
     */
    public GDTBannerAd(Activity activity, ViewGroup bannerContainer, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        setBannerContainer(bannerContainer);
    }

    protected BannerView bannerView;

    @Override
    public void setBannerContainer(ViewGroup bannerContainer) {
        super.setBannerContainer(bannerContainer);
        bannerView = new BannerView(activity, ADSize.BANNER, appId, posId);
        // 设置轮播时间
        bannerView.setRefresh(10);
        bannerView.setADListener(new BannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
                for (BannerListener listener : listeners.listeners) {
                    listener.onError(adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceiv() {
                // The ready flag is set before onLoaded, so listeners that check readiness inside
                // onLoaded see it as true.
                setReady(true);
                for (BannerListener listener : listeners.listeners) {
                    listener.onLoaded();
                }
                // Showing automatically puts the received banner into the container as soon as it
                // arrives.
                show();
            }

            @Override
            public void onADExposure() {
                for (BannerListener listener : listeners.listeners) {
                    listener.onOpened();
                }
            }

            @Override
            public void onADClosed() {
                for (BannerListener listener : listeners.listeners) {
                    listener.onClosed();
                }
            }

            @Override
            public void onADClicked() {
                for (BannerListener listener : listeners.listeners) {
                    listener.onClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
    }

    @Override
    public void show() {
        CheckUtil.checkNull(bannerContainer, "bannerContainer is null");
        bannerContainer.setVisibility(View.VISIBLE);
        // Clearing the container first detaches bannerView if it is already a child, so the
        // addView call does not fail because the view already has a parent.
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
    }

    @Override
    public void load() {
        CheckUtil.checkNull(bannerContainer, "bannerContainer is null");
        // Readiness is cleared first, so the ad reads as not ready until onADReceiv fires for this
        // request.
        setReady(false);
        bannerView.loadAD();
    }

    @Override
    public void hide() {
        CheckUtil.checkNull(bannerContainer, "bannerContainer is null");
        bannerContainer.setVisibility(View.GONE);
        // Listeners get onClosed from this call as well as from the SDK's onADClosed callback, so
        // they can receive it more than once.
        for (BannerListener listener : this.listeners.listeners) {
            listener.onClosed();
        }
    }

    @Override
    public boolean isShowing() {
        CheckUtil.checkNull(bannerContainer, "bannerContainer is null");
        // All three conditions must hold. After hide() the container is GONE, so this returns
        // false even though the view is still attached.
        return bannerContainer.getVisibility() == View.VISIBLE
                && bannerView.getVisibility() == View.VISIBLE
                && bannerView.getParent() == bannerContainer;
    }
}
