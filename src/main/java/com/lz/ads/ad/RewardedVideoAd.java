/*
 * Shows a full-screen rewarded video ad over an activity. load() takes the next ad from a cached
 * server response, or requests a new one, and feeds its video and image into a single shared view.
 * The video player's prepare callback and the image loader each set the status and notify
 * listeners, so readiness arrives asynchronously after load() returns. show() attaches and reveals
 * the view and sends a pvStat. hide() detaches it, notifies listeners and at once calls load() to
 * prepare the next ad.
 */
package com.lz.ads.ad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lz.ads.LeAd;
import com.lz.ads.listener.ListenersForeach;
import com.lz.ads.listener.RewardedVideoExtraListener;
import com.lz.ads.listener.RewardedVideoListener;
import com.lz.ads.model.ClickType;
import com.lz.ads.network.response.AdResponse;
import com.lz.ads.view.RewardedVideoView;
import com.lz.network.IServiceCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RewardedVideoAd extends Ad<RewardedVideoListener> {

    /**
     * One view serves every ad: each load() puts a new video path and image into this same
     * instance, and show() and hide() only attach, reveal and detach it.
     */
    protected RewardedVideoView rewardedVideoView;

    /**
     * The view is added to the activity hidden, filling the parent in both directions. hide()
     * takes it off the activity and show() puts it back.
     */
    public RewardedVideoAd(Activity activity) {
        this.activity = activity;

        rewardedVideoView = new RewardedVideoView(activity);
        rewardedVideoView.hide();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(rewardedVideoView, layoutParams);

        rewardedVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdLink();
                if (adInfo != null) {
                    LeAd.getInstance().clickStat(adInfo.adID, ClickType.main);
                }

            }
        });

        // Fires once the video source set by setVideo() is prepared. The image callback in
        // setImage() also reports READY and onLoaded, so listeners can receive onLoaded twice for
        // the same ad.
        rewardedVideoView.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setAdStatus(AdStatus.READY);
                listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                    @Override
                    public void onListener(RewardedVideoListener listener) {
                        listener.onLoaded();
                    }
                });
            }
        });

        // Only notifies; the view stays up until the close or restart button hides it.
        rewardedVideoView.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                    @Override
                    public void onListener(RewardedVideoListener listener) {
                        listener.onCompleted();
                    }
                });
            }
        });

        rewardedVideoView.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        rewardedVideoView.btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // hide() has already called load(), so the view shown 100 ms later carries
                // whichever ad load() picked next. That ad may still be loading if a network
                // request was needed, because show() does not check the status.
                Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        show();
                    }
                });
            }
        });

        // Opens the ad link and records a main click when there is a current ad, then notifies
        // listeners.
        rewardedVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdLink();
                if (adInfo != null) {
                    LeAd.getInstance().clickStat(adInfo.adID, ClickType.main);
                }
                listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                    @Override
                    public void onListener(RewardedVideoListener listener) {
                        listener.onClicked();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only listeners that also implement RewardedVideoExtraListener receive onDestroy; plain
        // RewardedVideoListeners are skipped.
        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
            @Override
            public void onListener(RewardedVideoListener listener) {
                if (listener instanceof RewardedVideoExtraListener) {
                    ((RewardedVideoExtraListener) listener).onDestroy();
                }
            }
        });
    }

    /**
     * Does nothing once the activity is destroyed. The status becomes LOADING here and turns READY
     * or FAILED only later, in the prepare, image or request callbacks.
     */
    @Override
    public void load() {
        if (activity != null && !activity.isDestroyed()) {
            setAdStatus(AdStatus.LOADING);
            // The cached ad list works as a queue. With a response of 3 ads, the first load()
            // fetches it and uses ad 0, the next two take the remaining ads locally, and the
            // fourth sees size 0 and requests again.
            if (adResponse == null || adResponse.ads == null || adResponse.ads.size() <= 0) {
                LeAd.getInstance().reqReward(new IServiceCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse adResponse) {
                        // A successful reply with no ads changes nothing: the status stays LOADING
                        // and no listener is told.
                        if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                            RewardedVideoAd.this.adResponse = adResponse;
                            // remove(0) consumes the ad, so the next load() starts from the
                            // following one.
                            adInfo = RewardedVideoAd.this.adResponse.ads.remove(0);
                            setVideo(adInfo.adVideo);
                            setImage(adInfo.adPic);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed request sets FAILED and reports onError, leaving any cached
                        // adResponse as it was.
                        setAdStatus(AdStatus.FAILED);
                        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                            @Override
                            public void onListener(RewardedVideoListener listener) {
                                listener.onError();
                            }
                        });
                    }
                });
            } else {
                adInfo = adResponse.ads.remove(0);
                setVideo(adInfo.adVideo);
                setImage(adInfo.adPic);
            }
        }
    }

    @Override
    public void show() {
        // Keeps repeated calls from re-attaching the view, sending another pvStat or firing
        // onOpened twice.
        if (isShowing()) {
            return;
        }

        if (activity != null && !activity.isDestroyed()) {
            // Before the first successful response adResponse is null, and show() does nothing.
            if (adResponse != null) {
                setShowing(true);

                // True only after a hide(); the first show() finds the view still attached from
                // the constructor.
                if (rewardedVideoView.getParent() == null) {
                    activity.addContentView(rewardedVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                rewardedVideoView.show();

                if (adInfo != null) {
                    LeAd.getInstance().pvStat(adInfo.adID);
                }

                listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                    @Override
                    public void onListener(RewardedVideoListener listener) {
                        listener.onOpened();
                    }
                });
            }
        }
    }

    @Override
    public void hide() {
        if (!isShowing()) {
            return;
        }

        if (activity != null && !activity.isDestroyed()) {
            if (adResponse != null) {
                setShowing(false);
                ((ViewGroup) rewardedVideoView.getParent()).removeView(rewardedVideoView);
                rewardedVideoView.hide();
                listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                    @Override
                    public void onListener(RewardedVideoListener listener) {
                        listener.onClosed();
                    }
                });
                // Queues the next ad as soon as this one closes, which is why a restart shows a
                // different ad when more are cached.
                load();
            }
        }
    }

    public void setVideo(String url) {
        if (activity != null && !activity.isDestroyed()) {
            // Sizes the video view to its parent's current pixel size.
            rewardedVideoView.videoView.getLayoutParams().width = ((View) rewardedVideoView.videoView.getParent()).getWidth();
            rewardedVideoView.videoView.getLayoutParams().height = ((View) rewardedVideoView.videoView.getParent()).getHeight();
            rewardedVideoView.videoView.requestLayout();

            // Playback reads through the URL returned by the proxy instead of the raw ad URL.
            // Setting the path starts preparation, which ends in the onPrepared listener in the
            // constructor.
            String proxyUrl = LeAd.getInstance().getProxy().getProxyUrl(url);
            rewardedVideoView.videoView.setVideoPath(proxyUrl);
        }
    }

    public void setImage(String url) {
        if (activity != null && !activity.isDestroyed()) {
            rewardedVideoView.imgPic.getLayoutParams().width = ((View) rewardedVideoView.imgPic.getParent()).getWidth();
            rewardedVideoView.imgPic.getLayoutParams().height = ((View) rewardedVideoView.imgPic.getParent()).getHeight();
            rewardedVideoView.imgPic.requestLayout();

            // Both callbacks return false, so Glide still places the drawable into imgPic or
            // applies its own failure handling.
            Glide.with(rewardedVideoView.getContext())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed image marks the whole ad FAILED even if the video plays.
                            // Because onPrepared also sets the status, whichever callback runs
                            // last decides it.
                            setAdStatus(AdStatus.FAILED);
                            listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                                @Override
                                public void onListener(RewardedVideoListener listener) {
                                    listener.onError();
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            setAdStatus(AdStatus.READY);
                            listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                                @Override
                                public void onListener(RewardedVideoListener listener) {
                                    listener.onLoaded();
                                }
                            });
                            return false;
                        }
                    })
                    .into(rewardedVideoView.imgPic);
        }
    }
}
