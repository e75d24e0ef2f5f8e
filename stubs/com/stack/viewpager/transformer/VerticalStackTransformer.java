// Stand-in for the stacked view pager library's card-stack effect
// (com.stack.viewpager.transformer.VerticalStackTransformer), for an OrientedViewPager in vertical
// mode: the coming cards wait stacked behind the current one, each a little lower and smaller,
// and the current card slides up off the stack.
package com.stack.viewpager.transformer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class VerticalStackTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.05f;
    private static final int VISIBLE_CARDS = 3;
    private static final int SPACE_DP = 12;

    private final int spacePx;

    public VerticalStackTransformer(Context context) {
        spacePx = Math.round(SPACE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        if (position <= 0) {
            // The current card, or one sliding up and away.
            page.setTranslationY(position * page.getHeight());
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
        } else {
            // A coming card: held in the stack below the current one.
            float scale = 1f - SCALE_STEP * position;
            page.setTranslationY(spacePx * position + page.getHeight() * (1f - scale) / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(position < VISIBLE_CARDS ? 1f : 0f);
        }
    }
}
