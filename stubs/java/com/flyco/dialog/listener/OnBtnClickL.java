// Stand-in for FlycoDialog listener.OnBtnClickL (not served): a click on one dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
