/*
 * Tints the banner background while banner pages are dragged. On each scroll callback it mixes the
 * bgColor of the current Banner2 page with that of the next one, using the drag fraction, and
 * paints both the fragment's bgView and the root view with the result.
 */
package com.dravara.gudong.ui.main.library;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dravara.common.utils.ColorUtils2;
import com.dravara.common.widget.banner.Banner;
import com.dravara.gudong.model2.Banner2;

class BannerPageListener extends Banner.OnPageChangeListenerAdapter {
    final ChosenBooksFragment fragment;
    final View rootView;

    BannerPageListener(ChosenBooksFragment chosen, View rootView) {
        this.fragment=chosen;
        this.rootView=rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page after the last one is the first, so with 5 banners, position 4 blends toward
        // position 0.
        int nextPosition = position + 1;
        if (nextPosition >= fragment.banner.getBannerBeans().size()) {
            nextPosition = 0;
        }
        String startColor = ((Banner2) fragment.banner.getBannerBeans().get(position)).getBgColor();
        String endColor = ((Banner2) fragment.banner.getBannerBeans().get(nextPosition)).getBgColor();

        // A page without a color leaves the background as it was. A non-empty value must be a
        // format Color.parseColor accepts, or it throws.
        if (!TextUtils.isEmpty(startColor) && !TextUtils.isEmpty(endColor)) {

            int startC = Color.parseColor(startColor);
            int endC = Color.parseColor(endColor);

            int color = ColorUtils2.fractionColor(positionOffset, startC, endC);
            fragment.bgView.setBackgroundColor(color);
            rootView.setBackgroundColor(color);
        }

    }
}
