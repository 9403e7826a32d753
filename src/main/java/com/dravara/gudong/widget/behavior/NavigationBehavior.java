package com.dravara.gudong.widget.behavior;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Fades in the title bar's background as the view with the depends layout id moves up under it:
 * clear while that view is in place, opaque once it has moved up by its own height less the bar's.
 */
public class NavigationBehavior extends CoordinatorLayout.Behavior<View> {

    private int dependsLayoutId;

    public NavigationBehavior() {
    }

    public NavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDependsLayoutId(int dependsLayoutId) {
        this.dependsLayoutId = dependsLayoutId;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependsLayoutId != 0 && dependency.getId() == dependsLayoutId;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        Drawable background = child.getBackground();
        int distance = dependency.getHeight() - child.getHeight();
        if (background == null || distance <= 0) {
            return false;
        }
        float fraction = Math.min(1f, Math.max(0f, -dependency.getTop() / (float) distance));
        background.mutate().setAlpha((int) (255 * fraction));
        return false;
    }
}
