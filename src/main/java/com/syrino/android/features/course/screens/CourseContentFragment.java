/*
 * Shows one course overview or section card as a scrolling detail screen: an attribution header,
 * the post title, the article HTML, then, for sections, preview cards for the child posts and, for
 * members, a container for more posts. create() packs the card into the arguments and
 * onCreateView() unpacks it and looks up the owning space, so both must run before
 * onSetupComponents(). onSetupComponents() fills the models through populateHeader(), builds the
 * component tree and then either records a "viewed" progress mark (members) or calls
 * refreshContent() directly. refreshContent() and the video result handler share postPreviewCards,
 * divider and childListPlaceholder to rebuild or rebind the child previews.
 */
package com.syrino.android.features.course.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.media3.common.UnhandledDismissResponder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.constants.TextStyle;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.json.CourseContentTinyData;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer;
import com.syrino.android.features.content.shared.AttributionComponent;
import com.syrino.android.features.content.shared.AttributionModel;
import com.syrino.android.features.detail.components.PostNavigationCardComponent;
import com.syrino.android.features.detail.components.PostNavigationCardModel;
import com.syrino.android.features.detail.components.PostPreviewCardComponent;
import com.syrino.android.features.detail.components.PostPreviewCardModel;
import com.syrino.android.features.feed.cards.post.course.CourseItemCard;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.HtmlComponent;
import com.syrino.android.ui.components.HtmlModel;
import com.syrino.android.ui.components.PlaceholderComponent;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.TextModel;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.component.FullComponentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import callbacks.CourseContentCallback;
import callbacks.CourseContentConsumer;
import callbacks.CourseContentRunnable;

import timber.log.Timber;

public class CourseContentFragment extends FullComponentFragment implements DisableSpaceContext
{
    public static final int                 DEFAULT_FLAG           = 0;
    public final        TitleModel          titleModel             = TitleModel.createFor(this);
    public              ContainerComponent postsContainer;
    public              ContainerComponent contentContainer;
    /**
     * Created only for course sections; marks the slot in contentContainer that refreshContent()
     * replaces with the preview list.
     */
    public              PlaceholderComponent childListPlaceholder;
    public              PlaceholderComponent morePostsPlaceholder;
    public boolean                  autoScroll;
    public AttributionModel attributionModel     = new AttributionModel();
    public final TextModel        titleTextModel = new TextModel();
    public final HtmlModel        articleModel   = new HtmlModel();
    public final PostNavigationCardModel postNavigationModel = new PostNavigationCardModel();
    /**
     * Read from the "card" argument in onCreateView(); every other method dereferences it without
     * a null check.
     */
    public CourseItemCard           courseItemCard;
    public SolmeBex                space;
    public DividerComponent         divider;
    public String                   videoPlayerResultKey;
    public PostNavigationCardComponent postNavigationCard;
    // Holds the preview cards followed by a trailing spacer divider
    public final ArrayList postPreviewCards = new ArrayList<>();

