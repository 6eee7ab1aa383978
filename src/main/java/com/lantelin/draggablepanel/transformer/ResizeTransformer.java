package com.lantelin.draggablepanel.transformer;

import android.view.View;

/**
 * Makes the top view smaller by giving it a smaller layout size. Suits views that cannot be
 * scaled, such as a VideoView's surface.
 */
public class ResizeTransformer extends Transformer {

    public ResizeTransformer(View topView, View bottomView) {
        super(topView, bottomView);
    }

    @Override
    public int getMeasureWidth(float offset, int fullWidth) {
        // Measured size equals shown size, so layout alone shrinks the view and apply only fades
        // the bottom view.
        return getShownWidth(offset, fullWidth);
    }

    @Override
    public int getMeasureHeight(float offset) {
        return getShownHeight(offset);
    }
}
