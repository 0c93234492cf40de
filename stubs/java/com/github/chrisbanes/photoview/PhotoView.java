// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView library, not served for the support
// library): the app only constructs it and loads a picture into it, so it is a plain ImageView here.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
