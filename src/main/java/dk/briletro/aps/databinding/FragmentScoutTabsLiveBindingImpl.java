/*
 * Concrete binding for fragment_scout_tabs_live that wires a tab click listener to two image
 * views, links the tab layout to the pager, and gives the page adapter to the pager. The listener
 * and adapter setters each store their value, OR in a dirty bit (0x2 or 0x4), notify property
 * observers and request a rebind. invalidateAll sets 0x8. executeBindings takes and clears the
 * flags under the lock, then runs only the steps whose masks match. Two reusable listener stubs
 * forward clicks to whichever TabItemClickListener is current.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;
import dk.briletro.aps.scout.TabItemClickListener;
import dk.briletro.aps.scout.adapter.ScoutPageAdapter;

public class FragmentScoutTabsLiveBindingImpl extends FragmentScoutTabsLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 5 and 6 come from view ids. Slots 0 to 4 are views this binding writes to,
        // and the constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitleScout, 5);
        sViewsWithIds.put(R.id.vShadow, 6);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private OnClickListenerImpl mTabClickListenerClickedRightAndroidViewViewOnClickListener;
    /**
     * Both click stubs are created the first time a listener is non-null, then reused on every
     * later pass and pointed at the current listener through setValue.
     */
    private OnClickListenerImpl1 mTabClickListenerClickedLeftAndroidViewViewOnClickListener;

    public FragmentScoutTabsLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the highest index, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentScoutTabsLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked. Slot 0 is the root ConstraintLayout; slot 3 has no
        // public field and is kept in mboundView3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (dk.briletro.aps.view.CustomViewPager) bindings[4]
            );
        this.ivSwipeLeft.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.rlScoutContainer.setTag(null);
        this.tlScoutTabs.setTag(null);
        this.viewpagerScout.setTag(null);
        setRootTag(root);
        // Requests the first pass, which links the tabs and the pager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks that executeBindings checks, 0xa and 0xc. So a full
                // invalidation reruns the listener, tab and adapter steps, e.g. 0x8 & 0xa = 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id: 19 goes to setManager, 2 to setTabClickListener, 17 to
        // setAdapter; any other id returns false. A value of the wrong type fails at the cast.
        if (19 == variableId) {
            setManager((androidx.fragment.app.FragmentManager) variable);
        }
        else if (2 == variableId) {
            setTabClickListener((TabItemClickListener) variable);
        }
        else if (17 == variableId) {
            setAdapter((ScoutPageAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManager(@Nullable androidx.fragment.app.FragmentManager Manager) {
        this.mManager = Manager;
    }
    @Override
    public void setTabClickListener(@Nullable TabItemClickListener TabClickListener) {
        this.mTabClickListener = TabClickListener;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0xa, which selects the click-listener step.
            mDirtyFlags |= 0x2L;
        }
        // Notifies with id 2, the same id setVariable uses for this slot.
        notifyPropertyChanged(2);
        // The dirty bits are ORed together, so every setter call made before the pass runs is
        // applied in that one pass.
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable ScoutPageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 falls inside mask 0xc, which selects the adapter step.
            mDirtyFlags |= 0x4L;
        }
        // Notifies with id 17, the same id setVariable uses for the adapter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen together under the lock, so a bit set during this pass
            // carries over to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots both fields once, so this whole pass uses the same listener and adapter.
        dk.briletro.aps.scout.TabItemClickListener tabClickListener = mTabClickListener;
        ScoutPageAdapter adapter = mAdapter;
        // These stay null when the listener is null, and the null then removes click handling from
        // both views.
        OnClickListenerImpl tabClickListenerClickedRightAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 tabClickListenerClickedLeftAndroidViewViewOnClickListener = null;

        // Runs for bit 0x2 or 0x8. For example, dirtyFlags 0x4 gives 0x4 & 0xa = 0, so the click
        // listeners are left as they are.
        if ((dirtyFlags & 0xaL) != 0) {
                if (tabClickListener != null) {
                    // read tabClickListener::clickedRight(android.view.View)
                    if (mTabClickListenerClickedRightAndroidViewViewOnClickListener == null) {
                        mTabClickListenerClickedRightAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // With a non-null listener, setValue returns the stub itself, now pointing at
                    // the current listener.
                    tabClickListenerClickedRightAndroidViewViewOnClickListener = mTabClickListenerClickedRightAndroidViewViewOnClickListener.setValue(tabClickListener);
                    // read tabClickListener::clickedLeft(android.view.View)
                    if (mTabClickListenerClickedLeftAndroidViewViewOnClickListener == null) {
                        mTabClickListenerClickedLeftAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    tabClickListenerClickedLeftAndroidViewViewOnClickListener = mTabClickListenerClickedLeftAndroidViewViewOnClickListener.setValue(tabClickListener);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The left stub goes on ivSwipeLeft and the right stub on mboundView3.
            this.ivSwipeLeft.setOnClickListener(tabClickListenerClickedLeftAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(tabClickListenerClickedRightAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only when bit 0x8 is set. No setter sets that bit, so the tabs and pager are
            // linked only on a full invalidation.
            dk.briletro.aps.utils.BindingUtils.bindViewPagerTabs(this.tlScoutTabs, this.viewpagerScout);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs for bit 0x4 or 0x8 and passes the current adapter, which may be null.
            dk.briletro.aps.utils.BindingUtils.bindViewPagerAdapter(this.viewpagerScout, adapter);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TabItemClickListener value;
        /**
         * Returns null for a null listener, so executeBindings never installs a stub that has no
         * target; onClick relies on this.
         */
        public OnClickListenerImpl setValue(TabItemClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to clickedRight; value is non-null whenever executeBindings has
            // installed this stub.
            this.value.clickedRight(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TabItemClickListener value;
        /**
         * Same contract as the right-click stub: a null listener yields null, so no stub is
         * installed without a target.
         */
        public OnClickListenerImpl1 setValue(TabItemClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to clickedLeft on the listener set through setValue.
            this.value.clickedLeft(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): tabClickListener
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
