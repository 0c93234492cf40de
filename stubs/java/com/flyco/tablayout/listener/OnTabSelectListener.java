// Stand-in for FlycoTabLayout listener.OnTabSelectListener (support build not served): a tab clicked by the user.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
