/*
 * Screen callbacks taking a boolean settings state, and four string values plus a sendThirty flag.
 */
package com.solvador.teachers.mvp.view;

public interface SendDataView {
    void checkSettingState(boolean isAppOps);

    void sendData(String distanceToday, String distanceThirty, String mileage, String duration, boolean sendThirty);
}
