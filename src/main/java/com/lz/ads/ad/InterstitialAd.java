/*
 * A full-screen interstitial picture is added to the activity content at construction, hidden, and
 * made visible by show. load takes the next ad from the cached batch or requests a batch through
 * LeAd.reqChaping. setImage then fetches the picture with Glide, sets READY and fires onLoaded.
 * hide fires onClosed and starts loading the next ad at once, so each close prepares a
 * replacement. The close button calls hide, and taps elsewhere on the view open the ad link.
 */
package com.lz.ads.ad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lz.ads.LeAd;
import com.lz.ads.listener.InterstitialExtraListener;
import com.lz.ads.listener.InterstitialListener;
import com.lz.ads.listener.ListenersForeach;
import com.lz.ads.model.ClickType;
import com.lz.ads.network.response.AdResponse;
import com.lz.ads.view.InterstitialView;
import com.lz.network.IServiceCallback;

import io.reactivex.disposables.Disposable;

public class InterstitialAd extends Ad<InterstitialListener> {

    protected InterstitialView interstitialView;

    boolean first = true;

    protected Disposable refresher;

    boolean showNextLoad = false;

    /**
     * Adds the view hidden over the existing content, with MATCH_PARENT in both directions.
     */
    public InterstitialAd(Activity activity) {
        this.activity = activity;
        interstitialView = new InterstitialView(activity);
        interstitialView.hide();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(interstitialView, layoutParams);

        interstitialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdLink();
                if (adInfo != null) {
                    LeAd.getInstance().clickStat(adInfo.adID, ClickType.main);
                }
                listeners.foreach(new ListenersForeach<InterstitialListener>() {
                    @Override
                    public void onListener(InterstitialListener listener) {
                        listener.onClicked();
                    }
                });
            }
        });
        // Closing goes through hide, so it also fires onClosed and starts the next load.
        interstitialView.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }


    public void onDestroy() {
        super.onDestroy();

        if (refresher != null) {
            refresher.dispose();
        }

        listeners.foreach(new ListenersForeach<InterstitialListener>() {
            @Override
            public void onListener(InterstitialListener listener) {
                if (listener instanceof InterstitialExtraListener) {
                    ((InterstitialExtraListener) listener).onDestroy();
                }
            }
        });
    }

    /**
     * This follows the same path as BannerAd.load. A successful reply with no ads leaves the
     * status at LOADING.
     */
    public void load() {
        if (activity != null && !activity.isDestroyed()) {
            setAdStatus(AdStatus.LOADING);
            if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                adInfo = adResponse.ads.remove(0);
                setImage(adInfo.adPic);
            } else {
                LeAd.getInstance().reqChaping(new IServiceCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse adResponse) {
                        if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                            InterstitialAd.this.adResponse = adResponse;
                            adInfo = InterstitialAd.this.adResponse.ads.remove(0);
                            setImage(adInfo.adPic);
                        }
                    }

                    @Override
                    public void onFailure() {
                        setAdStatus(AdStatus.FAILED);
                        listeners.foreach(new ListenersForeach<InterstitialListener>() {
                            @Override
                            public void onListener(InterstitialListener listener) {
                                listener.onError();
                            }
                        });
                    }
                });
            }
        }
    }


    public void show() {
        // Repeat calls do nothing, so the page-view stat and onOpened happen once per show.
        if (isShowing()) {
            return;
        }
        // adStatus is not checked, so after hide's reload the view can be shown while the next
        // picture is still downloading.
        if (activity != null && !activity.isDestroyed() && adResponse != null) {
            setShowing(true);
            interstitialView.show();
            if (adInfo != null) {
                LeAd.getInstance().pvStat(adInfo.adID);
            }
            listeners.foreach(new ListenersForeach<InterstitialListener>() {
                @Override
                public void onListener(InterstitialListener listener) {
                    listener.onOpened();
                }
            });
        }
    }

    @Override
    public void hide() {
        // Makes hide a no-op when not showing, so onClosed and the reload run only once per show.
        if (!isShowing()) {
            return;
        }

        if (activity != null && !activity.isDestroyed() && adResponse != null) {
            setShowing(false);
            interstitialView.hide();
            listeners.foreach(new ListenersForeach<InterstitialListener>() {
                @Override
                public void onListener(InterstitialListener listener) {
                    listener.onClosed();
                }
            });
            if (refresher != null) {
                refresher.dispose();
            }

            // With ads left in the cached batch this takes the next one without a network request.
            load();
        }
    }

    public void setImage(String imageUrl) {
        if (activity != null && !activity.isDestroyed()) {
            // Unlike the banner, this sizes the picture to the parent's current size without
            // checking that the parent has been laid out.
            interstitialView.imgPic.getLayoutParams().width = ((View) interstitialView.imgPic.getParent()).getWidth();
            interstitialView.imgPic.getLayoutParams().height = ((View) interstitialView.imgPic.getParent()).getHeight();
            interstitialView.imgPic.requestLayout();

            // Uses the memory cache and stores the decoded resource on disk. No failure callback
            // exists, so a failed download leaves the status at LOADING.
            Glide.with(interstitialView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Log.i("MobclickAgent", "###############################le_interstitial:setImage");
                    interstitialView.imgPic.setImageDrawable(resource);
                    setAdStatus(AdStatus.READY);
                    listeners.foreach(new ListenersForeach<InterstitialListener>() {
                        @Override
                        public void onListener(InterstitialListener listener) {
                            listener.onLoaded();
                        }
                    });
                    // If show has already run and showing is still true, the call returns at its
                    // isShowing guard and no second open is reported.
                    if (showNextLoad || interstitialView.getVisibility() == View.VISIBLE) {
                        showNextLoad = false;
                        show();
                    }
                }
            });
        }
    }
}
