/*
 * Click handler for one NavItem: a click opens the class the item returns from getTargetClass
 * through MainPageActivity.startActivityOf, read when clicked rather than when built.
 */
package com.huawei.aicopic.origin.ui;

import android.view.View;

/**
 * A {@link View.OnClickListener} for {@link NavItem}
 * 
 */
final class NavItemClickListener implements View.OnClickListener {

    private final NavItem navItem;

    private MainPageActivity activity;

    /**
     * Initialize the {@link #navItem}
     * 
     * @param navItem
     *            The view of button
     */
    NavItemClickListener(MainPageActivity activity, final NavItem navItem) {
        this.activity = activity;
        this.navItem = navItem;
    }

    @Override
    public final void onClick(final View item) {
        activity.startActivityOf(navItem.getTargetClass());
    }
}
