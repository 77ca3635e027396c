/*
 * Shows a single-picture banner in a BannerView, which is either supplied by the caller, placed in
 * a container on show, or added to the activity content at a BannerType position. load takes the
 * next ad from the cached batch or requests a new batch through LeAd.reqBanner. setImage then
 * downloads the picture with Glide, sets READY and fires onLoaded. A show asked for while loading
 * is held in showNextLoad and run when the picture arrives. The first show starts a one-second
 * timer that loads the next ad, and clicks open the link, record a click stat and fire onClicked.
 */
package com.lz.ads.ad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lz.ads.LeAd;
import com.lz.ads.listener.BannerExtraListener;
import com.lz.ads.listener.BannerListener;
import com.lz.ads.listener.ListenersForeach;
import com.lz.ads.model.ClickType;
import com.lz.ads.network.response.AdResponse;
import com.lz.ads.view.BannerView;
import com.lz.network.IServiceCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BannerAd extends Ad<BannerListener> {

    protected ViewGroup bannerContainer;
    protected BannerView bannerView;

    /**
     * Cleared by the first show that passes its guards, so the preload timer starts at most once
     * per instance.
     */
    boolean first = true;

    /**
     * Disposed by show, hide and onDestroy whenever it is non-null.
     */
    protected Disposable refresher;

    /**
     * Set by show during LOADING, cleared by hide, and used up by the image callback in setImage.
     */
    boolean showNextLoad = false;

    /**
     * The caller's view is neither hidden nor added to a layout here, and bannerContainer stays
     * null, so isShowing depends only on the flag.
     */
    public BannerAd(Activity activity, BannerView bannerView) {
        this.activity = activity;
        this.bannerView = bannerView;
        this.bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdLink();
                if (adInfo != null) {
                    LeAd.getInstance().clickStat(adInfo.adID, ClickType.main);
                }
                listeners.foreach(new ListenersForeach<BannerListener>() {
                    @Override
                    public void onListener(BannerListener listener) {
                        listener.onClicked();
                    }
                });
            }
        });
    }

    /**
     * The view is created here but enters the container only on show, which first removes all of
     * the container's children.
     */
    public BannerAd(Activity activity, ViewGroup bannerContainer) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;

        bannerView = new BannerView(activity);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdLink();
                if (adInfo != null) {
                    LeAd.getInstance().clickStat(adInfo.adID, ClickType.main);
                }
                listeners.foreach(new ListenersForeach<BannerListener>() {
                    @Override
                    public void onListener(BannerListener listener) {
                        listener.onClicked();
                    }
                });
            }
        });
    }

    /**
     * TOP and BOTTOM span the screen width with a height of 20% of it. For example, a 1080x1920
     * screen gives height 216, and BOTTOM sets y to 1920 - 216 = 1704.
     */
    public BannerAd(Activity activity, BannerType type, int... args) {
        this.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerView = new BannerView(activity);
        switch (type) {
            case TOP:
                layoutParams.width = width;
                layoutParams.height = (int) (width * 0.2);
                bannerView.setX(0);
                bannerView.setY(0);
                break;
            case BOTTOM:
                layoutParams.width = width;
                layoutParams.height = (int) (width * 0.2);
                bannerView.setX(0);
                bannerView.setY(height - layoutParams.height);
                break;
            case CUSTOM:
                // args: width, height, x, y
                if (args.length == 4) {
                    layoutParams.width = args[0];
                    layoutParams.height = args[1];
                    bannerView.setX(args[2]);
                    bannerView.setY(args[3]);
                }
                // With any other number of args the view keeps MATCH_PARENT size and its default
                // position.
                break;
        }
        // Hidden before it is added to the content, so nothing appears until show.
        bannerView.hide();
        activity.addContentView(bannerView, layoutParams);

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAdLink();
                if (adInfo != null) {
                    LeAd.getInstance().clickStat(adInfo.adID, ClickType.main);
                }
                listeners.foreach(new ListenersForeach<BannerListener>() {
                    @Override
                    public void onListener(BannerListener listener) {
                        listener.onClicked();
                    }
                });
            }
        });
    }

    /**
     * Stops any refresh first, then gives extended listeners their onDestroy.
     */
    public void onDestroy() {
        super.onDestroy();

        if (refresher != null) {
            refresher.dispose();
        }

        listeners.foreach(new ListenersForeach<BannerListener>() {
            @Override
            public void onListener(BannerListener listener) {
                if (listener instanceof BannerExtraListener) {
                    ((BannerExtraListener) listener).onDestroy();
                }
            }
        });
    }

    @Override
    public void load() {
        // With no live activity nothing happens, and the status is left unchanged.
        if (activity != null && !activity.isDestroyed()) {
            setAdStatus(AdStatus.LOADING);
            // Each load uses up one cached ad. A batch of 3 serves three loads before the next
            // network request.
            if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                adInfo = adResponse.ads.remove(0);
                setImage(adInfo.adPic);
            } else {
                LeAd.getInstance().reqBanner(new IServiceCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse adResponse) {
                        // A successful reply with no ads changes nothing: the status stays
                        // LOADING, no listener is called, and any deferred show stays pending.
                        if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                            BannerAd.this.adResponse = adResponse;
                            adInfo = BannerAd.this.adResponse.ads.remove(0);
                            setImage(adInfo.adPic);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Once FAILED, isLoading is false, so later show calls are no longer
                        // deferred.
                        setAdStatus(AdStatus.FAILED);
                        listeners.foreach(new ListenersForeach<BannerListener>() {
                            @Override
                            public void onListener(BannerListener listener) {
                                listener.onError();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        // A show requested while the picture is still loading is completed by setImage.
        if (isLoading()) {
            showNextLoad = true;
            return;
        }
        // adResponse is set only by a successful request, so before the first one show does
        // nothing.
        if (activity != null && !activity.isDestroyed() && adResponse != null) {
            setShowing(true);

            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerView);
            }
            bannerView.show();
            if (adInfo != null) {
                // One page-view stat per show that passes the guards.
                LeAd.getInstance().pvStat(adInfo.adID);
            }
            listeners.foreach(new ListenersForeach<BannerListener>() {
                @Override
                public void onListener(BannerListener listener) {
                    listener.onOpened();
                }
            });

            if (refresher != null) {
                refresher.dispose();
            }

            // Preload the next ad one second after the first show
            if (first) {
                first = false;
                // The timed load runs on the main thread. Because this subscription is not kept in
                // refresher, hide and onDestroy do not cancel it. That load replaces adInfo and,
                // when the picture arrives, the displayed image, so later clicks use the new ad's
                // link.
                Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        load();
                    }
                });
            }
        }
    }

    @Override
    public boolean isShowing() {
        // With a bannerContainer, also requires bannerView to be its direct child.
        return super.isShowing() && (bannerContainer == null || bannerView.getParent() == bannerContainer);
    }

    @Override
    public void hide() {
        // The view is hidden but stays in bannerContainer. A show still waiting for its picture
        // is dropped.
        showNextLoad = false;
        // Hides only after a response has arrived. Otherwise it just drops the pending show.
        if (activity != null && !activity.isDestroyed() && adResponse != null) {
            setShowing(false);
            bannerView.hide();
            listeners.foreach(new ListenersForeach<BannerListener>() {
                @Override
                public void onListener(BannerListener listener) {
                    listener.onClosed();
                }
            });
            if (refresher != null) {
                refresher.dispose();
            }
        }
    }

    /**
     * The picture is sized to its parent's current size once the parent has been laid out; before
     * that it keeps its layout's size. The memory cache is skipped and the decoded resource is
     * kept on disk. READY and onLoaded come only once the image arrives.
     */
    public void setImage(String imageUrl) {
        if (activity != null && !activity.isDestroyed()) {
            bannerView.imgPic.setVisibility(View.VISIBLE);
            // A width of 0 means the parent has not been laid out yet, so the layout's own size is
            // kept.
            if (((View) bannerView.imgPic.getParent()).getWidth() > 0) {
                bannerView.imgPic.getLayoutParams().width = ((View) bannerView.imgPic.getParent()).getWidth();
                bannerView.imgPic.getLayoutParams().height = ((View) bannerView.imgPic.getParent()).getHeight();
                bannerView.imgPic.requestLayout();
            }

            // Glide ties the request to the activity. Only onResourceReady is overridden, so a
            // failed download leaves the status at LOADING.
            Glide.with(activity).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    bannerView.imgPic.setImageDrawable(resource);
                    setAdStatus(AdStatus.READY);
                    listeners.foreach(new ListenersForeach<BannerListener>() {
                        @Override
                        public void onListener(BannerListener listener) {
                            listener.onLoaded();
                        }
                    });

                    // Runs after READY is set, so show passes its isLoading check instead of
                    // deferring again.
                    if (showNextLoad) {
                        showNextLoad = false;
                        show();
                    }
                }
            });
        }
    }
}
