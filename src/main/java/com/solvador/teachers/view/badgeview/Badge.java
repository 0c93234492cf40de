/*
 * Contract for a count badge. Every setter returns the badge so that calls can be chained, and
 * hide clears it.
 */
package com.solvador.teachers.view.badgeview;

/**
 * 小圆点（未读数）
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    void hide(boolean animate);
}
