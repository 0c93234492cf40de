// Stand-in for FlycoDialog listener.OnOperItemClickL (not served): a click on one action sheet item.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
