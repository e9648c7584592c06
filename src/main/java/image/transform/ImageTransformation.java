package image.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Declares no members of its own.
 */
public final class ImageTransformation implements Transformation
{
    // Transformation's required members: the bitmap is handed on unchanged.
    @Override
    public Bitmap transform(Bitmap source) { return source; }

    @Override
    public String key() { return "ImageTransformation"; }
}
