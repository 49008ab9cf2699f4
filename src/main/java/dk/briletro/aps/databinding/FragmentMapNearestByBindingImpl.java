/*
 * Pulls the views out of the inflated fragment_map_nearest_by tree, accepts seven layout variables
 * and pushes three of them into views. Its state is one dirty-bit mask guarded by this object's
 * lock. Setters and observed-change callbacks set bits and request a rebind. executeBindings
 * snapshots and clears the mask, then recomputes only the outputs whose mask test hits. There are
 * three outputs: the close icon's click listener, the refresh row's visibility from a LiveData,
 * and the recycler list from the list view model. Bit 0x200 from invalidateAll forces all three.
 */
package dk.briletro.aps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;

import java.util.ArrayList;

public class FragmentMapNearestByBindingImpl extends FragmentMapNearestByBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 13 come from view ids. Slots 0 to 3 are the root and three views found
        // through their binding tags, the same views whose tags the constructor clears.
        sViewsWithIds.put(R.id.clMapNearestBy, 4);
        sViewsWithIds.put(R.id.mapView, 5);
        sViewsWithIds.put(R.id.btnSwitch, 6);
        sViewsWithIds.put(R.id.ivLoading, 7);
        sViewsWithIds.put(R.id.llNoDenmarkLocale, 8);
        sViewsWithIds.put(R.id.btnNo, 9);
        sViewsWithIds.put(R.id.btnGoToDenmark, 10);
        sViewsWithIds.put(R.id.llBottomSheet, 11);
        sViewsWithIds.put(R.id.tvDistance, 12);
        sViewsWithIds.put(R.id.tvAddress, 13);
    }
    /**
     * A cached listener object reused across passes; only its target is swapped.
     */
    private OnClickListenerImpl mCloseBottomSheetCloseBottomSheetAndroidViewViewOnClickListener;

    public FragmentMapNearestByBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: four tagged views plus the ten id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMapNearestByBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 holds the list view model and slot 1 holds the
        // loading-visibility LiveData.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.gms.maps.MapView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags used to locate these views, then records this binding on the
        // root.
        this.clNearestCompanyMap.setTag(null);
        this.ivCloseBottomSheet.setTag(null);
        this.llRefresh.setTag(null);
        this.rvCloseByItems.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses 0x200, and it appears in all three masks in executeBindings, so
                // the next pass refreshes every output.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // the numbers are the generated variable ids of the layout variables
        if (13 == variableId) {
            setFollowViewModel((dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel) variable);
        }
        else if (29 == variableId) {
            setCloseByListViewModel((dk.briletro.aps.closeby.view.model.CloseByListViewModel) variable);
        }
        else if (9 == variableId) {
            setFollowItemStatusListener((dk.briletro.aps.utils.FollowItemStatusListener) variable);
        }
        else if (11 == variableId) {
            setCloseBottomSheet((dk.briletro.aps.closeby.CloseBottomSheetListener) variable);
        }
        else if (5 == variableId) {
            setCloseBy((dk.briletro.aps.model.CloseByData) variable);
        }
        else if (25 == variableId) {
            setFilter((dk.briletro.aps.closeby.view.model.FilterTriggerViewModel) variable);
        }
        else if (27 == variableId) {
            setNearByMapViewModel((dk.briletro.aps.closeby.view.model.NearByMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowViewModel(@Nullable dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel FollowViewModel) {
        // The value is only stored, with no dirty bit and no rebind, and executeBindings never
        // reads it.
        this.mFollowViewModel = FollowViewModel;
    }
    @Override
    public void setCloseByListViewModel(@Nullable dk.briletro.aps.closeby.view.model.CloseByListViewModel CloseByListViewModel) {
        // Moves the slot-0 observation to the new object so its property changes reach
        // onChangeCloseByListViewModel. A null value just drops the old registration.
        updateRegistration(0, CloseByListViewModel);
        this.mCloseByListViewModel = CloseByListViewModel;
        synchronized(this) {
            // Bit 0x1 lies only in mask 0x301, so just the recycler list is refreshed.
            // notifyPropertyChanged uses the same id that setVariable maps to this variable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setFollowItemStatusListener(@Nullable dk.briletro.aps.utils.FollowItemStatusListener FollowItemStatusListener) {
        // Like the follow view model, the status listener, closeBy and filter are kept for their
        // getters only.
        this.mFollowItemStatusListener = FollowItemStatusListener;
    }
    @Override
    public void setCloseBottomSheet(@Nullable dk.briletro.aps.closeby.CloseBottomSheetListener CloseBottomSheet) {
        // Worked case: 0x10 hits only mask 0x210, since 0x10 & 0x301 and 0x10 & 0x282 are both 0.
        // The next pass therefore rebuilds just the close icon's click listener.
        this.mCloseBottomSheet = CloseBottomSheet;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCloseBy(@Nullable dk.briletro.aps.model.CloseByData CloseBy) {
        this.mCloseBy = CloseBy;
    }
    @Override
    public void setFilter(@Nullable dk.briletro.aps.closeby.view.model.FilterTriggerViewModel Filter) {
        this.mFilter = Filter;
    }
    @Override
    public void setNearByMapViewModel(@Nullable dk.briletro.aps.closeby.view.model.NearByMapViewModel NearByMapViewModel) {
        // The view model itself is not registered. Under bit 0x80, executeBindings re-reads its
        // loading LiveData and moves the slot-1 registration to it.
        this.mNearByMapViewModel = NearByMapViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, matching the numbers passed to updateRegistration
        // and updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeCloseByListViewModel((dk.briletro.aps.closeby.view.model.CloseByListViewModel) object, fieldId);
            case 1 :
                return onChangeNearByMapViewModelGetLoadingVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCloseByListViewModel(dk.briletro.aps.closeby.view.model.CloseByListViewModel CloseByListViewModel, int fieldId) {
        // Field 0 sets bit 0x1 and field 34 sets bit 0x100. Both bits lie only in mask 0x301, so
        // either change refreshes the list alone, and any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNearByMapViewModelGetLoadingVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> NearByMapViewModelGetLoadingVisibility, int fieldId) {
        // A new LiveData value sets 0x2, which only mask 0x282 contains, so just the refresh row's
        // visibility is reapplied.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A change arriving after this sets fresh bits and
            // is picked up by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass uses one consistent set.
        dk.briletro.aps.closeby.view.model.CloseByListViewModel closeByListViewModel = mCloseByListViewModel;
        dk.briletro.aps.closeby.CloseBottomSheetListener closeBottomSheet = mCloseBottomSheet;
        dk.briletro.aps.closeby.view.model.NearByMapViewModel nearByMapViewModel = mNearByMapViewModel;
        ArrayList closeByItemsList = null;
        android.view.View.OnClickListener closeBottomSheetDkOwnrApsCloseByCloseBottomSheetListenerCloseBottomSheetViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> nearByMapViewModelGetLoadingVisibility = null;
        java.lang.Integer viewVisibleIntegerViewVisibleInteger = null;

        if ((dirtyFlags & 0x301L) != 0) {



                // A null view model leaves the list null, and that null is still passed to
                // setRecyclerViewProperties.
                if (closeByListViewModel != null) {
                    // read closeByListViewModel.closeByItems
                    closeByItemsList = closeByListViewModel.getCloseByItems();
                }
        }
        if ((dirtyFlags & 0x210L) != 0) {



                // read closeBottomSheet != null
                boolean closeBottomSheetJavaLangObjectNull = false;

                // With no listener the local stays null, and setOnClickListener(null) then clears
                // the icon's click handling.
                closeBottomSheetJavaLangObjectNull = (closeBottomSheet) != (null);
                if (closeBottomSheetJavaLangObjectNull) {




                    // Creates the shared OnClickListenerImpl on first use and points it at the
                    // current listener. setValue returns the object itself because the value is
                    // non-null here.
                    closeBottomSheetDkOwnrApsCloseByCloseBottomSheetListenerCloseBottomSheetViewOnClickListener = (((mCloseBottomSheetCloseBottomSheetAndroidViewViewOnClickListener == null) ? (mCloseBottomSheetCloseBottomSheetAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCloseBottomSheetCloseBottomSheetAndroidViewViewOnClickListener).setValue(closeBottomSheet));
                }
        }
        if ((dirtyFlags & 0x282L) != 0) {



                if (nearByMapViewModel != null) {
                    // read nearByMapViewModel.loadingVisibility
                    nearByMapViewModelGetLoadingVisibility = nearByMapViewModel.getLoadingVisibility();
                }
                // Runs on every pass through this block, even when the view model or its LiveData
                // is null, so the slot-1 observation follows the current view model.
                updateLiveDataRegistration(1, nearByMapViewModelGetLoadingVisibility);


                if (nearByMapViewModelGetLoadingVisibility != null) {
                    // read nearByMapViewModel.loadingVisibility.getValue()
                    viewVisibleIntegerViewVisibleInteger = nearByMapViewModelGetLoadingVisibility.getValue();
                }
        }
        if ((dirtyFlags & 0x210L) != 0) {

            this.ivCloseBottomSheet.setOnClickListener(closeBottomSheetDkOwnrApsCloseByCloseBottomSheetListenerCloseBottomSheetViewOnClickListener);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            // Passes the LiveData object, which is null when there is no view model or the view
            // model returns none.
            dk.briletro.aps.utils.BindingUtils.setMutableVisibility(this.llRefresh, nearByMapViewModelGetLoadingVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Gets the list fetched in this pass, or null.
            dk.briletro.aps.utils.BindingUtils.setRecyclerViewProperties(this.rvCloseByItems, closeByItemsList);
        }
    }
    /**
     * Delegates clicks to a CloseBottomSheetListener that can be swapped without replacing the
     * view's listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private dk.briletro.aps.closeby.CloseBottomSheetListener value;
        public OnClickListenerImpl setValue(dk.briletro.aps.closeby.CloseBottomSheetListener value) {
            this.value = value;
            // Returning null for a null target lets the caller set no listener at all, rather than
            // one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.closeBottomSheet(view); 
        }
    }
    /**
     * Java runs this initializer right after the superclass constructor returns, so the all-ones
     * value is in place before invalidateAll replaces it with 0x200.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
