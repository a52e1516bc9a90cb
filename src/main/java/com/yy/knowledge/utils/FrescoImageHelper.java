/*
 * Loads an image URL into a SimpleDraweeView through Fresco with a blur postprocessor. Any given
 * rounding parameters are set on the view's hierarchy first. An empty or null URL leaves the view
 * untouched.
 */
package com.yy.knowledge.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageHelper {

    public static void loadRoundedImage(SimpleDraweeView simpleDraweeView, String imageUrl, RoundingParams roundingParams) {
        if (!TextUtils.isEmpty(imageUrl)) {
            final GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            // A null roundingParams keeps whatever rounding the hierarchy already has.
            if (hierarchy != null && roundingParams != null) {
                hierarchy.setRoundingParams(roundingParams);
            }
            // The box-blur postprocessor runs on the decoded image before display, so the view
            // shows a blurred picture, not a sharp one.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(30, 3))
                    .build();
            // Passing the view's current controller as the old one lets the builder reuse it
            // instead of creating a new controller.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }
}