    public static CourseContentFragment create(CourseItemCard card, boolean autoScroll)
    {
        // Only overview and section cards are accepted, so later isCourseSection() checks only
        // choose between these two kinds.
        if (!card.isCourseOverview() && !card.isCourseSection()) {
            throw new IllegalArgumentException("Card type not supported by this fragment");
        }

        Bundle args = new Bundle();
        args.putSerializable("card", card);
        // The boolean is autoboxed to Boolean here, which matches the (Boolean) cast in
        // onCreateView().
        args.putSerializable("autoscroll", autoScroll);
        CourseContentFragment fragment = new CourseContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void populateHeader()
    {
        this.attributionModel.setImageUrls(this.courseItemCard.getAttributedUserAvatarUrls());
        // With several attributed users the existing model keeps its images and gets a combined
        // name-and-count title; with one user the model is replaced by a new object built from
        // that member.
        if (courseItemCard.getAttributedUserCount() > 1) {
            attributionModel.setTitleText(courseItemCard.getPost().attributionDisplayNameWithCounts);
        } else {
            this.attributionModel = AttributionModel.createFromMember(this.courseItemCard.getAttributedUser(),
                    space);
        }
        attributionModel.markDirty();

        String text = this.courseItemCard.getPostTitle();
        this.titleTextModel.setTextAsHtml(text).markDirty();

        this.articleModel.changeBaseUrl(this.courseItemCard.getShareLink())
                .setJSEnabled(true)
                .setHtml(this.courseItemCard.getArticleFullText(getContext()))
                .markDirty();
    }

    public final void bindPostPreview(CourseContentTinyData tinyData,
            PostPreviewCardComponent preview)
    {
        preview.getModel()
                .setPostTitle(tinyData.getTitle())
                .setPostContent(tinyData.getSimpleText())
                .setImageUrl(tinyData.getMainImageUrl())
                .setHasPlayButton(tinyData.isVideo);

        // Each preview gets its own click listener bound to its own tinyData, and its style is
        // chosen from the space id and the post id.
        preview.setOnClickListener((MNConsumer<PostPreviewCardComponent>) (MNConsumer) new ChatFragmentConsumer(this, tinyData, 25))
                .setStyle(PostPreviewCardComponent.determineStyleForCourse(space.getId(), tinyData.getId()));
        preview.renderAndPopulate();
    }

    public final void refreshContent()
    {
        // The card refresh runs first, but the child list below reads the cached course content
        // straight away, so it does not wait for this refresh to finish.
        this.courseItemCard.refresh(this, new CourseContentConsumer(this, 1), RxUtil.getEmptyConsumer());
        if (this.courseItemCard.isCourseSection()) {
            List<CourseContentTinyData> posts = SolmeBex.get(space.getId())
                    .getCourseFeature()
                    .getCourseContent()
                    .getPostChildren(courseItemCard.getPostId());
            // Reuse the existing previews when the number of children is unchanged
            if (!posts.isEmpty() && posts.size() + 1 == postPreviewCards.size()) {
                for (int i = 0, length = posts.size(); i < length; i++) {
                    final CourseContentTinyData post = posts.get(i);
                    final PostPreviewCardComponent preview = (PostPreviewCardComponent) postPreviewCards.get(i);
                    bindPostPreview(post, preview);
                }
            } else {
                // The rebuild starts from an empty list so that no stale previews or spacers are
                // carried into the new list.
                postPreviewCards.clear();

                if (posts.size() > 0) {
                    // The divider above the previews is shown or hidden depending on whether any
                    // children exist.
                    divider.getModel().toggleVisible();

                    for (CourseContentTinyData tinyData : posts) {
                        PostPreviewCardComponent preview = new PostPreviewCardComponent(
                                new PostPreviewCardModel());

                        bindPostPreview(tinyData, preview);

                        postPreviewCards.add(preview);
                    }

                    // The trailing spacer goes in only when there are previews, so an empty list
                    // passed to replaceChild holds no spacer.
                    postPreviewCards.add(DividerComponent.spaceDivider40dp());
                } else {
                    divider.getModel().toggleGone();
                }

                // The whole list, previews plus spacer, takes the placeholder's place in the
                // content container.
                contentContainer.replaceChild(childListPlaceholder, postPreviewCards);
            }
        }

        // More posts are requested only for members, matching onSetupComponents(), which adds
        // postsContainer only for members.
        if (space.isMember()) {
            NetworkPresenter.getMorePosts(this, courseItemCard.getPostId(),
                    new CourseContentCallback(this, 4),
                    new CourseContentCallback(this, 5));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        if (getArguments() != null) {
            if (getArguments().containsKey("card")) {
                this.courseItemCard = (CourseItemCard) getArguments().getSerializable("card");
            }
            if (getArguments().containsKey("autoscroll")) {
                this.autoScroll = (Boolean) getArguments().getSerializable("autoscroll");
            }
        }

        // This needs the card, so it fails if the "card" argument is missing; create() always
        // supplies it.
        this.space = SolmeBex.get(this.courseItemCard.getOwningSpaceId());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, Serializable result)
    {
        super.onFragmentResult(requestKey, result);

        // isNotBlank also rejects null, so a result is handled only once a key is set and equals
        // the incoming request key.
        if (StringUtils.isNotBlank(videoPlayerResultKey)
                && videoPlayerResultKey.equals(requestKey)) {
            Timber.d("Video Player Result Received");
            // Only a completed video triggers a refresh; a null or incomplete status is ignored.
            if (result != null && ((VideoStatus) result).isComplete()) {
                refreshContent();
            }
        }
    }

    @Override
    public void onMainFragmentResume()
    {
        this.space.refresh(this, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer());
    }

    @Override
    public void onSetupComponents()
    {
        populateHeader();

        TitleComponent titleComponent = new TitleComponent(this.titleModel);

        this.titleModel.setColorStyle(MNColorKt.ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT))
                .setPrimaryLeftAsDismiss(new UnhandledDismissResponder(17));

        titleComponent.attachToFragment(this);

        this.contentContainer = ContainerComponent.create().withDefaultHorizontalMargins().withBottomMarginRes(R.dimen.pixel_40dp);
        addBodyComponent(this.contentContainer);

        this.contentContainer.applyMargins();
        contentContainer.addChild(DividerComponent.spaceDivider20dp());

        attributionModel.setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
                .setOnClickHandler(new CourseContentCallback(this, 0));
        AttributionComponent attributionHeader = new AttributionComponent(attributionModel);
        contentContainer.addChild(attributionHeader);

        TextComponent titleHeader = new TextComponent(
                this.titleTextModel.setStyle(TextStyle.ARTICLE_TITLE));
        contentContainer.addChild(titleHeader);

        HtmlComponent articleComponent = new HtmlComponent(this.articleModel)
                .setOpenVideoHandler(new CourseContentCallback(this, 1));
        contentContainer.addChild(articleComponent);

        // The divider and the placeholder exist only for sections, and refreshContent() touches
        // them only inside its isCourseSection() branch.
        if (this.courseItemCard.isCourseSection()) {
            this.divider = DividerComponent.lineDividerLightBg();
            contentContainer.addChild(this.divider);

            this.childListPlaceholder = new PlaceholderComponent();
            childListPlaceholder.setStyle(PlaceholderComponent.Style.BLANK);
            contentContainer.addChild(this.childListPlaceholder);
        }

        this.morePostsPlaceholder = new PlaceholderComponent().setStyle(PlaceholderComponent.Style.SPINNER_GREY_1_TALL);

        this.postsContainer = ContainerComponent.create()
                .setStyle(ContainerComponent.Style.BACKGROUND_COLOR)
                .withTopPaddingRes(R.dimen.pixel_24dp)
                .withBottomPaddingRes(R.dimen.pixel_40dp)
                .withLeftPaddingRes(R.dimen.pixel_16dp)
                .withRightPaddingRes(R.dimen.pixel_16dp);
        postsContainer.getModel().setLightColor(true);

        if (space.isMember()) {
            this.addBodyComponent(postsContainer);
            postsContainer.addChild(this.morePostsPlaceholder);
        }

        withContainerBackgroundColorRes(MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));

        // The delayed runnable is scheduled only for sections that asked for auto-scroll, 300 ms
        // after setup.
        if (autoScroll && this.courseItemCard.isCourseSection()) {
            runWithDelay(new CourseContentRunnable(this, 0), 300L);
        }

        // When the list is empty, posts.size() + 1 is at least 1 and never matches size 0, so the
        // next refreshContent() always rebuilds; for example, after onUpdateFragmentView() clears
        // and rebuilds the body, old previews are not rebound.
        postPreviewCards.clear();

        // Members record a "viewed" mark and pass callbacks to that call; non-members skip the
        // mark and refresh at once.
        if (space.isMember()) {
            space.getCourseFeature()
                    .markProgress(this, courseItemCard.getPostId(),
                            "viewed",
                            new CourseContentConsumer(this, 0),
                            new CourseContentCallback(this, 2));
        } else {
            refreshContent();
        }
    }

    @Override
    public void onUpdateFragmentView(@NonNull Intent arguments)
    {
        super.onUpdateFragmentView(arguments);
        // The body is torn down and rebuilt only when the intent carries the update-view flag set
        // to true; otherwise only the superclass update runs.
        if (arguments.getBooleanExtra("Key::update_view", false)) {
            clearBodyComponents();
            this.onSetupComponents();
        }
    }
}
