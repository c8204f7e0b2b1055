/*
 * Holds final references to 37 labelled views of the activity_country_detail screen under a
 * RelativeLayout root. Most are TextViews; the rest are two ImageViews, a LinearLayout, a
 * ProgressBar, a ScrollView and a Toolbar. Both inflate overloads create the tree and pass it to
 * bind, which is also the entry point for a tree inflated elsewhere. bind looks up every view by
 * id, in the same alphabetical-by-field order as the constructor's parameters. It refuses to build
 * a partial binding: the first absent id aborts it with a NullPointerException naming that id, so
 * every field of a built binding is non-null.
 */
package com.example.testapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testapp.R;

public final class ActivityCountryDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view object that was handed to bind,
   * typed so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is filled from an id whose spelling varies: this one from
   * R.id.additionalInformationTitle, but borderCountries from R.id.border_countries. Renaming an
   * id in the layout therefore means updating the lookup in bind as well.
   */
  @NonNull
  public final TextView additionalInformationTitle;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView borderCountries;

  @NonNull
  public final TextView capital;

  @NonNull
  public final ImageView coatOfArmsImage;

  @NonNull
  public final TextView commonName;

  @NonNull
  public final TextView continents;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView dialCodesText;

  @NonNull
  public final TextView domainText;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView generalInfoTitle;

  @NonNull
  public final TextView geographyTitle;

  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final TextView independent;

  @NonNull
  public final TextView landLocked;

  @NonNull
  public final TextView languagesContent;

  @NonNull
  public final TextView languagesTitle;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView nativeLongName;

  @NonNull
  public final TextView nativeName;

  @NonNull
  public final TextView officialName;

  @NonNull
  public final TextView population;

  @NonNull
  public final TextView postalCodeFormatText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView region;

  @NonNull
  public final TextView ridingSideText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shortcuts;

  @NonNull
  public final TextView startOfWeekText;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subregion;

  @NonNull
  public final TextView timezones;

  @NonNull
  public final TextView titleCountryName;

  @NonNull
  public final TextView titleNativeName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unMember;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivityCountryDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView additionalInformationTitle, @NonNull TextView area,
      @NonNull TextView borderCountries, @NonNull TextView capital,
      @NonNull ImageView coatOfArmsImage, @NonNull TextView commonName,
      @NonNull TextView continents, @NonNull TextView currency, @NonNull TextView dialCodesText,
      @NonNull TextView domainText, @NonNull ImageView flagImage, @NonNull TextView generalInfoTitle,
      @NonNull TextView geographyTitle, @NonNull LinearLayout imagesLayout,
      @NonNull TextView independent, @NonNull TextView landLocked,
      @NonNull TextView languagesContent, @NonNull TextView languagesTitle,
      @NonNull TextView location, @NonNull TextView nativeLongName, @NonNull TextView nativeName,
      @NonNull TextView officialName, @NonNull TextView population,
      @NonNull TextView postalCodeFormatText, @NonNull ProgressBar progressBar,
      @NonNull TextView region, @NonNull TextView ridingSideText, @NonNull ScrollView scrollView,
      @NonNull TextView shortcuts, @NonNull TextView startOfWeekText, @NonNull TextView status,
      @NonNull TextView subregion, @NonNull TextView timezones, @NonNull TextView titleCountryName,
      @NonNull TextView titleNativeName, @NonNull Toolbar toolbar, @NonNull TextView unMember) {
    this.rootView = rootView;
    this.additionalInformationTitle = additionalInformationTitle;
    this.area = area;
    this.borderCountries = borderCountries;
    this.capital = capital;
    this.coatOfArmsImage = coatOfArmsImage;
    this.commonName = commonName;
    this.continents = continents;
    this.currency = currency;
    this.dialCodesText = dialCodesText;
    this.domainText = domainText;
    this.flagImage = flagImage;
    this.generalInfoTitle = generalInfoTitle;
    this.geographyTitle = geographyTitle;
    this.imagesLayout = imagesLayout;
    this.independent = independent;
    this.landLocked = landLocked;
    this.languagesContent = languagesContent;
    this.languagesTitle = languagesTitle;
    this.location = location;
    this.nativeLongName = nativeLongName;
    this.nativeName = nativeName;
    this.officialName = officialName;
    this.population = population;
    this.postalCodeFormatText = postalCodeFormatText;
    this.progressBar = progressBar;
    this.region = region;
    this.ridingSideText = ridingSideText;
    this.scrollView = scrollView;
    this.shortcuts = shortcuts;
    this.startOfWeekText = startOfWeekText;
    this.status = status;
    this.subregion = subregion;
    this.timezones = timezones;
    this.titleCountryName = titleCountryName;
    this.titleNativeName = titleNativeName;
    this.toolbar = toolbar;
    this.unMember = unMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own RelativeLayout (with true, inflate would return
    // parent), while a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_country_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, since addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Every lookup writes its id into id before searching, so when a break leaves the block, id
    // still holds the failing id and the code after the block can name it.
    missingId: {
      // Checks run in field order and stop at the first absent view: with both area and un_member
      // missing, only area is reported, and un_member surfaces on the next run once area is
      // restored.
      id = R.id.additionalInformationTitle;
      TextView additionalInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalInformationTitle == null) {
        break missingId;
      }

      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      // The id uses an underscore spelling while the field is camelCase, so a search for
      // borderCountries in the layout finds nothing.
      id = R.id.border_countries;
      TextView borderCountries = ViewBindings.findChildViewById(rootView, id);
      if (borderCountries == null) {
        break missingId;
      }

      id = R.id.capital;
      TextView capital = ViewBindings.findChildViewById(rootView, id);
      if (capital == null) {
        break missingId;
      }

      id = R.id.coat_of_arms_image;
      ImageView coatOfArmsImage = ViewBindings.findChildViewById(rootView, id);
      if (coatOfArmsImage == null) {
        break missingId;
      }

      id = R.id.common_name;
      TextView commonName = ViewBindings.findChildViewById(rootView, id);
      if (commonName == null) {
        break missingId;
      }

      id = R.id.continents;
      TextView continents = ViewBindings.findChildViewById(rootView, id);
      if (continents == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.dialCodesText;
      TextView dialCodesText = ViewBindings.findChildViewById(rootView, id);
      if (dialCodesText == null) {
        break missingId;
      }

      id = R.id.domainText;
      TextView domainText = ViewBindings.findChildViewById(rootView, id);
      if (domainText == null) {
        break missingId;
      }

      id = R.id.flag_image;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.general_info_title;
      TextView generalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoTitle == null) {
        break missingId;
      }

      id = R.id.geography_title;
      TextView geographyTitle = ViewBindings.findChildViewById(rootView, id);
      if (geographyTitle == null) {
        break missingId;
      }

      id = R.id.images_layout;
      // findChildViewById is generic, so the cast happens on assignment: if the view under this id
      // is not a LinearLayout, bind throws ClassCastException instead of the missing-view error.
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.independent;
      TextView independent = ViewBindings.findChildViewById(rootView, id);
      if (independent == null) {
        break missingId;
      }

      id = R.id.land_locked;
      TextView landLocked = ViewBindings.findChildViewById(rootView, id);
      if (landLocked == null) {
        break missingId;
      }

      id = R.id.languagesContent;
      TextView languagesContent = ViewBindings.findChildViewById(rootView, id);
      if (languagesContent == null) {
        break missingId;
      }

      id = R.id.languagesTitle;
      TextView languagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (languagesTitle == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.native_long_name;
      TextView nativeLongName = ViewBindings.findChildViewById(rootView, id);
      if (nativeLongName == null) {
        break missingId;
      }

      id = R.id.native_name;
      TextView nativeName = ViewBindings.findChildViewById(rootView, id);
      if (nativeName == null) {
        break missingId;
      }

      id = R.id.official_name;
      TextView officialName = ViewBindings.findChildViewById(rootView, id);
      if (officialName == null) {
        break missingId;
      }

      id = R.id.population;
      TextView population = ViewBindings.findChildViewById(rootView, id);
      if (population == null) {
        break missingId;
      }

      id = R.id.postalCodeFormatText;
      TextView postalCodeFormatText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeFormatText == null) {
        break missingId;
      }

      // The layout id is progress_bar, though the field is progressBar; the same split applies to
      // scroll_view and scrollView.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.ridingSideText;
      TextView ridingSideText = ViewBindings.findChildViewById(rootView, id);
      if (ridingSideText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shortcuts;
      TextView shortcuts = ViewBindings.findChildViewById(rootView, id);
      if (shortcuts == null) {
        break missingId;
      }

      id = R.id.startOfWeekText;
      TextView startOfWeekText = ViewBindings.findChildViewById(rootView, id);
      if (startOfWeekText == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subregion;
      TextView subregion = ViewBindings.findChildViewById(rootView, id);
      if (subregion == null) {
        break missingId;
      }

      id = R.id.timezones;
      TextView timezones = ViewBindings.findChildViewById(rootView, id);
      if (timezones == null) {
        break missingId;
      }

      id = R.id.title_country_name;
      TextView titleCountryName = ViewBindings.findChildViewById(rootView, id);
      if (titleCountryName == null) {
        break missingId;
      }

      id = R.id.title_native_name;
      TextView titleNativeName = ViewBindings.findChildViewById(rootView, id);
      if (titleNativeName == null) {
        break missingId;
      }

      // Typed as the AppCompat Toolbar, so a platform android.widget.Toolbar under this id would
      // fail the assignment cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.un_member;
      TextView unMember = ViewBindings.findChildViewById(rootView, id);
      if (unMember == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Since most are TextViews,
      // swapping two of them still compiles but wires fields to the wrong views, for example
      // nativeName showing officialName's text.
      return new ActivityCountryDetailBinding((RelativeLayout) rootView, additionalInformationTitle,
          area, borderCountries, capital, coatOfArmsImage, commonName, continents, currency,
          dialCodesText, domainText, flagImage, generalInfoTitle, geographyTitle, imagesLayout,
          independent, landLocked, languagesContent, languagesTitle, location, nativeLongName,
          nativeName, officialName, population, postalCodeFormatText, progressBar, region,
          ridingSideText, scrollView, shortcuts, startOfWeekText, status, subregion, timezones,
          titleCountryName, titleNativeName, toolbar, unMember);
    }
    // getResourceName gives the package:type/entry form, for example com.example.testapp:id/area
    // when the area view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception needs no throws clause, and it surfaces during inflate or bind,
    // before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
