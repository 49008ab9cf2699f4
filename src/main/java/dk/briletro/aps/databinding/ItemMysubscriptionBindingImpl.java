/*
 * Keeps one subscription row's views in step with an Item. The title and description go into two
 * text views, the email flag drives a switch, and toggling the switch writes the new state back
 * into the Item. Setters record which inputs changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs are marked. The switch gets both the caller's onEmailChange listener and an
 * internal inverse listener, so each toggle runs the outside handler and the write-back.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import dk.briletro.aps.R;
import dk.briletro.aps.model.Item;

public class ItemMysubscriptionBindingImpl extends ItemMysubscriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The guideline has no binding expression, so it is found by its id and placed in slot 4
        // of the five-slot bindings array that the constructor reads.
        sViewsWithIds.put(R.id.guideline, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener switcherandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the switch's checked state changes. If the item is null, the new state is
        // dropped instead of being stored.
        @Override
        public void onChange() {
            // Inverse of item.email
            boolean itemEmail = switcher.isChecked();
            // item
            Item item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setEmail(itemEmail);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMysubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMysubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switcher.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x4 rather than ORing it in. Both masks in executeBindings
            // include 0x4, so the next pass refreshes every view.
            mDirtyFlags = 0x4L;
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
        // variable ids: 15 = item, 32 = onEmailChange
        boolean variableSet = true;
        if (15 == variableId) {
            setItem((Item) variable);
        }
        else if (32 == variableId) {
            setOnEmailChange((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setOnEmailChange(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnEmailChange) {
        this.mOnEmailChange = OnEmailChange;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass leaves
            // its bit for the next pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable declarations
        android.widget.CompoundButton.OnCheckedChangeListener onEmailChange = mOnEmailChange;
        java.lang.String itemTitle = null;
        boolean itemEmail = false;
        java.lang.String itemDesc = null;
        Item item = mItem;

        // null checks
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            // read item.title
            itemTitle = item.getTitle();
            // read item.desc
            itemDesc = item.getDesc();
            // read item.email
            itemEmail = item.getEmail();
        }
        // Mask 0x5 means the item changed or a full refresh was requested. For example, after only
        // setOnEmailChange the flags are 0x2, so this block is skipped and only the listeners are
        // reset. A null item gives an unchecked switch and null texts.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switcher, itemEmail);
            // Stores the current item on the switch, so a checked-change listener that receives
            // the button can read which item it belongs to.
            this.switcher.setTag(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, itemDesc);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switcher, onEmailChange, switcherandroidCheckedAttrChanged);
        }
    }
}
