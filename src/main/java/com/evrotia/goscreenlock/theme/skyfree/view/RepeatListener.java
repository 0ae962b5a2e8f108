/*
 * Listens to an Animation and, each time it repeats, calls RootView.refreshState with true for its
 * root view. The start and end events are ignored, so nothing is refreshed when the animation
 * begins or finishes.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.view.animation.Animation;

/**
 * 动画重复时刷新状态的监听器
 * 
 */
final class RepeatListener implements Animation.AnimationListener {
    final RootView rootView;

    RepeatListener(RootView rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        RootView.refreshState(this.rootView, true);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        
    }
    
}
