// Stand-in for svgandroid's SVG: the picture that androidsvg rendered.
package com.larvalabs.svgandroid;

import android.graphics.Picture;

public class SVG {

    private final Picture mPicture;

    SVG(Picture picture) {
        mPicture = picture;
    }

    public Picture getPicture() {
        return mPicture;
    }
}
