/*
 * Base for ad views: each constructor inflates the subclass layout into this RelativeLayout, and
 * show and hide switch its visibility.
 */
package com.lz.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AdView extends RelativeLayout {


    public AdView(Context context) {
        super(context);
        // This runs before the subclass constructor body, so getLayoutId must not read subclass
        // fields.
        inflate(context, getLayoutId(), this);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
    }


    public abstract int getLayoutId();


    public void show() {
        setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
