package com.syrino.android.app.component.searchbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.syrino.android.app.component.searchbar.style.DefaultSearchBarStyle;
import com.syrino.android.app.component.searchbar.style.SearchBarStyle;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A search bar: the term typed so far, the hint shown while it is empty, the optional back arrow
 * and its look. Every new term is handed to the new-search-term listener (and to the input
 * handler, its other name).
 */
public class SearchBarModel extends BaseComponentModel<SearchBarModel>
{
    private String searchTerm = "";
    private MNString searchHint = MNString.EMPTY;
    private SearchBarStyle style = new DefaultSearchBarStyle();
    private boolean showWithFocus = false;
    private boolean showBackArrow = false;
    private boolean showBackArrowWhileEmpty = false;
    @Nullable private Function1<String, Unit> onNewSearchTermListener;
    @Nullable private Function0<Unit> onBackArrowClickListener;
    private boolean hideKeyboardRequested = false;
    private boolean focusRequested = false;
    private boolean showKeyboardRequested = false;

    public static SearchBarModel create(SearchBarStyle style)
    {
        SearchBarModel model = new SearchBarModel();
        model.setStyle(style);
        return model;
    }

    @NonNull
    public String getSearchTerm() { return searchTerm; }

    /** Takes a new term and hands it to the listener when it differs from the current one. */
    public void setSearchTerm(@Nullable String term)
    {
        String newTerm = term == null ? "" : term;
        if (newTerm.equals(searchTerm)) return;
        searchTerm = newTerm;
        if (onNewSearchTermListener != null) onNewSearchTermListener.invoke(newTerm);
        markDirty(true);
    }

    public boolean getHasSearchTerm() { return !searchTerm.trim().isEmpty(); }

    @NonNull
    public MNString getSearchHint() { return searchHint; }

    public void setSearchHint(@NonNull MNString hint) { searchHint = hint; markDirty(true); }

    public void setSearchHint(@StringRes int hintRes) { setSearchHint(MNString.fromStringRes(hintRes)); }

    @NonNull
    public MNString getHint() { return searchHint; }

    public void setHint(@NonNull MNString hint) { setSearchHint(hint); }

    @NonNull
    public SearchBarStyle getStyle() { return style; }

    public void setStyle(@NonNull SearchBarStyle style) { this.style = style; markDirty(true); }

    /** Whether the field takes the focus (and the keyboard opens) when the bar is shown. */
    public boolean getShowWithFocus() { return showWithFocus; }

    public void setShowWithFocus(boolean showWithFocus) { this.showWithFocus = showWithFocus; }

    public boolean getShowBackArrow() { return showBackArrow; }

    public void setShowBackArrow(boolean showBackArrow) { this.showBackArrow = showBackArrow; markDirty(true); }

    /** Whether the back arrow shows while no term is typed too. */
    public boolean getShowBackArrowWhileEmpty() { return showBackArrowWhileEmpty; }

    public void setShowBackArrowWhileEmpty(boolean show) { this.showBackArrowWhileEmpty = show; markDirty(true); }

    @Nullable
    public Function1<String, Unit> getOnNewSearchTermListener() { return onNewSearchTermListener; }

    public void setOnNewSearchTermListener(@Nullable Function1<String, Unit> listener) { onNewSearchTermListener = listener; }

    public void setInputHandler(@Nullable Function1<String, Unit> handler) { setOnNewSearchTermListener(handler); }

    @Nullable
    public Function0<Unit> getOnBackArrowClickListener() { return onBackArrowClickListener; }

    public void setOnBackArrowClickListener(@Nullable Function0<Unit> listener) { onBackArrowClickListener = listener; }

    public void signalBackArrowClicked()
    {
        if (onBackArrowClickListener != null) onBackArrowClickListener.invoke();
    }

    /** Shows or hides the back arrow. */
    public void toggleBackAction(boolean show) { setShowBackArrow(show); }

    public boolean isBackArrowShown() { return showBackArrow && (showBackArrowWhileEmpty || getHasSearchTerm()); }

    /** The clear button was pressed: the bar is drawn again, without its term. */
    public void signalClearFieldClick() { markDirty(true); }

    /** Asks the component to close the keyboard on its next render. */
    public void hideKeyboard() { hideKeyboardRequested = true; markDirty(true); }

    public boolean consumeHideKeyboardRequest()
    {
        boolean requested = hideKeyboardRequested;
        hideKeyboardRequested = false;
        return requested;
    }

    /** Asks the component to focus its field on its next render. */
    public void requestFocusForEditText() { focusRequested = true; markDirty(true); }

    /** Asks the component to open the keyboard on its field on its next render. */
    public void showKeyboard() { showKeyboardRequested = true; markDirty(true); }

    public boolean consumeFocusRequest()
    {
        boolean requested = focusRequested;
        focusRequested = false;
        return requested;
    }

    public boolean consumeShowKeyboardRequest()
    {
        boolean requested = showKeyboardRequested;
        showKeyboardRequested = false;
        return requested;
    }
}
