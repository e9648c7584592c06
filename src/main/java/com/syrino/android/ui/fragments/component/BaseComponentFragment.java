/*
 * Builds a fragment's screen from numbered component groups, each pairing a ViewGroup with the
 * ComponentGroup whose components are shown in it. onCreateView inflates the subclass layout and
 * binds views, then onViewCreated rebuilds the group table by running onSetupContainer,
 * onSetupComponents and onCreateComponents in that order, so groups exist before components are
 * listed and created. The add, remove and replace methods keep a group's ComponentGroup and its
 * ViewGroup children in step, and onResume re-renders every group.
 */
package com.syrino.android.ui.fragments.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;
import com.syrino.android.ui.components.todo.base.ContainerHost;
import com.syrino.android.ui.components.todo.base.DummyContainerHost;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import timber.log.Timber;

public abstract class BaseComponentFragment extends MBFragment {
    protected ContainerHost mHost;
    protected MBDialog mHostDialog;
    protected View mView;
    public boolean viewCreated = false;
    /**
     * Keyed by group id; SparseArray iterates in ascending key order, so renderAndPopulate visits
     * groups from the lowest id up.
     */
    public final SparseArray<Pair<ViewGroup, ComponentGroup>> groups = new SparseArray<>();

    //region Setup
    public abstract void onSetupContainer();

    public abstract void onSetupComponents();

    public abstract int getLayout();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first drops groups from an earlier view whose ViewGroups are gone;
        // onSetupContainer must then recreate every group before any lookup, since
        // getComponentGroup returns null for an unknown id.
        groups.clear();
        onSetupContainer();
        onSetupComponents();

        LayoutInflater inflater = getLayoutInflater();
        onCreateComponents(inflater, savedInstanceState);
    }

    public abstract void onCreateComponents(@NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState);

    public void attachHostDialog(MBDialog dialog) {
        mHostDialog = dialog;
    }

    public MBDialog getHostDialog() {
        return mHostDialog;
    }
    //endregion

    //region Group Manipulation
    public void createGroup(int groupId, ViewGroup viewGroup) {
        // SparseArray.append falls back to a normal put when the id is not the largest, so an id
        // already present gets its pair replaced by the new ViewGroup and an empty ComponentGroup.
        groups.append(groupId, new Pair<>(viewGroup, new ComponentGroup()));
    }

    public ViewGroup getViewGroup(int groupId) {
        return groups.get(groupId).first;
    }

    public ComponentGroup getComponentGroup(int groupId) {
        return groups.get(groupId) == null ? null : groups.get(groupId).second;
    }

    public void addComponent(int groupId, BaseComponent component) {
        // Position -1 makes ViewGroup.addView place the view after the existing children.
        addComponent(groupId, component, -1);
    }

    public void addComponent(int groupId, BaseComponent component, int position) {
        ComponentGroup group = getComponentGroup(groupId);
        ViewGroup parent = getViewGroup(groupId);

        group.addComponent(component, position);
        // The view is created against the root view mView, then detached from whatever parent it
        // got and added to the group's parent, so it ends up in exactly one ViewGroup.
        View view = component.createView(getLayoutInflater(), (ViewGroup) mView, null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, position);
    }

    public int removeComponent(int groupId, BaseComponent component) {
        ComponentGroup group = getComponentGroup(groupId);
        ViewGroup parent = getViewGroup(groupId);
        // The index comes from the ViewGroup, not the ComponentGroup; if the component's root view
        // is not a child there, nothing is removed and -1 is returned.
        int index = parent.indexOfChild(component.getRootView());

        if (index != -1) {
            parent.removeViewAt(index);
            group.removeComponent(component);
        }

        return index;
    }

    public void replaceComponent(int groupId, BaseComponent original, BaseComponent... replacements) {
        int index = removeComponent(groupId, original);

        if (index != -1) {
            // Each replacement is inserted at the same index, pushing earlier ones down, so the
            // array is reversed first to keep the given order: for A, B, C at index 2, C goes in,
            // then B at 2, then A at 2, leaving A, B, C at 2, 3, 4. The caller's array is reversed
            // in place.
            ArrayUtils.reverse(replacements);

            for (BaseComponent component : replacements) {
                addComponent(groupId, component, index);
            }
        }
    }

    public void replaceComponent(int groupId, BaseComponent original, List<BaseComponent> replacements) {
        replaceComponent(groupId, original, replacements.toArray(new BaseComponent[replacements.size()]));
    }

    public void clearComponents(int groupId) {
        ComponentGroup group = getComponentGroup(groupId);
        ViewGroup parent = getViewGroup(groupId);

        // Both the component list and the child views are cleared, so the two stay in step.
        group.clear();
        parent.removeAllViews();
    }
    //endregion

    //region General Utilities
    public void renderAndPopulate() {
        for (int i = 0, size = groups.size(); i < size; i++) {
            ComponentGroup group = groups.valueAt(i).second;
            group.renderAndPopulate();
        }
    }

    @NonNull
    @Override
    public Context getViewContext() {
        // Before a view exists the context comes from MBFragment.
        return mView != null ? mView.getContext() : super.getViewContext();
    }

    public void attachContainerHost(@NonNull ContainerHost containerHost) {
        mHost = containerHost;
    }

    public ContainerHost getContainerHost() {
        // Without an attached host a fresh DummyContainerHost is returned on each call, so callers
        // never receive null.
        return mHost != null ? mHost : new DummyContainerHost();
    }
    //endregion

    //region Lifecycle
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When reinitializeOnCreate returns false, a later creation reuses the view inflated the
        // first time and only rebinds the fields to it.
        if (!viewCreated || reinitializeOnCreate()) {
            viewCreated = true;
            Timber.v("Creating Base Container Views");
            mView = inflater.inflate(getLayout(), container, false);
            unbinder = ButterKnife.bind(this, mView);
        } else {
            Timber.v("Skipping Initialization");
            unbinder = ButterKnife.bind(this, mView);
        }

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.v("Destroying Base Container");
        onViewDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.v("Resuming Base Container");
        // Each resume re-renders all groups.
        renderAndPopulate();
    }

    @Nullable
    public View getRootView() {
        return mView;
    }

    /**
     * Defaults to true, so the layout is inflated anew on each onCreateView.
     */
    public boolean reinitializeOnCreate() {
        return true;
    }

    public void onViewDestroy() {}
    //endregion

    //region Color Utilities
    public abstract void setBackgroundColor(MNColor color);

    public abstract void setBackgroundColor(@ColorInt int color);
    //endregion
}
