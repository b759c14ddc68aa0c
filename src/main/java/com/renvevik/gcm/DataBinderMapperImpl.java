/*
 * Maps layout resource ids and root-view tags to the binding classes for 43 layouts, so that an
 * inflated view can be turned into its typed binding. Two static tables hold the mapping.
 * layoutIdToIndex turns a layout id into a dense index from 1 to 43, and that index picks a switch
 * case; LayoutTagMap turns a tag string back into a layout id. getDataBinder checks that the root
 * view carries the exact tag expected for the layout before it builds the binding, and getLayoutId
 * serves the reverse lookup. collectDependencies names one further mapper from the library's base
 * adapters package.
 */
package com.renvevik.gcm;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvevik.gcm.databinding.ActivityPermissionTutorialBinding;
import com.renvevik.gcm.databinding.AirplaneMainFavoriteBinding;
import com.renvevik.gcm.databinding.BoardingpassDetailItemBinding;
import com.renvevik.gcm.databinding.BoardingpassListButtonBinding;
import com.renvevik.gcm.databinding.BoardingpassListNolistBinding;
import com.renvevik.gcm.databinding.BoardingpassListSearchBinding;
import com.renvevik.gcm.databinding.BuiltinRuntimePermissionAlertDialogBinding;
import com.renvevik.gcm.databinding.FavoriteMenuBinding;
import com.renvevik.gcm.databinding.FingerprintDialogContainerBinding;
import com.renvevik.gcm.databinding.FlyfunDeleteContainerBinding;
import com.renvevik.gcm.databinding.FlyfunDetailInfoItemBenefitBinding;
import com.renvevik.gcm.databinding.FlyfunDetailInfoItemBinding;
import com.renvevik.gcm.databinding.FlyfunListTopInfoBinding;
import com.renvevik.gcm.databinding.FlyfunListTopInfoItemBinding;
import com.renvevik.gcm.databinding.FlyfunMainItemInfoBinding;
import com.renvevik.gcm.databinding.FlyfunMainItemInfoItemBinding;
import com.renvevik.gcm.databinding.FragmentAgeCalculatorBinding;
import com.renvevik.gcm.databinding.FragmentAirplaneMainBinding;
import com.renvevik.gcm.databinding.FragmentAirplaneNavBinding;
import com.renvevik.gcm.databinding.FragmentAirplaneWebviewBinding;
import com.renvevik.gcm.databinding.FragmentAttendanceCheckBinding;
import com.renvevik.gcm.databinding.FragmentAttendanceCheckLoginBinding;
import com.renvevik.gcm.databinding.FragmentBoardingpassDetailBinding;
import com.renvevik.gcm.databinding.FragmentBoardingpassListBinding;
import com.renvevik.gcm.databinding.FragmentBoardingpassPagerBinding;
import com.renvevik.gcm.databinding.ActivityBxmainBinding;
import com.renvevik.gcm.databinding.FragmentFlyfunDetailBinding;
import com.renvevik.gcm.databinding.FragmentFlyfunListBinding;
import com.renvevik.gcm.databinding.FragmentFlyfunMainBinding;
import com.renvevik.gcm.databinding.FragmentMainBinding;
import com.renvevik.gcm.databinding.FragmentMiniStampInfoBinding;
import com.renvevik.gcm.databinding.FragmentNavBinding;
import com.renvevik.gcm.databinding.FragmentPassengersBinding;
import com.renvevik.gcm.databinding.FragmentPushAlarmAgreeBinding;
import com.renvevik.gcm.databinding.FragmentPushNewMsgBinding;
import com.renvevik.gcm.databinding.FragmentSettingsCustomBinding;
import com.renvevik.gcm.databinding.FragmentSplashBinding;
import com.renvevik.gcm.databinding.HeaderTitleBarCloseBinding;
import com.renvevik.gcm.databinding.MainmenuItemFavoriteBinding;
import com.renvevik.gcm.databinding.MainmenuItemMyinfoBinding;
import com.renvevik.gcm.databinding.PermissionPopupInfoItemBinding;
import com.renvevik.gcm.databinding.PermissionTutorialInfoItemBinding;
import com.renvevik.gcm.databinding.PermissionTutorialItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every lookup reads the two static tables, which are filled once when
 * this class and its nested class are initialized and are not written again anywhere in this file.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout id to a switch index. The capacity of 43 matches the entries below. Indices
   * start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only mean a layout
   * this mapper does not know.
   */
  private static final SparseIntArray layoutIdToIndex =
      new SparseIntArray(43);

  static {
    // Each index here must equal the case number in getDataBinder whose tag string names the same
    // layout. A layout added here without a matching case falls through the switch and yields
    // null. For example, R.layout.activity_bxmain maps to 1, and case 1 expects the tag
    // "layout/activity_bxmain_0".
    layoutIdToIndex.put(R.layout.activity_bxmain, 1);
    layoutIdToIndex.put(R.layout.activity_permission_tutorial, 2);
    layoutIdToIndex.put(R.layout.airplane_main_favorite, 3);
    layoutIdToIndex.put(R.layout.boardingpass_detail_item, 4);
    layoutIdToIndex.put(R.layout.boardingpass_list_button, 5);
    layoutIdToIndex.put(R.layout.boardingpass_list_nolist, 6);
    layoutIdToIndex.put(R.layout.boardingpass_list_search, 7);
    layoutIdToIndex.put(R.layout.builtin_runtime_permission_alert_dialog, 8);
    layoutIdToIndex.put(R.layout.favorite_menu, 9);
    layoutIdToIndex.put(R.layout.fingerprint_dialog_container, 10);
    layoutIdToIndex.put(R.layout.flyfun_delete_container, 11);
    layoutIdToIndex.put(R.layout.flyfun_detail_info_item, 12);
    layoutIdToIndex.put(R.layout.flyfun_detail_info_item_benefit, 13);
    layoutIdToIndex.put(R.layout.flyfun_list_top_info, 14);
    layoutIdToIndex.put(R.layout.flyfun_list_top_info_item, 15);
    layoutIdToIndex.put(R.layout.flyfun_main_item_info, 16);
    layoutIdToIndex.put(R.layout.flyfun_main_item_info_item, 17);
    layoutIdToIndex.put(R.layout.fragment_age_calculator, 18);
    layoutIdToIndex.put(R.layout.fragment_airplane_main, 19);
    layoutIdToIndex.put(R.layout.fragment_airplane_nav, 20);
    layoutIdToIndex.put(R.layout.fragment_airplane_webview, 21);
    layoutIdToIndex.put(R.layout.fragment_attendance_check, 22);
    layoutIdToIndex.put(R.layout.fragment_attendance_check_login, 23);
    layoutIdToIndex.put(R.layout.fragment_boardingpass_detail, 24);
    layoutIdToIndex.put(R.layout.fragment_boardingpass_list, 25);
    layoutIdToIndex.put(R.layout.fragment_boardingpass_pager, 26);
    layoutIdToIndex.put(R.layout.fragment_flyfun_detail, 27);
    layoutIdToIndex.put(R.layout.fragment_flyfun_list, 28);
    layoutIdToIndex.put(R.layout.fragment_flyfun_main, 29);
    layoutIdToIndex.put(R.layout.fragment_main, 30);
    layoutIdToIndex.put(R.layout.fragment_mini_stamp_info, 31);
    layoutIdToIndex.put(R.layout.fragment_nav, 32);
    layoutIdToIndex.put(R.layout.fragment_passengers, 33);
    layoutIdToIndex.put(R.layout.fragment_push_alarm_agree, 34);
    layoutIdToIndex.put(R.layout.fragment_push_new_msg, 35);
    layoutIdToIndex.put(R.layout.fragment_settings_custom, 36);
    layoutIdToIndex.put(R.layout.fragment_splash, 37);
    layoutIdToIndex.put(R.layout.header_title_bar_close, 38);
    layoutIdToIndex.put(R.layout.mainmenu_item_favorite, 39);
    layoutIdToIndex.put(R.layout.mainmenu_item_myinfo, 40);
    layoutIdToIndex.put(R.layout.permission_popup_info_item, 41);
    layoutIdToIndex.put(R.layout.permission_tutorial_info_item, 42);
    // The last index is 43, the same count used for both table capacities. A new layout would take
    // 44 and would need a case 44 and a LayoutTagMap entry as well.
    layoutIdToIndex.put(R.layout.permission_tutorial_item, 43);
  }

  /**
   * Builds the binding for a single root view. The layoutId picks the case, and the view's tag
   * must be the exact string for that layout. A registered layout with a missing or mismatched tag
   * throws, while an unregistered id returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 rather than raising an exception, and the test below
    // relies on that.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // Guards the switch so that only ids put into layoutIdToIndex reach it. For example, an id
    // absent from the table gives 0 and goes straight to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case compares against it. The view
      // passed in must be the layout's root, since that is the view the tag is read from.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched to any case, so this fails
      // loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases 1 through 43 each test one tag string and then either construct that layout's
      // binding or throw, so no case falls through to the next.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String simply compares false
          // and leads to the exception below rather than a ClassCastException.
          if ("layout/activity_bxmain_0".equals(tag)) {
            // component is handed unchanged to the binding constructor. This method neither reads
            // nor checks it, so a null component reaches the constructor as it is.
            return new ActivityBxmainBinding(component, view);
          }
          // The message includes the tag actually found, which shows when the view was inflated
          // from a different layout than the one the id names.
          throw new IllegalArgumentException("The tag for activity_bxmain is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_permission_tutorial_0".equals(tag)) {
            return new ActivityPermissionTutorialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_tutorial is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/airplane_main_favorite_0".equals(tag)) {
            return new AirplaneMainFavoriteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for airplane_main_favorite is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/boardingpass_detail_item_0".equals(tag)) {
            return new BoardingpassDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for boardingpass_detail_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/boardingpass_list_button_0".equals(tag)) {
            return new BoardingpassListButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for boardingpass_list_button is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/boardingpass_list_nolist_0".equals(tag)) {
            return new BoardingpassListNolistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for boardingpass_list_nolist is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/boardingpass_list_search_0".equals(tag)) {
            return new BoardingpassListSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for boardingpass_list_search is invalid. Received: " + tag);
        }
        // For a longer name, R.layout.builtin_runtime_permission_alert_dialog maps to 8, so only
        // the tag "layout/builtin_runtime_permission_alert_dialog_0" constructs
        // BuiltinRuntimePermissionAlertDialogBinding.
        case  8: {
          if ("layout/builtin_runtime_permission_alert_dialog_0".equals(tag)) {
            return new BuiltinRuntimePermissionAlertDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for builtin_runtime_permission_alert_dialog is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/favorite_menu_0".equals(tag)) {
            return new FavoriteMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_menu is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fingerprint_dialog_container_0".equals(tag)) {
            return new FingerprintDialogContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fingerprint_dialog_container is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/flyfun_delete_container_0".equals(tag)) {
            return new FlyfunDeleteContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flyfun_delete_container is invalid. Received: " + tag);
        }
        // The layout names in cases 12 and 13 share a prefix, but the tag is compared as a whole
        // string. So "layout/flyfun_detail_info_item_benefit_0" does not satisfy case 12 and
        // throws if layoutId points here.
        case  12: {
          if ("layout/flyfun_detail_info_item_0".equals(tag)) {
            return new FlyfunDetailInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flyfun_detail_info_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/flyfun_detail_info_item_benefit_0".equals(tag)) {
            return new FlyfunDetailInfoItemBenefitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flyfun_detail_info_item_benefit is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/flyfun_list_top_info_0".equals(tag)) {
            return new FlyfunListTopInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flyfun_list_top_info is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/flyfun_list_top_info_item_0".equals(tag)) {
            return new FlyfunListTopInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flyfun_list_top_info_item is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/flyfun_main_item_info_0".equals(tag)) {
            return new FlyfunMainItemInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flyfun_main_item_info is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/flyfun_main_item_info_item_0".equals(tag)) {
            return new FlyfunMainItemInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flyfun_main_item_info_item is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_age_calculator_0".equals(tag)) {
            return new FragmentAgeCalculatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_age_calculator is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_airplane_main_0".equals(tag)) {
            return new FragmentAirplaneMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_airplane_main is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_airplane_nav_0".equals(tag)) {
            return new FragmentAirplaneNavBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_airplane_nav is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_airplane_webview_0".equals(tag)) {
            return new FragmentAirplaneWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_airplane_webview is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_attendance_check_0".equals(tag)) {
            return new FragmentAttendanceCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendance_check is invalid. Received: " + tag);
        }
        // As with 22, the tag is matched in full, so a fragment_attendance_check root passed with
        // the id for fragment_attendance_check_login throws instead of producing the wrong
        // binding.
        case  23: {
          if ("layout/fragment_attendance_check_login_0".equals(tag)) {
            return new FragmentAttendanceCheckLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendance_check_login is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_boardingpass_detail_0".equals(tag)) {
            return new FragmentBoardingpassDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boardingpass_detail is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_boardingpass_list_0".equals(tag)) {
            return new FragmentBoardingpassListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boardingpass_list is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_boardingpass_pager_0".equals(tag)) {
            return new FragmentBoardingpassPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boardingpass_pager is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_flyfun_detail_0".equals(tag)) {
            return new FragmentFlyfunDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flyfun_detail is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_flyfun_list_0".equals(tag)) {
            return new FragmentFlyfunListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flyfun_list is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_flyfun_main_0".equals(tag)) {
            return new FragmentFlyfunMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flyfun_main is invalid. Received: " + tag);
        }
        // Worked example: R.layout.fragment_main maps to 30 above. A root tagged
        // "layout/fragment_main_0" yields a new FragmentMainBinding, and any other non-null tag
        // throws IllegalArgumentException naming fragment_main.
        case  30: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_mini_stamp_info_0".equals(tag)) {
            return new FragmentMiniStampInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mini_stamp_info is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_nav_0".equals(tag)) {
            return new FragmentNavBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nav is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_passengers_0".equals(tag)) {
            return new FragmentPassengersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_passengers is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_push_alarm_agree_0".equals(tag)) {
            return new FragmentPushAlarmAgreeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_alarm_agree is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_push_new_msg_0".equals(tag)) {
            return new FragmentPushNewMsgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_new_msg is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_settings_custom_0".equals(tag)) {
            return new FragmentSettingsCustomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_custom is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/header_title_bar_close_0".equals(tag)) {
            return new HeaderTitleBarCloseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for header_title_bar_close is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/mainmenu_item_favorite_0".equals(tag)) {
            return new MainmenuItemFavoriteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mainmenu_item_favorite is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/mainmenu_item_myinfo_0".equals(tag)) {
            return new MainmenuItemMyinfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mainmenu_item_myinfo is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/permission_popup_info_item_0".equals(tag)) {
            return new PermissionPopupInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_popup_info_item is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/permission_tutorial_info_item_0".equals(tag)) {
            return new PermissionTutorialInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_tutorial_info_item is invalid. Received: " + tag);
        }
        // This is the highest index and must stay in step with the last put in the static block
        // and the last LayoutTagMap entry.
        case  43: {
          if ("layout/permission_tutorial_item_0".equals(tag)) {
            return new PermissionTutorialItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_tutorial_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in layoutIdToIndex, because every registered case either returns or
    // throws. Null tells the caller this mapper does not handle the layout.
    return null;
  }

  /**
   * Variant for a binding spread over several root views. No case here builds a binding, so this
   * overload either returns null or throws for a registered layout whose first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same index lookup as the single-view overload, where 0 marks an unregistered id.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. It is checked for presence only and is not
      // compared to any layout string.
      final Object tag = views[0].getTag();
      // For a registered layout, a first view without a tag still throws here. The null return
      // below is therefore reached only when that tag exists or the id is unknown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here binds to multiple root views.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout resource id. It returns 0 for an unknown or
   * absent tag, matching the 0 that layoutIdToIndex gives for a missing id.
   */
  @Override
  public int getLayoutId(String tag) {
    // Short-circuits a null tag. The map holds no null key, so the lookup would also end in 0, but
    // this skips it.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagMap here runs its static initializer. The tag table is
    // therefore built on the first call to getLayoutId rather than when the outer class loads.
    Integer tmpIndex = LayoutTagMap.tagToLayoutId.get(tag);
    // Unboxes the found id, and a miss becomes 0. For example, "layout/fragment_splash_0" gives
    // R.layout.fragment_splash, and passing that id to getDataBinder reaches case 37.
    return tmpIndex == null ? 0 : tmpIndex;
  }

  /**
   * Lists the mappers this one depends on. The list holds a single new mapper, and a fresh one is
   * created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly one element, the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class shares the simple name
    // DataBinderMapperImpl with this one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the tag-to-layout table apart from the outer class, so it is initialized only when
   * getLayoutId first needs it.
   */
  private static class LayoutTagMap {

    /**
     * Keys are the same tag strings the switch cases compare against. Each key must map to the
     * layout id whose index leads to the case testing that key, or a tag resolved here would then
     * fail in getDataBinder.
     */
    final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(43);

    static {
      // Tags follow the pattern "layout/" plus the layout name plus "_0", the same as the case
      // strings. Entries are in the same order as layoutIdToIndex, so the two tables can be
      // checked line by line against each other.
      tagToLayoutId.put("layout/activity_bxmain_0", R.layout.activity_bxmain);
      tagToLayoutId.put("layout/activity_permission_tutorial_0", R.layout.activity_permission_tutorial);
      tagToLayoutId.put("layout/airplane_main_favorite_0", R.layout.airplane_main_favorite);
      tagToLayoutId.put("layout/boardingpass_detail_item_0", R.layout.boardingpass_detail_item);
      tagToLayoutId.put("layout/boardingpass_list_button_0", R.layout.boardingpass_list_button);
      tagToLayoutId.put("layout/boardingpass_list_nolist_0", R.layout.boardingpass_list_nolist);
      tagToLayoutId.put("layout/boardingpass_list_search_0", R.layout.boardingpass_list_search);
      tagToLayoutId.put("layout/builtin_runtime_permission_alert_dialog_0", R.layout.builtin_runtime_permission_alert_dialog);
      tagToLayoutId.put("layout/favorite_menu_0", R.layout.favorite_menu);
      tagToLayoutId.put("layout/fingerprint_dialog_container_0", R.layout.fingerprint_dialog_container);
      tagToLayoutId.put("layout/flyfun_delete_container_0", R.layout.flyfun_delete_container);
      tagToLayoutId.put("layout/flyfun_detail_info_item_0", R.layout.flyfun_detail_info_item);
      tagToLayoutId.put("layout/flyfun_detail_info_item_benefit_0", R.layout.flyfun_detail_info_item_benefit);
      tagToLayoutId.put("layout/flyfun_list_top_info_0", R.layout.flyfun_list_top_info);
      tagToLayoutId.put("layout/flyfun_list_top_info_item_0", R.layout.flyfun_list_top_info_item);
      tagToLayoutId.put("layout/flyfun_main_item_info_0", R.layout.flyfun_main_item_info);
      tagToLayoutId.put("layout/flyfun_main_item_info_item_0", R.layout.flyfun_main_item_info_item);
      tagToLayoutId.put("layout/fragment_age_calculator_0", R.layout.fragment_age_calculator);
      tagToLayoutId.put("layout/fragment_airplane_main_0", R.layout.fragment_airplane_main);
      tagToLayoutId.put("layout/fragment_airplane_nav_0", R.layout.fragment_airplane_nav);
      tagToLayoutId.put("layout/fragment_airplane_webview_0", R.layout.fragment_airplane_webview);
      tagToLayoutId.put("layout/fragment_attendance_check_0", R.layout.fragment_attendance_check);
      tagToLayoutId.put("layout/fragment_attendance_check_login_0", R.layout.fragment_attendance_check_login);
      tagToLayoutId.put("layout/fragment_boardingpass_detail_0", R.layout.fragment_boardingpass_detail);
      tagToLayoutId.put("layout/fragment_boardingpass_list_0", R.layout.fragment_boardingpass_list);
      tagToLayoutId.put("layout/fragment_boardingpass_pager_0", R.layout.fragment_boardingpass_pager);
      tagToLayoutId.put("layout/fragment_flyfun_detail_0", R.layout.fragment_flyfun_detail);
      tagToLayoutId.put("layout/fragment_flyfun_list_0", R.layout.fragment_flyfun_list);
      tagToLayoutId.put("layout/fragment_flyfun_main_0", R.layout.fragment_flyfun_main);
      tagToLayoutId.put("layout/fragment_main_0", R.layout.fragment_main);
      tagToLayoutId.put("layout/fragment_mini_stamp_info_0", R.layout.fragment_mini_stamp_info);
      tagToLayoutId.put("layout/fragment_nav_0", R.layout.fragment_nav);
      tagToLayoutId.put("layout/fragment_passengers_0", R.layout.fragment_passengers);
      tagToLayoutId.put("layout/fragment_push_alarm_agree_0", R.layout.fragment_push_alarm_agree);
      tagToLayoutId.put("layout/fragment_push_new_msg_0", R.layout.fragment_push_new_msg);
      tagToLayoutId.put("layout/fragment_settings_custom_0", R.layout.fragment_settings_custom);
      tagToLayoutId.put("layout/fragment_splash_0", R.layout.fragment_splash);
      tagToLayoutId.put("layout/header_title_bar_close_0", R.layout.header_title_bar_close);
      tagToLayoutId.put("layout/mainmenu_item_favorite_0", R.layout.mainmenu_item_favorite);
      tagToLayoutId.put("layout/mainmenu_item_myinfo_0", R.layout.mainmenu_item_myinfo);
      tagToLayoutId.put("layout/permission_popup_info_item_0", R.layout.permission_popup_info_item);
      tagToLayoutId.put("layout/permission_tutorial_info_item_0", R.layout.permission_tutorial_info_item);
      // The final entry makes 43 in all, matching layoutIdToIndex. A tag missing here would make
      // getLayoutId return 0 even though getDataBinder could still build its binding.
      tagToLayoutId.put("layout/permission_tutorial_item_0", R.layout.permission_tutorial_item);
    }
  }
}
