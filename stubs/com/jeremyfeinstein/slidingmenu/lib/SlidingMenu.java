// Stand-in for the SlidingMenu library's SlidingMenu: a FrameLayout that wraps the activity's content and shows its menu over it on toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private View menu;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(int layoutId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        menu.setVisibility(GONE);
        addView(menu);
    }

    /** Moves the activity's content into this layout, under the menu, and puts this layout in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child, getChildCount() - 1);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        menu.setVisibility(isMenuShowing() ? GONE : VISIBLE);
    }

    /** Leaves this much of the content visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        ((MarginLayoutParams) menu.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resId);
        menu.requestLayout();
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }
}
