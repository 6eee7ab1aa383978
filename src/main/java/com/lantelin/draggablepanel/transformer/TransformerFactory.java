package com.lantelin.draggablepanel.transformer;

import android.view.View;

public class TransformerFactory  {

   public Transformer getTransformer(boolean shouldUseScaleTransformer,
                                     View topView,
                                     View bottomView) {

        // A true flag yields a ResizeTransformer and false yields a ScaleTransformer, the reverse
        // of what the parameter name suggests.
        return shouldUseScaleTransformer ?
                new ResizeTransformer(topView, bottomView) :
                new ScaleTransformer(topView, bottomView);
    }
}
