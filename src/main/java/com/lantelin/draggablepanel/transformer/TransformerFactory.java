/*
 * Returns a new ResizeTransformer when the flag is true, otherwise a new ScaleTransformer, both
 * built from the given top and bottom views.
 */
package com.lantelin.draggablepanel.transformer;

import android.view.View;

public class TransformerFactory  {

   public Transformer getTransformer(boolean shouldUseResizeTransformer,
                                     View topView,
                                     View bottomView) {

        return shouldUseResizeTransformer ?
                new ResizeTransformer(topView, bottomView) :
                new ScaleTransformer(topView, bottomView);
    }
}
