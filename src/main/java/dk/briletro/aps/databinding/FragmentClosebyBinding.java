/*
 * Abstract binding base for the close-by fragment's layout. It holds the root constraint layout, a
 * filter icon, tabs, a custom view pager and the binding of an included try-again layout, plus
 * five bindable variables whose setters a concrete subclass must supply. The static inflate and
 * bind methods go through R.layout.fragment_closeby and cast the result to this type. Overloads
 * without a component use DataBindingUtil's default component.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import dk.briletro.aps.R;
import dk.briletro.aps.closeby.adapter.CloseByAdapter;
import dk.briletro.aps.closeby.view.model.FilterTriggerViewModel;
import dk.briletro.aps.closeby.view.model.PermissionsViewModel;
import dk.briletro.aps.user.view.model.UpdateUserViewModel;
import dk.briletro.aps.view.CustomViewPager;

/**
 * Subclasses implement the abstract setters and keep the protected variable fields that the
 * getters return.
 */
public abstract class FragmentClosebyBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clCloseBy;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final LayoutTryAgainDataBindingGeneralBinding lTryAgain;
    @NonNull
    public final TabLayout tabCloseBy;
    @NonNull
    public final CustomViewPager viewpagerCloseBy;
    /**
     * Bindable variables are stored by the subclass setters; each getter simply returns the stored
     * value, null until set.
     */
    @Bindable
    protected CloseByAdapter mAdapter;
    @Bindable
    protected FragmentManager mManager;
    @Bindable
    protected PermissionsViewModel mViewModel;
    @Bindable
    protected UpdateUserViewModel mUpdateViewModel;
    @Bindable
    protected FilterTriggerViewModel mFilter;

    /**
     * _localFieldCount is the number of observable fields the concrete subclass tracks; the view
     * arguments come from the subclass's mapped bindings array.
     */
    protected FragmentClosebyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clCloseBy, ImageView ivFilter, LayoutTryAgainDataBindingGeneralBinding lTryAgain,
            TabLayout tabCloseBy, CustomViewPager viewpagerCloseBy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCloseBy = clCloseBy;
        this.ivFilter = ivFilter;
        this.lTryAgain = lTryAgain;
        // Links the included try-again binding to this one as its container, so the child is
        // handled together with the parent binding.
        setContainedBinding(this.lTryAgain);
        this.tabCloseBy = tabCloseBy;
        this.viewpagerCloseBy = viewpagerCloseBy;
    }

    /**
     * Each setter is abstract because the concrete class decides which dirty bit to set and how to
     * rebind.
     */
    public abstract void setAdapter(@Nullable CloseByAdapter adapter);

    @Nullable
    public CloseByAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setManager(@Nullable FragmentManager manager);

    @Nullable
    public FragmentManager getManager() {
        return mManager;
    }

    public abstract void setViewModel(@Nullable PermissionsViewModel viewModel);

    @Nullable
    public PermissionsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setUpdateViewModel(@Nullable UpdateUserViewModel updateViewModel);

    @Nullable
    public UpdateUserViewModel getUpdateViewModel() {
        return mUpdateViewModel;
    }

    public abstract void setFilter(@Nullable FilterTriggerViewModel filter);

    @Nullable
    public FilterTriggerViewModel getFilter() {
        return mFilter;
    }

    @NonNull
    public static FragmentClosebyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the component overload with the default component, letting inflateInternal
        // choose the concrete binding class for the layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentClosebyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The root and attachToRoot arguments keep LayoutInflater's meaning: with attachToRoot
        // false, the root only supplies layout parameters.
        return ((FragmentClosebyBinding) ViewDataBinding.<FragmentClosebyBinding>inflateInternal(inflater, R.layout.fragment_closeby, root, attachToRoot, component));
    }

    @NonNull
    public static FragmentClosebyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentClosebyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return ((FragmentClosebyBinding) ViewDataBinding.<FragmentClosebyBinding>inflateInternal(inflater, R.layout.fragment_closeby, null, false, component));
    }

    /**
     * Binds a view that was already inflated from fragment_closeby, using the default component.
     */
    public static FragmentClosebyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentClosebyBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding through the base class for the fragment_closeby layout id and casts
        // it to this type.
        return ((FragmentClosebyBinding)bind(component, view, R.layout.fragment_closeby));
    }
}
