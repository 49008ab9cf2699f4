/*
 * Implements the scout tabs binding. Setters store a variable, set its bit in mDirtyFlags and
 * request a rebind; executeBindings later copies and clears those bits and updates only the views
 * whose masks overlap them. Bit 0x2 tracks the tab click listener, 0x4 the adapter and 0x8 a full
 * invalidation. The two arrow image views forward clicks to the listener through reusable stub
 * objects, and the pager is paired with the tab strip and given the adapter through BindingUtils.
 */
package dk.briletro.aps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;

public class FragmentScoutTabsPeersBindingImpl extends FragmentScoutTabsPeersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and placed at fixed slots 5 and 6 of
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitleScout, 5);
        sViewsWithIds.put(R.id.vShadow, 6);
    }
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Each stub is created on first need and reused on later passes; only its target listener is
     * swapped.
     */
    private OnClickListenerImpl1 clickedLeftListener;
    private OnClickListenerImpl clickedRightListener;

    /**
     * Starts with every bit set, so the first pass treats all variables as changed.
     */
    private long mDirtyFlags = -1L;

    public FragmentScoutTabsPeersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 7-slot array, which the private constructor
        // unpacks by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentScoutTabsPeersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (dk.briletro.aps.view.CustomViewPager) bindings[4]
            );
        // Clears the tags the mapping step used on the bound views; the unnamed image view at slot
        // 3 is kept only here, as mboundView3.
        this.ivSwipeLeft.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.rlScoutContainerPeers.setTag(null);
        this.tlScoutTabs.setTag(null);
        this.viewpagerScout.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass; until it runs, no click listeners or adapter are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone satisfies every mask checked in
                // executeBindings (0xa, 0x8 and 0xc), so the whole layout rebinds.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set by a setter whose pass has not run yet, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a value by its numeric variable id; an unknown id changes nothing and returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (19 == variableId) {
            setManager((androidx.fragment.app.FragmentManager) variable);
        }
        else if (2 == variableId) {
            setTabClickListener((dk.briletro.aps.scout.TabItemClickListener) variable);
        }
        else if (17 == variableId) {
            setAdapter((dk.briletro.aps.scout.adapter.ScoutPageAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManager(@Nullable androidx.fragment.app.FragmentManager Manager) {
        // Only stores the manager: it sets no dirty bit, requests no rebind, and executeBindings
        // never reads it.
        this.mManager = Manager;
    }
    @Override
    public void setTabClickListener(@Nullable dk.briletro.aps.scout.TabItemClickListener TabClickListener) {
        this.mTabClickListener = TabClickListener;
        // Set under the same lock that executeBindings uses to take and clear the flags, so a
        // change made during a pass is kept for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear about the listener change before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable dk.briletro.aps.scout.adapter.ScoutPageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; the rest of the pass works on this copy and on local
        // copies of the variables.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // tabClickListener
        dk.briletro.aps.scout.TabItemClickListener tabClickListener = mTabClickListener;
        // tabClickListener != null
        boolean tabClickListenerJavaLangObjectNull = false;
        // adapter
        dk.briletro.aps.scout.adapter.ScoutPageAdapter adapter = mAdapter;
        // tabClickListener::clickedRight
        OnClickListenerImpl tabClickListenerClickedRightAndroidxAppcompatWidgetAppCompatImageViewAndroidViewViewVoid = null;
        // tabClickListener::clickedLeft
        OnClickListenerImpl1 tabClickListenerClickedLeftAndroidxAppcompatWidgetAppCompatImageViewAndroidViewViewVoid = null;


        tabClickListenerJavaLangObjectNull = (tabClickListener) != (null);

        // Mask 0xa is listener bit 0x2 plus invalidate bit 0x8. Example: after only setAdapter,
        // dirtyFlags is 0x4, and 0x4 & 0xa is 0, so the listener setup and the click wiring below
        // are both skipped.
        if ((dirtyFlags & 0xaL) != 0) {

            // With a null listener both locals stay null, so the next block removes click handling
            // from both arrows.
            if (tabClickListenerJavaLangObjectNull) {
                    if (tabClickListener != null) {
                        if (clickedRightListener == null) {
                            clickedRightListener = new OnClickListenerImpl();
                        }
                        tabClickListenerClickedRightAndroidxAppcompatWidgetAppCompatImageViewAndroidViewViewVoid = clickedRightListener.setValue(tabClickListener);
                    }
                    if (tabClickListener != null) {
                        if (clickedLeftListener == null) {
                            clickedLeftListener = new OnClickListenerImpl1();
                        }
                        tabClickListenerClickedLeftAndroidxAppcompatWidgetAppCompatImageViewAndroidViewViewVoid = clickedLeftListener.setValue(tabClickListener);
                    }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The left arrow calls clickedLeft and the image view at slot 3 calls clickedRight.
            this.ivSwipeLeft.setOnClickListener(tabClickListenerClickedLeftAndroidxAppcompatWidgetAppCompatImageViewAndroidViewViewVoid);
            this.mboundView3.setOnClickListener(tabClickListenerClickedRightAndroidxAppcompatWidgetAppCompatImageViewAndroidViewViewVoid);
        }
        // Pairing the tab strip with the pager runs only on a full invalidation, never on an
        // adapter or listener change alone.
        if ((dirtyFlags & 0x8L) != 0) {

            dk.briletro.aps.utils.BindingUtils.bindViewPagerTabs(this.tlScoutTabs, this.viewpagerScout);
        }
        // Mask 0xc is adapter bit 0x4 plus 0x8; the adapter is passed on as is, even when null.
        if ((dirtyFlags & 0xcL) != 0) {

            dk.briletro.aps.utils.BindingUtils.bindViewPagerAdapter(this.viewpagerScout, adapter);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private dk.briletro.aps.scout.TabItemClickListener value;
        /**
         * Returning null for a null target lets the caller hand the result straight to
         * setOnClickListener, which then clears the listener.
         */
        public OnClickListenerImpl setValue(dk.briletro.aps.scout.TabItemClickListener value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is attached, because the stub is only used
            // after setValue received a non-null listener.
            this.value.clickedRight(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private dk.briletro.aps.scout.TabItemClickListener value;
        /**
         * Same null rule as the right-arrow stub, but it forwards to clickedLeft.
         */
        public OnClickListenerImpl1 setValue(dk.briletro.aps.scout.TabItemClickListener value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickedLeft(arg0); 
        }
    }
}
