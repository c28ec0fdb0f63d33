/*
 * Finds the Android data-binding class for each of this app's layouts: given an inflated root view
 * and a layout resource id, it picks the matching binding implementation and builds it. A static
 * SparseIntArray first turns the resource id into a local number from 1 to 48. A switch on that
 * number then checks the root view's tag against the expected "layout/<name>_0" string and
 * constructs the binding. Two holder classes, loaded on first use, answer the reverse lookups: tag
 * string to layout resource id, and binding-variable id to its name. Layouts outside the table
 * yield null, and collectDependencies returns three further mappers. All tables are filled in
 * static initializers and only read afterwards.
 */
package com.belravel.nba.mobileapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.databinding.ActivityOnboardingBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerBioBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerCardBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerMediaFragmentBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerStatsFragmentBindingImpl;
import com.belravel.nba.mobileapp.databinding.BasicPlayerHeaderViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.BasicPlayerViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.CardAppVersionG54BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardArticleTextSizePickerG58BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardAutoRefreshToggleG59BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH1BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH2BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH4BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH7BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaA11BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaA1BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaA27BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB12BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB13BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB14BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB15BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB16BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB17BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB18BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB19BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB1BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB20BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB23BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB24BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB2BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB4BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB6BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB7BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMessageCenterG56BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardPicksActivityG57BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardPushToggleG53BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardPushToggleG55BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardStatsE8BindingImpl;
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingDetailPageBindingImpl;
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingHtmlPageBindingImpl;
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingPageBindingImpl;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationCellBindingImpl;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationSelectionBindingImpl;
import com.belravel.nba.mobileapp.databinding.LayoutSsoSignupBindingImpl;
import com.belravel.nba.mobileapp.databinding.LeadersPlayerViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.MediaCarouselCardBindingImpl;
import com.belravel.nba.mobileapp.databinding.PushMediaActivityBindingImpl;
import com.belravel.nba.mobileapp.databinding.TransactionActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper that answers for the 48 layouts listed below. It holds
 * no instance state, so every instance behaves the same and shares the static tables. The
 * constants, the SparseIntArray puts, the switch cases and the InnerLayoutIdLookup puts must be
 * kept in step. Adding a layout means a new constant, a put in each static block and a new case;
 * if any of these is left out, the layout is reported as unknown through a null result.
 */
