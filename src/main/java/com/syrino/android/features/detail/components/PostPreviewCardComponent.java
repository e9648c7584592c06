/*
 * Renders a post preview card: an optional square cropped image with a play button and overlay, an
 * HTML title, optional body text, and a progress badge. onPopulateView copies the model's content
 * into the bound views, while onRenderLayout applies colours and the badge for the current style,
 * which callers set with setStyle, for example from determineStyleForCourse. Once the title has
 * been laid out, a posted callback caps the body text's lines. The view fields are filled and
 * cleared by the generated binding class, so they are null before binding and after unbinding.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.data.constants.ImageScale;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.models.utils.images.ImgUtil;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class PostPreviewCardComponent extends BaseComponent<PostPreviewCardComponent, PostPreviewCardModel>
{
    /**
     * Total line budget shared by title and content; see limitContentLines for how it is split.
     */
    public static final int CONTENT_MAX_LINES = 3;

    /**
     * SOURCE retention makes the annotation a compile-time check on the ints passed to setStyle;
     * at runtime a style is just one of these three int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int LOCKED = 0;
        int UNLOCKED = 1;
        int COMPLETE = 2;
    }

    @BindView(R.id.progress_icon)  IconView              mProgressIcon;
    @BindView(R.id.spinner)        SpinnerView           mSpinner;
    @BindView(R.id.image)          AsyncRoundedImageView mImageView;
    @BindView(R.id.play_button)    ImageView             mPlayButton;
    @BindView(R.id.image_overlay)  View                  mImageOverlay;
    @BindView(R.id.title_text)     CustomTextView        mTitleText;
    @BindView(R.id.content_text)   CustomTextView        mContentText;

    public final PostPreviewCardModel model;

    /**
     * Defaults to UNLOCKED, so the badge stays hidden unless setStyle is called before rendering.
     */
    public int style = Style.UNLOCKED;

    public PostPreviewCardComponent(PostPreviewCardModel model)
    {
        super(model);
        this.model = model;
    }

    // Title and content share a fixed line budget; the content gets what the title leaves over.
    public static void limitContentLines(PostPreviewCardComponent component)
    {
        // The callback posted from onPopulateView can run after unbind has nulled these fields, so
        // it returns quietly in that case.
        if (component.mTitleText == null || component.mContentText == null) return;

        int titleLines = component.mTitleText.getLineCount();
        // A one-line title leaves 3 + (1 - 1) = 3 content lines, and a two-line title leaves 3 +
        // (1 - 2) = 2; getLineCount is only meaningful after the title has been laid out.
        int contentLines = CONTENT_MAX_LINES + (1 - titleLines);
        component.mContentText.setMaxLines(contentLines);
    }

    /**
     * LOCKED is checked before COMPLETE, so a course reported as both shows the lock. A course
     * that is neither falls through to UNLOCKED and logs the fact.
     */
    public static int determineStyleForCourse(long networkId, long courseId)
    {
        if (SolmeBex.get(networkId).getCourseFeature().isLocked(courseId))
        {
            return Style.LOCKED;
        }

        if (SolmeBex.get(networkId).getCourseFeature().isCompleted(courseId))
        {
            return Style.COMPLETE;
        }

        Timber.d("Could not determine style due to ambiguous course progress");
        return Style.UNLOCKED;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_post_preview_card;
    }

    @Override
    public void onInitializeLayout(@NotNull View view) { }

    @Override
    public void onPopulateView()
    {
        PostPreviewCardModel m = this.model;

        // With no blank-free URL the image view, play button and overlay are hidden, so nothing
        // from an earlier post stays visible.
        ViewHelper.toggleViews(m.hasImageUrl(), mImageView);

        // The image is requested at the pixel size of the 100dp dimension for both width and
        // height, then cropped, giving a square thumbnail.
        if (m.hasImageUrl())
        {
            int dimension = resolveDimen(R.dimen.pixel_100dp);
            String url = ImgUtil.generateImagePath(m.getImageUrl(), dimension, dimension, ImageScale.CROP);

            mImageView.load(url);

            // The play button and its overlay always share one visibility, and they can only
            // appear when an image is shown.
            ViewHelper.toggleViews(m.hasPlayButton(), mPlayButton, mImageOverlay);
        }
        else
        {
            ViewHelper.toggleViews(false, mPlayButton, mImageOverlay);
        }

        mTitleText.setTextAsHtml(m.getPostTitle());

        // The content view is first removed, then shown again only for non-blank content, so its
        // visibility comes from the current model alone.
        ViewHelper.removeViews(mContentText);
        ViewHelper.toggleViews(m.hasPostContent(), mContentText);

        if (m.hasPostContent())
        {
            mContentText.setText(m.getPostContent());
        }

        if (m.hasPostContent())
        {
            // The limit is deferred through the title view so that it runs after the title has
            // been measured; it is skipped when there is no content to cap.
            ViewHelper.viewPost(mTitleText, () -> limitContentLines(this));
        }
    }

    @Override
    public void onRenderLayout()
    {
        // Colours, alpha and the colour filter are reset on every render, so a reused view does
        // not keep the dimmed, desaturated COMPLETE look.
        mTitleText.setTextColorRes(MNColorKt.ifDarkLight(R.color.grey_1, R.color.semantic_placeholder));
        mContentText.setTextColorRes(MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder));

        mImageView.setAlpha(1.0f);
        mImageView.setColorFilter(null);

        ColorPainter.paint(mProgressIcon, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));

        // UNLOCKED removes the badge; LOCKED shows a lock; COMPLETE shows a check, greys both
        // texts, and fades the image to 0.6 alpha with zero saturation.
        switch (style)
        {
            case Style.UNLOCKED:
            {
                ViewHelper.removeViews(mProgressIcon);
                break;
            }
            case Style.LOCKED:
            {
                ViewHelper.showViews(mProgressIcon);
                mProgressIcon.setImageResource(R.drawable.lock_fill_16);
                ColorPainter.paintBackground(mProgressIcon, MNColorKt.ifDarkLight(R.color.grey_5, R.color.semantic_placeholder));
                break;
            }
            case Style.COMPLETE:
            {
                ViewHelper.showViews(mProgressIcon);
                mProgressIcon.setImageResource(R.drawable.check_16);
                ColorPainter.paintBackground(mProgressIcon, MNColorKt.ifDarkLight(R.color.color_7, R.color.semantic_placeholder));

                // Overrides the default title and content colours set at the top of this method.
                mTitleText.setTextColor(resolveColor(MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder)));
                mContentText.setTextColor(resolveColor(MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder)));

                AnimationHelper.setAlpha(0.6f, mImageView);
                ColorPainter.setSaturations(0f, mImageView);
                break;
            }
        }
    }

    @Override
    public void onShowSpinner(@NotNull Boolean show)
    {
        // The base class handles the spinner state first; this component then only toggles its own
        // spinner view.
        super.onShowSpinner(show);
        ViewHelper.toggleViews(show, mSpinner);
    }

    /**
     * Returns this so it can be chained after the constructor; the new style takes effect on the
     * next onRenderLayout.
     */
    public PostPreviewCardComponent setStyle(@Style int style)
    {
        this.style = style;
        return this;
    }
}
