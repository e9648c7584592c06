package image.transform;

import com.squareup.picasso.Transformation;

/**
 * Declares no members of its own.
 */
public final class ImageTransformation implements Transformation
{

}
