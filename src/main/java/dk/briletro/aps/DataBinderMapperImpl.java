/*
 * Maps layout resource ids to the generated binding classes that wrap an inflated view, and maps
 * between binding tags, layout ids and property names. A static table first turns the app-wide
 * layout id into a small local number from 1 to 17. getDataBinder then switches on that number and
 * checks the root view's tag string to pick the class, and fragment_company_details chooses
 * between two classes by its layout-sw600dp prefix. getLayoutId and convertBrIdToString read two
 * lazily built lookup tables, and collectDependencies hands back the library's base adapters
 * mapper. All tables are filled in static initializers and only read afterwards.
 */
package dk.briletro.aps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.databinding.ActivityPopupFilterBindingImpl;
import dk.briletro.aps.databinding.ActivityUserBindingImpl;
import dk.briletro.aps.databinding.FragmentClosebyBindingImpl;
import dk.briletro.aps.databinding.FragmentCompanyDetailsBindingImpl;
import dk.briletro.aps.databinding.FragmentCompanyDetailsBindingSw600dpImpl;
import dk.briletro.aps.databinding.FragmentCompanyListBindingImpl;
import dk.briletro.aps.databinding.FragmentEditProfileBindingImpl;
import dk.briletro.aps.databinding.FragmentItemScoutBindingImpl;
import dk.briletro.aps.databinding.FragmentMapNearestByBindingImpl;
import dk.briletro.aps.databinding.FragmentMysubscriptionsBindingImpl;
import dk.briletro.aps.databinding.FragmentNotificationsBindingImpl;
import dk.briletro.aps.databinding.FragmentPersonDetailsBindingImpl;
import dk.briletro.aps.databinding.FragmentScoutTabsLiveBindingImpl;
import dk.briletro.aps.databinding.FragmentScoutTabsPeersBindingImpl;
import dk.briletro.aps.databinding.ItemMarkerBottomSheetBindingImpl;
import dk.briletro.aps.databinding.ItemMysubscriptionBindingImpl;
import dk.briletro.aps.databinding.LayoutTryAgainDataBindingBindingImpl;
import dk.briletro.aps.databinding.LayoutTryAgainDataBindingGeneralBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as an unknown layout. No constant here may be 0 or repeated.
   */
  private static final int LAYOUT_ACTIVITYPOPUPFILTER = 1;

  private static final int LAYOUT_ACTIVITYUSER = 2;

  private static final int LAYOUT_FRAGMENTCLOSEBY = 3;

  private static final int LAYOUT_FRAGMENTCOMPANYDETAILS = 4;

  private static final int LAYOUT_FRAGMENTCOMPANYLIST = 5;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 6;

  private static final int LAYOUT_FRAGMENTITEMSCOUT = 7;

  private static final int LAYOUT_FRAGMENTMAPNEARESTBY = 8;

  private static final int LAYOUT_FRAGMENTMYSUBSCRIPTIONS = 9;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 10;

  private static final int LAYOUT_FRAGMENTPERSONDETAILS = 11;

  private static final int LAYOUT_FRAGMENTSCOUTTABSLIVE = 12;

  private static final int LAYOUT_FRAGMENTSCOUTTABSPEERS = 13;

  private static final int LAYOUT_ITEMMARKERBOTTOMSHEET = 14;

  private static final int LAYOUT_ITEMMYSUBSCRIPTION = 15;

  private static final int LAYOUT_LAYOUTTRYAGAINDATABINDING = 16;

  private static final int LAYOUT_LAYOUTTRYAGAINDATABINDINGGENERAL = 17;

  /**
   * Keyed by the generated R.layout id, with one entry per local constant; the starting capacity
   * of 17 matches the 17 put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Every LAYOUT_ constant must be registered here, or its switch case in getDataBinder can
    // never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_filter, LAYOUT_ACTIVITYPOPUPFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_closeby, LAYOUT_FRAGMENTCLOSEBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_details, LAYOUT_FRAGMENTCOMPANYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_list, LAYOUT_FRAGMENTCOMPANYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_scout, LAYOUT_FRAGMENTITEMSCOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_nearest_by, LAYOUT_FRAGMENTMAPNEARESTBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mysubscriptions, LAYOUT_FRAGMENTMYSUBSCRIPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_details, LAYOUT_FRAGMENTPERSONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scout_tabs_live, LAYOUT_FRAGMENTSCOUTTABSLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scout_tabs_peers, LAYOUT_FRAGMENTSCOUTTABSPEERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_marker_bottom_sheet, LAYOUT_ITEMMARKERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mysubscription, LAYOUT_ITEMMYSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_try_again_data_binding, LAYOUT_LAYOUTTRYAGAINDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_try_again_data_binding_general, LAYOUT_LAYOUTTRYAGAINDATABINDINGGENERAL);
  }

  /**
   * Builds the binding for a single root view. It returns null when layoutId is not in the table,
   * throws RuntimeException when the view has no tag, and throws IllegalArgumentException when the
   * tag names no known variant of that layout. For example, a view from activity_user tagged
   * "layout/activity_user_0" gets an ActivityUserBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from outside this table looks up as 0 and skips straight to the null return.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view of an unknown layout still
      // yields null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string constant, so any tag that is not an equal String,
      // including a non-String object, falls through to that case's throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPOPUPFILTER: {
          if ("layout/activity_popup_filter_0".equals(tag)) {
            return new ActivityPopupFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSER: {
          if ("layout/activity_user_0".equals(tag)) {
            return new ActivityUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOSEBY: {
          if ("layout/fragment_closeby_0".equals(tag)) {
            return new FragmentClosebyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_closeby is invalid. Received: " + tag);
        }
        // This layout has two variants. The plain tag builds FragmentCompanyDetailsBindingImpl and
        // the layout-sw600dp tag builds FragmentCompanyDetailsBindingSw600dpImpl; both share one
        // R.layout id, so only the tag picks the class.
        case  LAYOUT_FRAGMENTCOMPANYDETAILS: {
          if ("layout/fragment_company_details_0".equals(tag)) {
            return new FragmentCompanyDetailsBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_company_details_0".equals(tag)) {
            return new FragmentCompanyDetailsBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPANYLIST: {
          if ("layout/fragment_company_list_0".equals(tag)) {
            return new FragmentCompanyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPROFILE: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMSCOUT: {
          if ("layout/fragment_item_scout_0".equals(tag)) {
            return new FragmentItemScoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_scout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPNEARESTBY: {
          if ("layout/fragment_map_nearest_by_0".equals(tag)) {
            return new FragmentMapNearestByBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_nearest_by is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSUBSCRIPTIONS: {
          if ("layout/fragment_mysubscriptions_0".equals(tag)) {
            return new FragmentMysubscriptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mysubscriptions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONS: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONDETAILS: {
          if ("layout/fragment_person_details_0".equals(tag)) {
            return new FragmentPersonDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCOUTTABSLIVE: {
          if ("layout/fragment_scout_tabs_live_0".equals(tag)) {
            return new FragmentScoutTabsLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scout_tabs_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCOUTTABSPEERS: {
          if ("layout/fragment_scout_tabs_peers_0".equals(tag)) {
            return new FragmentScoutTabsPeersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scout_tabs_peers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMARKERBOTTOMSHEET: {
          if ("layout/item_marker_bottom_sheet_0".equals(tag)) {
            return new ItemMarkerBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_marker_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYSUBSCRIPTION: {
          if ("layout/item_mysubscription_0".equals(tag)) {
            return new ItemMysubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mysubscription is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRYAGAINDATABINDING: {
          if ("layout/layout_try_again_data_binding_0".equals(tag)) {
            return new LayoutTryAgainDataBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_try_again_data_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRYAGAINDATABINDINGGENERAL: {
          if ("layout/layout_try_again_data_binding_general_0".equals(tag)) {
            return new LayoutTryAgainDataBindingGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_try_again_data_binding_general is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup, since every one of the 17 cases either
    // returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose content is several root views; only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no layouts, so a known layout whose first view is tagged still ends at
      // the null return. An untagged first view of a known layout throws before reaching it.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a binding tag back into its R.layout id, or 0 for a null or unknown tag. Both
   * "layout/fragment_company_details_0" and "layout-sw600dp/fragment_company_details_0" give
   * R.layout.fragment_company_details.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map value is an Integer, so a miss comes back as null and is turned into 0 on the next
    // line instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the property name for a BR id, so 31 gives "viewModel". An id not in the table gives
   * null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list that holds the data binding library's base adapters mapper as
   * this mapper's only dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the table is built on the first use of convertBrIdToString rather
   * than when the outer class loads. Its 37 entries must mirror BR exactly: ids 0 to 36, each
   * paired with its field's name as text.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 38 is only a starting size; the table holds 37 pairs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "btnName");
      sKeys.put(2, "tabClickListener");
      sKeys.put(3, "closeByData");
      sKeys.put(4, "userListViewModel");
      sKeys.put(5, "closeBy");
      sKeys.put(6, "personRequest");
      sKeys.put(7, "fieldValues");
      sKeys.put(8, "openNotific");
      sKeys.put(9, "followItemStatusListener");
      sKeys.put(10, "btnTitle");
      sKeys.put(11, "closeBottomSheet");
      sKeys.put(12, "email");
      sKeys.put(13, "followViewModel");
      sKeys.put(14, "colorText");
      sKeys.put(15, "item");
      sKeys.put(16, "chipListener");
      sKeys.put(17, "adapter");
      sKeys.put(18, "updateViewModel");
      sKeys.put(19, "manager");
      sKeys.put(20, "companyRequest");
      sKeys.put(21, "viewModelInclude");
      sKeys.put(22, "avatar");
      sKeys.put(23, "message");
      sKeys.put(24, "followedItems");
      sKeys.put(25, "filter");
      sKeys.put(26, "phone");
      sKeys.put(27, "nearByMapViewModel");
      sKeys.put(28, "viewModelUpdate");
      sKeys.put(29, "closeByListViewModel");
      sKeys.put(30, "name");
      sKeys.put(31, "viewModel");
      sKeys.put(32, "onEmailChange");
      sKeys.put(33, "nearestCompany");
      sKeys.put(34, "closeByItems");
      sKeys.put(35, "logOut");
      sKeys.put(36, "items");
    }
  }

  /**
   * Holds 18 tag strings for 17 layouts, because fragment_company_details has both a layout tag
   * and a layout-sw600dp tag. Each tag must match the string tested in getDataBinder, or
   * getLayoutId and getDataBinder will disagree about the same view.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_popup_filter_0", R.layout.activity_popup_filter);
      sKeys.put("layout/activity_user_0", R.layout.activity_user);
      sKeys.put("layout/fragment_closeby_0", R.layout.fragment_closeby);
      sKeys.put("layout/fragment_company_details_0", R.layout.fragment_company_details);
      sKeys.put("layout-sw600dp/fragment_company_details_0", R.layout.fragment_company_details);
      sKeys.put("layout/fragment_company_list_0", R.layout.fragment_company_list);
      sKeys.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_item_scout_0", R.layout.fragment_item_scout);
      sKeys.put("layout/fragment_map_nearest_by_0", R.layout.fragment_map_nearest_by);
      sKeys.put("layout/fragment_mysubscriptions_0", R.layout.fragment_mysubscriptions);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/fragment_person_details_0", R.layout.fragment_person_details);
      sKeys.put("layout/fragment_scout_tabs_live_0", R.layout.fragment_scout_tabs_live);
      sKeys.put("layout/fragment_scout_tabs_peers_0", R.layout.fragment_scout_tabs_peers);
      sKeys.put("layout/item_marker_bottom_sheet_0", R.layout.item_marker_bottom_sheet);
      sKeys.put("layout/item_mysubscription_0", R.layout.item_mysubscription);
      sKeys.put("layout/layout_try_again_data_binding_0", R.layout.layout_try_again_data_binding);
      sKeys.put("layout/layout_try_again_data_binding_general_0", R.layout.layout_try_again_data_binding_general);
    }
  }
}
