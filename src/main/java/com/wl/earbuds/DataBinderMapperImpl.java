/*
 * Turns an Android layout resource id plus an inflated root view into the matching binding object
 * for that layout. It also maps layout tag strings back to resource ids and binding-variable ids
 * to their names. A layout resource id is first turned into a small local number (1 to 41) through
 * INTERNAL_LAYOUT_ID_LOOKUP. The single-view getDataBinder then switches on that number, checks
 * the root view's tag string and builds the binding class for that layout. Adding a layout means
 * keeping four things in step: a LAYOUT_ constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * switch case, and a tag entry in InnerLayoutIdLookup.
 */
package com.wl.earbuds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.databinding.ActivityContentBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceAboutBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceListBindingImpl;
import com.wl.earbuds.databinding.ActivityDeviceScanBindingImpl;
import com.wl.earbuds.databinding.ActivityGuideBindingImpl;
import com.wl.earbuds.databinding.ActivityHomeBindingImpl;
import com.wl.earbuds.databinding.ActivityLanguageBindingImpl;
import com.wl.earbuds.databinding.ActivityLearnBindingImpl;
import com.wl.earbuds.databinding.FragmentAboutBindingImpl;
import com.wl.earbuds.databinding.FragmentAppVersionBindingImpl;
import com.wl.earbuds.databinding.FragmentDeviceAboutBindingImpl;
import com.wl.earbuds.databinding.FragmentDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsDualBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsNameBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsSettingsBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsUpgradeBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsVersionBindingImpl;
import com.wl.earbuds.databinding.FragmentEarbudsVoiceBindingImpl;
import com.wl.earbuds.databinding.FragmentEqulizerBindingImpl;
import com.wl.earbuds.databinding.FragmentFindEarbudsBindingImpl;
import com.wl.earbuds.databinding.FragmentGameModeBindingImpl;
import com.wl.earbuds.databinding.FragmentGesturesBindingImpl;
import com.wl.earbuds.databinding.FragmentHQDecodeBindingImpl;
import com.wl.earbuds.databinding.FragmentHomeBindingImpl;
import com.wl.earbuds.databinding.FragmentLeadFiveBindingImpl;
import com.wl.earbuds.databinding.FragmentLeadFourBindingImpl;
import com.wl.earbuds.databinding.FragmentLeadOneBindingImpl;
import com.wl.earbuds.databinding.FragmentLeadSevenBindingImpl;
import com.wl.earbuds.databinding.FragmentLeadSixBindingImpl;
import com.wl.earbuds.databinding.FragmentLeadThreeBindingImpl;
import com.wl.earbuds.databinding.FragmentLeadTwoBindingImpl;
import com.wl.earbuds.databinding.FragmentMyDeviceListBindingImpl;
import com.wl.earbuds.databinding.FragmentNoBluetoothBindingImpl;
import com.wl.earbuds.databinding.FragmentNoDeviceFoundBindingImpl;
import com.wl.earbuds.databinding.FragmentProtocolWebBindingImpl;
import com.wl.earbuds.databinding.FragmentSeachingDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentSelectDeviceBindingImpl;
import com.wl.earbuds.databinding.FragmentWelcomeBindingImpl;
import com.wl.earbuds.databinding.IncludeToolbarBindingImpl;
import com.wl.earbuds.databinding.IncludeToolbarFitBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper for this module's layouts; the binding library reaches other modules' layouts
 * through the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0
   * has to stay free to mean "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYCONTENT = 1;

  /**
   * Each following constant is one more than the last, so every local number from 1 to 41 stands
   * for exactly one layout, and each must also appear once as a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYDEVICEABOUT = 2;

  private static final int LAYOUT_ACTIVITYDEVICELIST = 3;

  private static final int LAYOUT_ACTIVITYDEVICESCAN = 4;

  private static final int LAYOUT_ACTIVITYGUIDE = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 7;

  private static final int LAYOUT_ACTIVITYLEARN = 8;

  private static final int LAYOUT_FRAGMENTABOUT = 9;

  private static final int LAYOUT_FRAGMENTAPPVERSION = 10;

  private static final int LAYOUT_FRAGMENTDEVICE = 11;

  private static final int LAYOUT_FRAGMENTDEVICEABOUT = 12;

  private static final int LAYOUT_FRAGMENTEARBUDS = 13;

  private static final int LAYOUT_FRAGMENTEARBUDSDUAL = 14;

  private static final int LAYOUT_FRAGMENTEARBUDSNAME = 15;

  private static final int LAYOUT_FRAGMENTEARBUDSSETTINGS = 16;

  private static final int LAYOUT_FRAGMENTEARBUDSUPGRADE = 17;

  private static final int LAYOUT_FRAGMENTEARBUDSVERSION = 18;

  private static final int LAYOUT_FRAGMENTEARBUDSVOICE = 19;

  private static final int LAYOUT_FRAGMENTEQULIZER = 20;

  private static final int LAYOUT_FRAGMENTFINDEARBUDS = 21;

  private static final int LAYOUT_FRAGMENTGAMEMODE = 22;

  private static final int LAYOUT_FRAGMENTGESTURES = 23;

  private static final int LAYOUT_FRAGMENTHQDECODE = 24;

  /**
   * Ordering is alphabetical by layout name, so fragment_home comes after fragment_h_q_decode; the
   * values matter only as switch labels, not as an order of use.
   */
  private static final int LAYOUT_FRAGMENTHOME = 25;

  private static final int LAYOUT_FRAGMENTLEADFIVE = 26;

  private static final int LAYOUT_FRAGMENTLEADFOUR = 27;

  private static final int LAYOUT_FRAGMENTLEADONE = 28;

  private static final int LAYOUT_FRAGMENTLEADSEVEN = 29;

  private static final int LAYOUT_FRAGMENTLEADSIX = 30;

  private static final int LAYOUT_FRAGMENTLEADTHREE = 31;

  private static final int LAYOUT_FRAGMENTLEADTWO = 32;

  private static final int LAYOUT_FRAGMENTMYDEVICELIST = 33;

  private static final int LAYOUT_FRAGMENTNOBLUETOOTH = 34;

  private static final int LAYOUT_FRAGMENTNODEVICEFOUND = 35;

  private static final int LAYOUT_FRAGMENTPROTOCOLWEB = 36;

  private static final int LAYOUT_FRAGMENTSEACHINGDEVICE = 37;

  private static final int LAYOUT_FRAGMENTSELECTDEVICE = 38;

  private static final int LAYOUT_FRAGMENTWELCOME = 39;

  private static final int LAYOUT_INCLUDETOOLBAR = 40;

  /**
   * Highest local number; a new layout would take 42, and both the map's capacity hint and the
   * switch would need updating with it.
   */
  private static final int LAYOUT_INCLUDETOOLBARFIT = 41;

  /**
   * Maps real R.layout ids, which are large resource integers, to the compact local numbers above;
   * the capacity of 41 matches the 41 puts below, so filling it needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Each put pairs one resource id with its local number; if a layout's id were missing here,
    // getDataBinder would see 0 and return null instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content, LAYOUT_ACTIVITYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_about, LAYOUT_ACTIVITYDEVICEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_list, LAYOUT_ACTIVITYDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_scan, LAYOUT_ACTIVITYDEVICESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learn, LAYOUT_ACTIVITYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_version, LAYOUT_FRAGMENTAPPVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_about, LAYOUT_FRAGMENTDEVICEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds, LAYOUT_FRAGMENTEARBUDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_dual, LAYOUT_FRAGMENTEARBUDSDUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_name, LAYOUT_FRAGMENTEARBUDSNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_settings, LAYOUT_FRAGMENTEARBUDSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_upgrade, LAYOUT_FRAGMENTEARBUDSUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_version, LAYOUT_FRAGMENTEARBUDSVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earbuds_voice, LAYOUT_FRAGMENTEARBUDSVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equlizer, LAYOUT_FRAGMENTEQULIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_earbuds, LAYOUT_FRAGMENTFINDEARBUDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_mode, LAYOUT_FRAGMENTGAMEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gestures, LAYOUT_FRAGMENTGESTURES);
    // The resource name fragment_h_q_decode is paired with the constant LAYOUT_FRAGMENTHQDECODE
    // and, in the switch, with FragmentHQDecodeBindingImpl, so renaming one side means renaming
    // all three.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_h_q_decode, LAYOUT_FRAGMENTHQDECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_five, LAYOUT_FRAGMENTLEADFIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_four, LAYOUT_FRAGMENTLEADFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_one, LAYOUT_FRAGMENTLEADONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_seven, LAYOUT_FRAGMENTLEADSEVEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_six, LAYOUT_FRAGMENTLEADSIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_three, LAYOUT_FRAGMENTLEADTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_two, LAYOUT_FRAGMENTLEADTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_device_list, LAYOUT_FRAGMENTMYDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_bluetooth, LAYOUT_FRAGMENTNOBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_device_found, LAYOUT_FRAGMENTNODEVICEFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_protocol_web, LAYOUT_FRAGMENTPROTOCOLWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seaching_device, LAYOUT_FRAGMENTSEACHINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_device, LAYOUT_FRAGMENTSELECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    // Last of the 41 puts; the static block runs once, when the class is initialized, before any
    // getDataBinder call can read the map.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_fit, LAYOUT_INCLUDETOOLBARFIT);
  }

  /**
   * Builds the binding for a layout whose root is one view, or returns null when the layout id is
   * not one of this module's 41 layouts. For a known layout it needs the view's tag to equal the
   * exact tag string of that layout; otherwise it throws rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids yield 0 here. For example, a layout owned by a dependency module is not
    // in the map, gives 0, skips the block below and leads to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for layouts handled here, so an unknown layout id never touches the
    // view at all.
    if(localizedLayoutId > 0) {
      // The tag identifies which layout file, and which variant of it, the view came from; the
      // switch below compares it against one expected string per layout.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch with a plain RuntimeException. Without this check
      // the equals calls below would still fail, but they would raise an IllegalArgumentException
      // reading "Received: null" instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through; a local
      // number without a case would drop out of the switch and end in the final return null.
      switch(localizedLayoutId) {
        // Local number 1, reached only when layoutId was R.layout.activity_content.
        case  LAYOUT_ACTIVITYCONTENT: {
          // The literal is the receiver of equals, so a tag of any non-String type simply fails
          // the comparison instead of causing a cast error.
          if ("layout/activity_content_0".equals(tag)) {
            return new ActivityContentBindingImpl(component, view);
          }
          // A mismatched tag, such as one from another layout, ends here with the received tag's
          // string form in the message.
          throw new IllegalArgumentException("The tag for activity_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEABOUT: {
          if ("layout/activity_device_about_0".equals(tag)) {
            return new ActivityDeviceAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICELIST: {
          if ("layout/activity_device_list_0".equals(tag)) {
            return new ActivityDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESCAN: {
          if ("layout/activity_device_scan_0".equals(tag)) {
            return new ActivityDeviceScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEARN: {
          if ("layout/activity_learn_0".equals(tag)) {
            return new ActivityLearnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learn is invalid. Received: " + tag);
        }
        // From this case on the fragment layouts follow the same pattern: match the single
        // expected tag ending in _0, build the binding, otherwise throw.
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPVERSION: {
          if ("layout/fragment_app_version_0".equals(tag)) {
            return new FragmentAppVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEABOUT: {
          if ("layout/fragment_device_about_0".equals(tag)) {
            return new FragmentDeviceAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDS: {
          if ("layout/fragment_earbuds_0".equals(tag)) {
            return new FragmentEarbudsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSDUAL: {
          if ("layout/fragment_earbuds_dual_0".equals(tag)) {
            return new FragmentEarbudsDualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_dual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSNAME: {
          if ("layout/fragment_earbuds_name_0".equals(tag)) {
            return new FragmentEarbudsNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSSETTINGS: {
          if ("layout/fragment_earbuds_settings_0".equals(tag)) {
            return new FragmentEarbudsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSUPGRADE: {
          if ("layout/fragment_earbuds_upgrade_0".equals(tag)) {
            return new FragmentEarbudsUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSVERSION: {
          if ("layout/fragment_earbuds_version_0".equals(tag)) {
            return new FragmentEarbudsVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARBUDSVOICE: {
          if ("layout/fragment_earbuds_voice_0".equals(tag)) {
            return new FragmentEarbudsVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earbuds_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEQULIZER: {
          if ("layout/fragment_equlizer_0".equals(tag)) {
            return new FragmentEqulizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_equlizer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDEARBUDS: {
          if ("layout/fragment_find_earbuds_0".equals(tag)) {
            return new FragmentFindEarbudsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_earbuds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEMODE: {
          if ("layout/fragment_game_mode_0".equals(tag)) {
            return new FragmentGameModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGESTURES: {
          if ("layout/fragment_gestures_0".equals(tag)) {
            return new FragmentGesturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gestures is invalid. Received: " + tag);
        }
        // The expected tag here, layout/fragment_h_q_decode_0, must equal the key put for the same
        // layout in InnerLayoutIdLookup, or getLayoutId and this check would disagree.
        case  LAYOUT_FRAGMENTHQDECODE: {
          if ("layout/fragment_h_q_decode_0".equals(tag)) {
            return new FragmentHQDecodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_h_q_decode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADFIVE: {
          if ("layout/fragment_lead_five_0".equals(tag)) {
            return new FragmentLeadFiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_five is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADFOUR: {
          if ("layout/fragment_lead_four_0".equals(tag)) {
            return new FragmentLeadFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_four is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADONE: {
          if ("layout/fragment_lead_one_0".equals(tag)) {
            return new FragmentLeadOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADSEVEN: {
          if ("layout/fragment_lead_seven_0".equals(tag)) {
            return new FragmentLeadSevenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_seven is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADSIX: {
          if ("layout/fragment_lead_six_0".equals(tag)) {
            return new FragmentLeadSixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_six is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADTHREE: {
          if ("layout/fragment_lead_three_0".equals(tag)) {
            return new FragmentLeadThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_three is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADTWO: {
          if ("layout/fragment_lead_two_0".equals(tag)) {
            return new FragmentLeadTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYDEVICELIST: {
          if ("layout/fragment_my_device_list_0".equals(tag)) {
            return new FragmentMyDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOBLUETOOTH: {
          if ("layout/fragment_no_bluetooth_0".equals(tag)) {
            return new FragmentNoBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNODEVICEFOUND: {
          if ("layout/fragment_no_device_found_0".equals(tag)) {
            return new FragmentNoDeviceFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_device_found is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROTOCOLWEB: {
          if ("layout/fragment_protocol_web_0".equals(tag)) {
            return new FragmentProtocolWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_protocol_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEACHINGDEVICE: {
          if ("layout/fragment_seaching_device_0".equals(tag)) {
            return new FragmentSeachingDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seaching_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTDEVICE: {
          if ("layout/fragment_select_device_0".equals(tag)) {
            return new FragmentSelectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        // The include_toolbar layouts are handled exactly like the activity and fragment layouts:
        // their own local numbers, tags and binding classes.
        case  LAYOUT_INCLUDETOOLBAR: {
          if ("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        // Local number 41, the last case; the highest value put into INTERNAL_LAYOUT_ID_LOOKUP has
        // a matching case here.
        case  LAYOUT_INCLUDETOOLBARFIT: {
          if ("layout/include_toolbar_fit_0".equals(tag)) {
            return new IncludeToolbarFitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_fit is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not found, since every known local number either returns
    // or throws inside the switch.
    return null;
  }

  /**
   * Multi-root form of the lookup. An empty or null array gives null at once; for a known layout
   * the first view's tag must be non-null; then the method returns null in every case, because no
   * layout here is matched against a list of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length first keeps views[0] below from going out of bounds on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: 0 means the layout belongs elsewhere.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the other roots in the array are not read.
      final Object tag = views[0].getTag();
      // A known layout whose first root has no tag fails the same way as in the single-view
      // method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both a known layout with a tagged first view and an unknown layout end here with null.
    return null;
  }

  /**
   * Maps a layout tag string back to its resource id, the reverse of the tag check in
   * getDataBinder. A null tag and an unknown tag both return 0, so callers cannot tell them apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map lookup, so a null tag never reaches the HashMap.
    if (tag == null) {
      return 0;
    }
    // First use of InnerLayoutIdLookup here triggers that nested class's static block, so its 41
    // entries are built only when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test; unboxing a missing entry directly would throw.
    // For example, "layout/fragment_home_0" gives R.layout.fragment_home, while
    // "layout/fragment_home_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a binding-variable id into its name using InnerBrLookup. Ids 0 to 3 give names; any
   * other id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This first access initializes InnerBrLookup, in the same way that getLayoutId initializes
    // InnerLayoutIdLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The result is passed back unchanged, so null for an unknown id reaches the caller.
    return tmpVal;
  }

  /**
   * Lists the other mappers that cover layouts and binding variables outside this module, so
   * lookups that return null or 0 here can be answered by them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper of the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper from the me.hgj.jetpackmvvm library; each call creates new instances rather than
    // reusing earlier ones.
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding-variable names, kept in a nested class so the table is built only when
   * convertBrIdToString first needs it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 matches the four ids 0 through 3 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is named "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      // "viewModel" and "viewmodel" differ only in case and are kept as two separate ids, 2 and 3,
      // so a lookup must use the exact spelling.
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * Holder for the tag-to-layout map, loaded lazily on the first getLayoutId call. Its keys must
   * stay identical to the tag literals in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap with capacity hint 41 gets a table of 64 slots and a resize threshold of 48 at the
     * default load factor, so the 41 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Keys are "layout/", then the layout name, then "_0"; values are the same R.layout ids used
      // as keys in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_content_0", com.wl.earbuds.R.layout.activity_content);
      sKeys.put("layout/activity_device_about_0", com.wl.earbuds.R.layout.activity_device_about);
      sKeys.put("layout/activity_device_list_0", com.wl.earbuds.R.layout.activity_device_list);
      sKeys.put("layout/activity_device_scan_0", com.wl.earbuds.R.layout.activity_device_scan);
      sKeys.put("layout/activity_guide_0", com.wl.earbuds.R.layout.activity_guide);
      sKeys.put("layout/activity_home_0", com.wl.earbuds.R.layout.activity_home);
      sKeys.put("layout/activity_language_0", com.wl.earbuds.R.layout.activity_language);
      sKeys.put("layout/activity_learn_0", com.wl.earbuds.R.layout.activity_learn);
      sKeys.put("layout/fragment_about_0", com.wl.earbuds.R.layout.fragment_about);
      sKeys.put("layout/fragment_app_version_0", com.wl.earbuds.R.layout.fragment_app_version);
      sKeys.put("layout/fragment_device_0", com.wl.earbuds.R.layout.fragment_device);
      sKeys.put("layout/fragment_device_about_0", com.wl.earbuds.R.layout.fragment_device_about);
      sKeys.put("layout/fragment_earbuds_0", com.wl.earbuds.R.layout.fragment_earbuds);
      sKeys.put("layout/fragment_earbuds_dual_0", com.wl.earbuds.R.layout.fragment_earbuds_dual);
      sKeys.put("layout/fragment_earbuds_name_0", com.wl.earbuds.R.layout.fragment_earbuds_name);
      sKeys.put("layout/fragment_earbuds_settings_0", com.wl.earbuds.R.layout.fragment_earbuds_settings);
      sKeys.put("layout/fragment_earbuds_upgrade_0", com.wl.earbuds.R.layout.fragment_earbuds_upgrade);
      sKeys.put("layout/fragment_earbuds_version_0", com.wl.earbuds.R.layout.fragment_earbuds_version);
      sKeys.put("layout/fragment_earbuds_voice_0", com.wl.earbuds.R.layout.fragment_earbuds_voice);
      sKeys.put("layout/fragment_equlizer_0", com.wl.earbuds.R.layout.fragment_equlizer);
      sKeys.put("layout/fragment_find_earbuds_0", com.wl.earbuds.R.layout.fragment_find_earbuds);
      sKeys.put("layout/fragment_game_mode_0", com.wl.earbuds.R.layout.fragment_game_mode);
      sKeys.put("layout/fragment_gestures_0", com.wl.earbuds.R.layout.fragment_gestures);
      // As in the switch, the key spells out fragment_h_q_decode with its underscores; a lookup
      // for "layout/fragment_hq_decode_0" would return 0.
      sKeys.put("layout/fragment_h_q_decode_0", com.wl.earbuds.R.layout.fragment_h_q_decode);
      sKeys.put("layout/fragment_home_0", com.wl.earbuds.R.layout.fragment_home);
      sKeys.put("layout/fragment_lead_five_0", com.wl.earbuds.R.layout.fragment_lead_five);
      sKeys.put("layout/fragment_lead_four_0", com.wl.earbuds.R.layout.fragment_lead_four);
      sKeys.put("layout/fragment_lead_one_0", com.wl.earbuds.R.layout.fragment_lead_one);
      sKeys.put("layout/fragment_lead_seven_0", com.wl.earbuds.R.layout.fragment_lead_seven);
      sKeys.put("layout/fragment_lead_six_0", com.wl.earbuds.R.layout.fragment_lead_six);
      sKeys.put("layout/fragment_lead_three_0", com.wl.earbuds.R.layout.fragment_lead_three);
      sKeys.put("layout/fragment_lead_two_0", com.wl.earbuds.R.layout.fragment_lead_two);
      sKeys.put("layout/fragment_my_device_list_0", com.wl.earbuds.R.layout.fragment_my_device_list);
      sKeys.put("layout/fragment_no_bluetooth_0", com.wl.earbuds.R.layout.fragment_no_bluetooth);
      sKeys.put("layout/fragment_no_device_found_0", com.wl.earbuds.R.layout.fragment_no_device_found);
      sKeys.put("layout/fragment_protocol_web_0", com.wl.earbuds.R.layout.fragment_protocol_web);
      sKeys.put("layout/fragment_seaching_device_0", com.wl.earbuds.R.layout.fragment_seaching_device);
      sKeys.put("layout/fragment_select_device_0", com.wl.earbuds.R.layout.fragment_select_device);
      sKeys.put("layout/fragment_welcome_0", com.wl.earbuds.R.layout.fragment_welcome);
      sKeys.put("layout/include_toolbar_0", com.wl.earbuds.R.layout.include_toolbar);
      // Last of the 41 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP, so every tag accepted
      // by getDataBinder can be turned back into its resource id.
      sKeys.put("layout/include_toolbar_fit_0", com.wl.earbuds.R.layout.include_toolbar_fit);
    }
  }
}