@SuppressWarnings("all")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as not handled here. A constant of 0 could not be told apart from a
   * miss. The numbers run from 1 to 48 with no gaps, one per layout, in the text order of the
   * layout names.
   */
  private static final int LAYOUT_ACTIVITYONBOARDING = 1;

  private static final int LAYOUT_AFLPLAYERBIO = 2;

  private static final int LAYOUT_AFLPLAYERCARD = 3;

  private static final int LAYOUT_AFLPLAYERMEDIAFRAGMENT = 4;

  private static final int LAYOUT_AFLPLAYERSTATSFRAGMENT = 5;

  private static final int LAYOUT_BASICPLAYERHEADERVIEW = 6;

  private static final int LAYOUT_BASICPLAYERVIEW = 7;

  private static final int LAYOUT_CARDAPPVERSIONG54 = 8;

  private static final int LAYOUT_CARDARTICLETEXTSIZEPICKERG58 = 9;

  private static final int LAYOUT_CARDAUTOREFRESHTOGGLEG59 = 10;

  private static final int LAYOUT_CARDEVENTH1 = 11;

  private static final int LAYOUT_CARDEVENTH2 = 12;

  private static final int LAYOUT_CARDEVENTH4 = 13;

  private static final int LAYOUT_CARDEVENTH7 = 14;

  private static final int LAYOUT_CARDMEDIAA1 = 15;

  /**
   * A11 gets 16, between A1 at 15 and A27 at 17, because the names are ordered as text.
   */
  private static final int LAYOUT_CARDMEDIAA11 = 16;

  private static final int LAYOUT_CARDMEDIAA27 = 17;

  private static final int LAYOUT_CARDMEDIAB1 = 18;

  private static final int LAYOUT_CARDMEDIAB12 = 19;

  private static final int LAYOUT_CARDMEDIAB13 = 20;

  private static final int LAYOUT_CARDMEDIAB14 = 21;

  private static final int LAYOUT_CARDMEDIAB15 = 22;

  private static final int LAYOUT_CARDMEDIAB16 = 23;

  private static final int LAYOUT_CARDMEDIAB17 = 24;

  private static final int LAYOUT_CARDMEDIAB18 = 25;

  private static final int LAYOUT_CARDMEDIAB19 = 26;

  /**
   * Text order, not numeric order, sets these numbers. "card_media_b2" sorts after
   * "card_media_b19", so B19 is 26, B2 is 27 and B20 is 28. The values are private and only
   * compared within this class, so any numbering works as long as each stays unique and above
   * zero.
   */
  private static final int LAYOUT_CARDMEDIAB2 = 27;

  private static final int LAYOUT_CARDMEDIAB20 = 28;

  private static final int LAYOUT_CARDMEDIAB23 = 29;

  private static final int LAYOUT_CARDMEDIAB24 = 30;

  private static final int LAYOUT_CARDMEDIAB4 = 31;

  private static final int LAYOUT_CARDMEDIAB6 = 32;

  private static final int LAYOUT_CARDMEDIAB7 = 33;

  private static final int LAYOUT_CARDMESSAGECENTERG56 = 34;

  private static final int LAYOUT_CARDPICKSACTIVITYG57 = 35;

  private static final int LAYOUT_CARDPUSHTOGGLEG53 = 36;

  private static final int LAYOUT_CARDPUSHTOGGLEG55 = 37;

  private static final int LAYOUT_CARDSTATSE8 = 38;

  private static final int LAYOUT_FRAGMENTONBOARDINGDETAILPAGE = 39;

  private static final int LAYOUT_FRAGMENTONBOARDINGHTMLPAGE = 40;

  private static final int LAYOUT_FRAGMENTONBOARDINGPAGE = 41;

  private static final int LAYOUT_LAYOUTSSOPERSONALIZATIONCELL = 42;

  private static final int LAYOUT_LAYOUTSSOPERSONALIZATIONSELECTION = 43;

  private static final int LAYOUT_LAYOUTSSOSIGNUP = 44;

  private static final int LAYOUT_LEADERSPLAYERVIEW = 45;

  private static final int LAYOUT_MEDIACAROUSELCARD = 46;

  private static final int LAYOUT_PUSHMEDIAACTIVITY = 47;

  private static final int LAYOUT_TRANSACTIONACTIVITY = 48;

  /**
   * Maps R.layout resource ids to the compact local numbers above. The capacity of 48 matches the
   * number of puts, so the array need not grow while the static block runs. A layout id that was
   * never put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Each put keys a real resource id to its local constant. The static block runs once, when the
    // class is initialized, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_bio, LAYOUT_AFLPLAYERBIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_card, LAYOUT_AFLPLAYERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_media_fragment, LAYOUT_AFLPLAYERMEDIAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_stats_fragment, LAYOUT_AFLPLAYERSTATSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_player_header_view, LAYOUT_BASICPLAYERHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_player_view, LAYOUT_BASICPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_app_version_g54, LAYOUT_CARDAPPVERSIONG54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_article_text_size_picker_g58, LAYOUT_CARDARTICLETEXTSIZEPICKERG58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_auto_refresh_toggle_g59, LAYOUT_CARDAUTOREFRESHTOGGLEG59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h1, LAYOUT_CARDEVENTH1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h2, LAYOUT_CARDEVENTH2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h4, LAYOUT_CARDEVENTH4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h7, LAYOUT_CARDEVENTH7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_a1, LAYOUT_CARDMEDIAA1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_a11, LAYOUT_CARDMEDIAA11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_a27, LAYOUT_CARDMEDIAA27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b1, LAYOUT_CARDMEDIAB1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b12, LAYOUT_CARDMEDIAB12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b13, LAYOUT_CARDMEDIAB13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b14, LAYOUT_CARDMEDIAB14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b15, LAYOUT_CARDMEDIAB15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b16, LAYOUT_CARDMEDIAB16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b17, LAYOUT_CARDMEDIAB17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b18, LAYOUT_CARDMEDIAB18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b19, LAYOUT_CARDMEDIAB19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b2, LAYOUT_CARDMEDIAB2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b20, LAYOUT_CARDMEDIAB20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b23, LAYOUT_CARDMEDIAB23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b24, LAYOUT_CARDMEDIAB24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b4, LAYOUT_CARDMEDIAB4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b6, LAYOUT_CARDMEDIAB6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b7, LAYOUT_CARDMEDIAB7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_message_center_g56, LAYOUT_CARDMESSAGECENTERG56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_picks_activity_g57, LAYOUT_CARDPICKSACTIVITYG57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_push_toggle_g53, LAYOUT_CARDPUSHTOGGLEG53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_push_toggle_g55, LAYOUT_CARDPUSHTOGGLEG55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_stats_e8, LAYOUT_CARDSTATSE8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_detail_page, LAYOUT_FRAGMENTONBOARDINGDETAILPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_html_page, LAYOUT_FRAGMENTONBOARDINGHTMLPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_page, LAYOUT_FRAGMENTONBOARDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sso_personalization_cell, LAYOUT_LAYOUTSSOPERSONALIZATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sso_personalization_selection, LAYOUT_LAYOUTSSOPERSONALIZATIONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sso_signup, LAYOUT_LAYOUTSSOSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaders_player_view, LAYOUT_LEADERSPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_carousel_card, LAYOUT_MEDIACAROUSELCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_media_activity, LAYOUT_PUSHMEDIAACTIVITY);
    // Last of the 48 entries; its value is the highest local number, which is also the last switch
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_activity, LAYOUT_TRANSACTIONACTIVITY);
  }

  /**
   * Builds the binding for a single root view. The resource id is turned into a local number, and
   * an unknown id skips everything and returns null. For a known layout the view must carry a
   * non-null tag equal to that layout's exact string; otherwise an exception is thrown rather than
   * null returned. On a match, a new binding object is made from the component and the view on
   * each call, and nothing is cached. For example, R.layout.card_stats_e8 becomes 38, the tag
   * "layout/card_stats_e8_0" passes, and a CardStatsE8BindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For ids absent from the table, SparseIntArray.get returns its default of 0, which the next
    // check rejects.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This guard runs before the view is touched, so a view with no tag is only an error when the
    // layout is one this mapper claims.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused, so every case compares against the same object.
      final Object tag = view.getTag();
      // A null tag on a known layout stops here with a RuntimeException, so the switch below never
      // sees null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact equals against one literal, then either a new
      // binding is returned or an IllegalArgumentException is thrown naming the layout and the tag
      // received. No case falls through to the next, because each one returns or throws.
      switch(localizedLayoutId) {
        // Case 1: the view must carry the "layout/activity_onboarding_0" tag to get an
        // ActivityOnboardingBindingImpl.
        case  LAYOUT_ACTIVITYONBOARDING: {
          // The literal is the receiver of equals, so the match is by string content; a tag of
          // another type, such as an Integer, fails it and reaches the throw.
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          // The message includes the received tag, so a view inflated from the wrong layout file
          // shows which tag it actually had.
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERBIO: {
          if ("layout/afl_player_bio_0".equals(tag)) {
            return new AflPlayerBioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_bio is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERCARD: {
          if ("layout/afl_player_card_0".equals(tag)) {
            return new AflPlayerCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_card is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERMEDIAFRAGMENT: {
          if ("layout/afl_player_media_fragment_0".equals(tag)) {
            return new AflPlayerMediaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_media_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERSTATSFRAGMENT: {
          if ("layout/afl_player_stats_fragment_0".equals(tag)) {
            return new AflPlayerStatsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_stats_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BASICPLAYERHEADERVIEW: {
          if ("layout/basic_player_header_view_0".equals(tag)) {
            return new BasicPlayerHeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_player_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BASICPLAYERVIEW: {
          if ("layout/basic_player_view_0".equals(tag)) {
            return new BasicPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDAPPVERSIONG54: {
          if ("layout/card_app_version_g54_0".equals(tag)) {
            return new CardAppVersionG54BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_app_version_g54 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDARTICLETEXTSIZEPICKERG58: {
          if ("layout/card_article_text_size_picker_g58_0".equals(tag)) {
            return new CardArticleTextSizePickerG58BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_article_text_size_picker_g58 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDAUTOREFRESHTOGGLEG59: {
          if ("layout/card_auto_refresh_toggle_g59_0".equals(tag)) {
            return new CardAutoRefreshToggleG59BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_auto_refresh_toggle_g59 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH1: {
          if ("layout/card_event_h1_0".equals(tag)) {
            return new CardEventH1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH2: {
          if ("layout/card_event_h2_0".equals(tag)) {
            return new CardEventH2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH4: {
          if ("layout/card_event_h4_0".equals(tag)) {
            return new CardEventH4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h4 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH7: {
          if ("layout/card_event_h7_0".equals(tag)) {
            return new CardEventH7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h7 is invalid. Received: " + tag);
        }
        // Matching is exact, so "layout/card_media_a1_0" is not confused with
        // "layout/card_media_a11_0", handled in the next case, despite the shared prefix.
        case  LAYOUT_CARDMEDIAA1: {
          if ("layout/card_media_a1_0".equals(tag)) {
            return new CardMediaA1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_a1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAA11: {
          if ("layout/card_media_a11_0".equals(tag)) {
            return new CardMediaA11BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_a11 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAA27: {
          if ("layout/card_media_a27_0".equals(tag)) {
            return new CardMediaA27BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_a27 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB1: {
          if ("layout/card_media_b1_0".equals(tag)) {
            return new CardMediaB1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB12: {
          if ("layout/card_media_b12_0".equals(tag)) {
            return new CardMediaB12BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b12 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB13: {
          if ("layout/card_media_b13_0".equals(tag)) {
            return new CardMediaB13BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b13 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB14: {
          if ("layout/card_media_b14_0".equals(tag)) {
            return new CardMediaB14BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b14 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB15: {
          if ("layout/card_media_b15_0".equals(tag)) {
            return new CardMediaB15BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b15 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB16: {
          if ("layout/card_media_b16_0".equals(tag)) {
            return new CardMediaB16BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b16 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB17: {
          if ("layout/card_media_b17_0".equals(tag)) {
            return new CardMediaB17BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b17 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB18: {
          if ("layout/card_media_b18_0".equals(tag)) {
            return new CardMediaB18BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b18 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB19: {
          if ("layout/card_media_b19_0".equals(tag)) {
            return new CardMediaB19BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b19 is invalid. Received: " + tag);
        }
        // Case 27 sits between the B19 and B20 cases because of the text-ordered numbering noted
        // at its constant.
        case  LAYOUT_CARDMEDIAB2: {
          if ("layout/card_media_b2_0".equals(tag)) {
            return new CardMediaB2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB20: {
          if ("layout/card_media_b20_0".equals(tag)) {
            return new CardMediaB20BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b20 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB23: {
          if ("layout/card_media_b23_0".equals(tag)) {
            return new CardMediaB23BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b23 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB24: {
          if ("layout/card_media_b24_0".equals(tag)) {
            return new CardMediaB24BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b24 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB4: {
          if ("layout/card_media_b4_0".equals(tag)) {
            return new CardMediaB4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b4 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB6: {
          if ("layout/card_media_b6_0".equals(tag)) {
            return new CardMediaB6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b6 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB7: {
          if ("layout/card_media_b7_0".equals(tag)) {
            return new CardMediaB7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b7 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMESSAGECENTERG56: {
          if ("layout/card_message_center_g56_0".equals(tag)) {
            return new CardMessageCenterG56BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_message_center_g56 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPICKSACTIVITYG57: {
          if ("layout/card_picks_activity_g57_0".equals(tag)) {
            return new CardPicksActivityG57BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_picks_activity_g57 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPUSHTOGGLEG53: {
          if ("layout/card_push_toggle_g53_0".equals(tag)) {
            return new CardPushToggleG53BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_push_toggle_g53 is invalid. Received: " + tag);
        }
        // The two push-toggle layouts differ only in their suffix and map to separate binding
        // classes. A view tagged for G53 but passed with the G55 layout id throws here instead of
        // being bound with the wrong class.
        case  LAYOUT_CARDPUSHTOGGLEG55: {
          if ("layout/card_push_toggle_g55_0".equals(tag)) {
            return new CardPushToggleG55BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_push_toggle_g55 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTATSE8: {
          if ("layout/card_stats_e8_0".equals(tag)) {
            return new CardStatsE8BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_stats_e8 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGDETAILPAGE: {
          if ("layout/fragment_onboarding_detail_page_0".equals(tag)) {
            return new FragmentOnboardingDetailPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_detail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGHTMLPAGE: {
          if ("layout/fragment_onboarding_html_page_0".equals(tag)) {
            return new FragmentOnboardingHtmlPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_html_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGPAGE: {
          if ("layout/fragment_onboarding_page_0".equals(tag)) {
            return new FragmentOnboardingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSSOPERSONALIZATIONCELL: {
          if ("layout/layout_sso_personalization_cell_0".equals(tag)) {
            return new LayoutSsoPersonalizationCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sso_personalization_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSSOPERSONALIZATIONSELECTION: {
          if ("layout/layout_sso_personalization_selection_0".equals(tag)) {
            return new LayoutSsoPersonalizationSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sso_personalization_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSSOSIGNUP: {
          if ("layout/layout_sso_signup_0".equals(tag)) {
            return new LayoutSsoSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sso_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_LEADERSPLAYERVIEW: {
          if ("layout/leaders_player_view_0".equals(tag)) {
            return new LeadersPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leaders_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIACAROUSELCARD: {
          if ("layout/media_carousel_card_0".equals(tag)) {
            return new MediaCarouselCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_carousel_card is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHMEDIAACTIVITY: {
          if ("layout/push_media_activity_0".equals(tag)) {
            return new PushMediaActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_media_activity is invalid. Received: " + tag);
        }
        // Case 48, the last one; a known id always lands on one of these cases, since the table
        // holds only the values 1 to 48.
        case  LAYOUT_TRANSACTIONACTIVITY: {
          if ("layout/transaction_activity_0".equals(tag)) {
            return new TransactionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transaction_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in the table, because each switch case for a known id
    // returns or throws.
    return null;
  }

  /**
   * Array form, for layouts whose binding spans several root views. For a known layout it only
   * checks that the first view has a tag, and throws when it is null. It then returns null in
   * every case, because no layout in this table has a case for several views. A null or empty
   * array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard keeps views[0] below from throwing on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view form; 0 means the layout is not in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the other views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known and unknown layouts both end here with null.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id, through the InnerLayoutIdLookup
   * table. For example, "layout/leaders_player_view_0" gives R.layout.leaders_player_view.
   * "layout/leaders_player_view" without the suffix, or any other unknown string, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. The map would also give 0 for it, but this way the holder
    // class is not loaded for such a call.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and runs its static block; later calls
    // reuse the filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key comes back as a null Integer. The ternary maps it to 0 before unboxing, which
    // would otherwise throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding-variable id. Ids 0 to 7 map to the names in InnerBrLookup; for
   * example, 4 gives "player" and 0 gives "_all". Any other id, negatives included, gives null,
   * because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns three further mappers: one from the androidx data-binding base adapters and two from
   * other packages. Each call builds a fresh list with fresh instances, so a caller can keep or
   * change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The order of the adds sets the order of the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dranotix.pres.sdk.v1.DataBinderMapperImpl());
    result.add(new com.belravel.customtabs.customtabtypes.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table. As a nested static class, the JVM initializes it only on
   * first access to sKeys, so the table is built only once convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 8 matches the eight entries, whose keys run from 0 to 7 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 holds the name "_all"; the remaining names follow in alphabetical order with ids 1 to
      // 7.
      sKeys.put(0, "_all");
      sKeys.put(1, "customTab");
      sKeys.put(2, "item");
      sKeys.put(3, "page");
      sKeys.put(4, "player");
      sKeys.put(5, "slide");
      sKeys.put(6, "style");
      sKeys.put(7, "tab");
    }
  }

  /**
   * Holder for the tag-to-layout table, loaded on the first getLayoutId call with a non-null tag.
   * Each key is the same literal that getDataBinder compares against, and each value is a resource
   * id also keyed in INTERNAL_LAYOUT_ID_LOOKUP. The two tables and the switch thus cover the same
   * 48 layouts from opposite directions.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 48, HashMap rounds its table up to 64 buckets, whose 0.75 load
     * threshold is exactly 48, so all 48 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // The keys are unique strings, so no put overwrites another; a duplicate key added later
      // would silently replace the earlier resource id.
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/afl_player_bio_0", R.layout.afl_player_bio);
      sKeys.put("layout/afl_player_card_0", R.layout.afl_player_card);
      sKeys.put("layout/afl_player_media_fragment_0", R.layout.afl_player_media_fragment);
      sKeys.put("layout/afl_player_stats_fragment_0", R.layout.afl_player_stats_fragment);
      sKeys.put("layout/basic_player_header_view_0", R.layout.basic_player_header_view);
      sKeys.put("layout/basic_player_view_0", R.layout.basic_player_view);
      sKeys.put("layout/card_app_version_g54_0", R.layout.card_app_version_g54);
      sKeys.put("layout/card_article_text_size_picker_g58_0", R.layout.card_article_text_size_picker_g58);
      sKeys.put("layout/card_auto_refresh_toggle_g59_0", R.layout.card_auto_refresh_toggle_g59);
      sKeys.put("layout/card_event_h1_0", R.layout.card_event_h1);
      sKeys.put("layout/card_event_h2_0", R.layout.card_event_h2);
      sKeys.put("layout/card_event_h4_0", R.layout.card_event_h4);
      sKeys.put("layout/card_event_h7_0", R.layout.card_event_h7);
      sKeys.put("layout/card_media_a1_0", R.layout.card_media_a1);
      sKeys.put("layout/card_media_a11_0", R.layout.card_media_a11);
      sKeys.put("layout/card_media_a27_0", R.layout.card_media_a27);
      sKeys.put("layout/card_media_b1_0", R.layout.card_media_b1);
      sKeys.put("layout/card_media_b12_0", R.layout.card_media_b12);
      sKeys.put("layout/card_media_b13_0", R.layout.card_media_b13);
      sKeys.put("layout/card_media_b14_0", R.layout.card_media_b14);
      sKeys.put("layout/card_media_b15_0", R.layout.card_media_b15);
      sKeys.put("layout/card_media_b16_0", R.layout.card_media_b16);
      sKeys.put("layout/card_media_b17_0", R.layout.card_media_b17);
      sKeys.put("layout/card_media_b18_0", R.layout.card_media_b18);
      sKeys.put("layout/card_media_b19_0", R.layout.card_media_b19);
      sKeys.put("layout/card_media_b2_0", R.layout.card_media_b2);
      sKeys.put("layout/card_media_b20_0", R.layout.card_media_b20);
      sKeys.put("layout/card_media_b23_0", R.layout.card_media_b23);
      sKeys.put("layout/card_media_b24_0", R.layout.card_media_b24);
      sKeys.put("layout/card_media_b4_0", R.layout.card_media_b4);
      sKeys.put("layout/card_media_b6_0", R.layout.card_media_b6);
      sKeys.put("layout/card_media_b7_0", R.layout.card_media_b7);
      sKeys.put("layout/card_message_center_g56_0", R.layout.card_message_center_g56);
      sKeys.put("layout/card_picks_activity_g57_0", R.layout.card_picks_activity_g57);
      sKeys.put("layout/card_push_toggle_g53_0", R.layout.card_push_toggle_g53);
      sKeys.put("layout/card_push_toggle_g55_0", R.layout.card_push_toggle_g55);
      sKeys.put("layout/card_stats_e8_0", R.layout.card_stats_e8);
      sKeys.put("layout/fragment_onboarding_detail_page_0", R.layout.fragment_onboarding_detail_page);
      sKeys.put("layout/fragment_onboarding_html_page_0", R.layout.fragment_onboarding_html_page);
      sKeys.put("layout/fragment_onboarding_page_0", R.layout.fragment_onboarding_page);
      sKeys.put("layout/layout_sso_personalization_cell_0", R.layout.layout_sso_personalization_cell);
      sKeys.put("layout/layout_sso_personalization_selection_0", R.layout.layout_sso_personalization_selection);
      sKeys.put("layout/layout_sso_signup_0", R.layout.layout_sso_signup);
      sKeys.put("layout/leaders_player_view_0", R.layout.leaders_player_view);
      sKeys.put("layout/media_carousel_card_0", R.layout.media_carousel_card);
      sKeys.put("layout/push_media_activity_0", R.layout.push_media_activity);
      sKeys.put("layout/transaction_activity_0", R.layout.transaction_activity);
    }
  }
}
