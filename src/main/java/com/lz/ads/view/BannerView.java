/*
 * Banner ad view that inflates view_banner and exposes its image for callers to fill.
 */
package com.lz.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lz.ads.R;

public class BannerView extends AdView {

    public ImageView imgPic;


    public BannerView(Context context) {
        super(context);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_banner;
    }


    /**
     * Runs after AdView has inflated view_banner, so the lookup finds the image; until then imgPic
     * is null.
     */
    public void init() {
        imgPic = findViewById(R.id.banner_view);
    }
}
