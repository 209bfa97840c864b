/*
 * Holds typed references to the views of the new_main_me_fragment layout, so callers can reach
 * them without their own findViewById calls. Callers either use one of the two inflate methods or
 * call bind on a view that is already inflated; the inflate methods inflate the layout and pass
 * the result to bind. bind looks up every required child id in a fixed sequence. If any id is
 * missing it throws a NullPointerException naming the first one, and only when all are present
 * does it pass them to the private constructor. The instance keeps each view in a final field and
 * exposes the LinearLayout root through getRoot.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Implements ViewBinding so code written against that interface can ask for the root view. Every
 * view field is final and assigned once in the constructor, so an instance always refers to the
 * same views of one inflated hierarchy. This class reads no view state and sets no text or
 * listeners.
 */
public final class NewMainMeFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, private and reached through getRoot. bind casts the passed view
   * to LinearLayout, so a layout whose top element is another type fails with a
   * ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of an ImageView, TextView and ConstraintLayout trio sharing a prefix and the 4MeF
   * suffix. Many fields below follow the same pattern, and bind requires every member of every
   * trio.
   */
  @NonNull
  public final ImageView allSitesImage4MeF;

  @NonNull
  public final TextView allSitesText4MeF;

  /**
   * Typed as ConstraintLayout, so the element with this id in the layout must be a
   * ConstraintLayout or a subclass; any other class fails at the matching assignment in bind.
   */
  @NonNull
  public final ConstraintLayout allSitesView4MeF;

  @NonNull
  public final ImageView appSettingImage4MeF;

  @NonNull
  public final TextView appSettingText4MeF;

  @NonNull
  public final ConstraintLayout appSettingView4MeF;

  /**
   * Shares the appUpdate prefix with appUpdateTextView and toAppUpdateButton but sits outside the
   * trio pattern. bind treats all three as required, like every other field.
   */
  @NonNull
  public final ConstraintLayout appUpdateLayout;

  @NonNull
  public final TextView appUpdateTextView;

  /**
   * A plain TextView reference; this class never sets its text, so whatever version string it
   * shows comes from the code that uses the binding.
   */
  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final ImageView batchHouseholdImage4MeF;

  @NonNull
  public final TextView batchHouseholdText4MeF;

  @NonNull
  public final ConstraintLayout batchHouseholdView4MeF;

  @NonNull
  public final ImageView billStatImage4MeF;

  @NonNull
  public final TextView billStatText4MeF;

  @NonNull
  public final ConstraintLayout billStatView4MeF;

  @NonNull
  public final ImageView cameraHouseholdImage4MeF;

  @NonNull
  public final TextView cameraHouseholdText4MeF;

  @NonNull
  public final ConstraintLayout cameraHouseholdView4MeF;

  @NonNull
  public final ImageView customServiceImage4MeF;

  @NonNull
  public final TextView customServiceText4MeF;

  @NonNull
  public final ConstraintLayout customServiceView4MeF;

  @NonNull
  public final ImageView dataExportImage4MeF;

  @NonNull
  public final TextView dataExportText4MeF;

  @NonNull
  public final ConstraintLayout dataExportView4MeF;

  /**
   * A TextView with no matching image or container field, unlike the trios around it, so bind
   * checks one id for it.
   */
  @NonNull
  public final TextView dataManagerText4MeF;

  @NonNull
  public final ImageView detailsEnterpriseImage4MeF;

  @NonNull
  public final TextView detailsEnterpriseText4MeF;

  @NonNull
  public final ConstraintLayout detailsEnterpriseView4MeF;

  /**
   * enterpriseAdminTextView, enterpriseIdTextView and enterpriseNameTextView are independent
   * TextViews. Each must exist in the layout even if the screen leaves one empty.
   */
  @NonNull
  public final TextView enterpriseAdminTextView;

  @NonNull
  public final TextView enterpriseIdTextView;

  @NonNull
  public final TextView enterpriseManager4TextView;

  /**
   * Declared as ConstraintLayout even though its name contains LinearLayout. The field type, not
   * the name, is what bind's assignment casts to, so the element for this id must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout enterpriseManagerLinearLayout4MeF;

  @NonNull
  public final TextView enterpriseNameTextView;

  /**
   * Same rule as enterpriseManagerLinearLayout4MeF: a ConstraintLayout field despite the
   * LinearLayout in its name.
   */
  @NonNull
  public final ConstraintLayout householdManagerLinearLayout4MeF;

  @NonNull
  public final ImageView incomeStatImage4MeF;

  @NonNull
  public final TextView incomeStatText4MeF;

  @NonNull
  public final ConstraintLayout incomeStatView4MeF;

  @NonNull
  public final ImageView logUploadImage4MeF;

  @NonNull
  public final TextView logUploadText4MeF;

  @NonNull
  public final ConstraintLayout logUploadView4MeF;

  /**
   * Typed as plain View, the only child field not narrowed to a widget class. bind accepts any
   * view class under this id, and callers that need a subtype must cast it themselves.
   */
  @NonNull
  public final View loginUserIconView;

  @NonNull
  public final ImageView loginUserImageView;

  @NonNull
  public final TextView logoutDemoTextView;

  /**
   * Shares the LogoutDemo part of its name with logoutDemoTextView and toLogoutDemoButton. All
   * three are required by bind, like every other field.
   */
  @NonNull
  public final ConstraintLayout meLogoutDemoLayout;

  @NonNull
  public final ImageView merchantManagerImage4MeF;

  @NonNull
  public final TextView merchantManagerText4MeF;

  @NonNull
  public final ConstraintLayout merchantManagerView4MeF;

  @NonNull
  public final ImageView meterManagerImage4MeF;

  @NonNull
  public final TextView meterManagerText4MeF;

  @NonNull
  public final ConstraintLayout meterManagerView4MeF;

  @NonNull
  public final ImageView monitorManagerImage4MeF;

  @NonNull
  public final TextView monitorManagerText4MeF;

  @NonNull
  public final ConstraintLayout monitorManagerView4MeF;

  @NonNull
  public final ImageView newHouseholdImage4MeF;

  @NonNull
  public final TextView newHouseholdText4MeF;

  @NonNull
  public final ConstraintLayout newHouseholdView4MeF;

  @NonNull
  public final ImageView operateInfoImage4MeF;

  @NonNull
  public final TextView operateInfoText4MeF;

  @NonNull
  public final ConstraintLayout operateInfoView4MeF;

  /**
   * Another ConstraintLayout field whose name says LinearLayout; it is paired with
   * otherManagerText4MeF rather than with an image.
   */
  @NonNull
  public final ConstraintLayout otherManagerLinearLayout4MeF;

  @NonNull
  public final TextView otherManagerText4MeF;

  @NonNull
  public final ImageView readerManagerImage4MeF;

  @NonNull
  public final TextView readerManagerText4MeF;

  @NonNull
  public final ConstraintLayout readerManagerView4MeF;

  /**
   * Declared as ImageView even though the name says button. This class attaches no click listener
   * to it or to toLogoutDemoButton and toUserProfileButton.
   */
  @NonNull
  public final ImageView toAppUpdateButton;

  @NonNull
  public final ImageView toLogoutDemoButton;

  @NonNull
  public final ImageView toSpaceManagerImage4MeF;

  @NonNull
  public final TextView toSpaceManagerText4MeF;

  @NonNull
  public final ConstraintLayout toSpaceManagerView4MeF;

  @NonNull
  public final ImageView toUserProfileButton;

  /**
   * Last field and last lookup in bind, so its id is reported as missing only when every other
   * view was found.
   */
  @NonNull
  public final ConstraintLayout userInfoCard;

  /**
   * Private, so instances come only from bind, after every view has been checked for null. The
   * parameter order must match the argument order at bind's return. Because many neighbouring
   * parameters share a type, swapping two of them would still compile and bind the wrong views.
   */
  private NewMainMeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView allSitesImage4MeF, @NonNull TextView allSitesText4MeF,
      @NonNull ConstraintLayout allSitesView4MeF, @NonNull ImageView appSettingImage4MeF,
      @NonNull TextView appSettingText4MeF, @NonNull ConstraintLayout appSettingView4MeF,
      @NonNull ConstraintLayout appUpdateLayout, @NonNull TextView appUpdateTextView,
      @NonNull TextView appVersionTextView, @NonNull ImageView batchHouseholdImage4MeF,
      @NonNull TextView batchHouseholdText4MeF, @NonNull ConstraintLayout batchHouseholdView4MeF,
      @NonNull ImageView billStatImage4MeF, @NonNull TextView billStatText4MeF,
      @NonNull ConstraintLayout billStatView4MeF, @NonNull ImageView cameraHouseholdImage4MeF,
      @NonNull TextView cameraHouseholdText4MeF, @NonNull ConstraintLayout cameraHouseholdView4MeF,
      @NonNull ImageView customServiceImage4MeF, @NonNull TextView customServiceText4MeF,
      @NonNull ConstraintLayout customServiceView4MeF, @NonNull ImageView dataExportImage4MeF,
      @NonNull TextView dataExportText4MeF, @NonNull ConstraintLayout dataExportView4MeF,
      @NonNull TextView dataManagerText4MeF, @NonNull ImageView detailsEnterpriseImage4MeF,
      @NonNull TextView detailsEnterpriseText4MeF,
      @NonNull ConstraintLayout detailsEnterpriseView4MeF,
      @NonNull TextView enterpriseAdminTextView, @NonNull TextView enterpriseIdTextView,
      @NonNull TextView enterpriseManager4TextView,
      @NonNull ConstraintLayout enterpriseManagerLinearLayout4MeF,
      @NonNull TextView enterpriseNameTextView,
      @NonNull ConstraintLayout householdManagerLinearLayout4MeF,
      @NonNull ImageView incomeStatImage4MeF, @NonNull TextView incomeStatText4MeF,
      @NonNull ConstraintLayout incomeStatView4MeF, @NonNull ImageView logUploadImage4MeF,
      @NonNull TextView logUploadText4MeF, @NonNull ConstraintLayout logUploadView4MeF,
      @NonNull View loginUserIconView, @NonNull ImageView loginUserImageView,
      @NonNull TextView logoutDemoTextView, @NonNull ConstraintLayout meLogoutDemoLayout,
      @NonNull ImageView merchantManagerImage4MeF, @NonNull TextView merchantManagerText4MeF,
      @NonNull ConstraintLayout merchantManagerView4MeF, @NonNull ImageView meterManagerImage4MeF,
      @NonNull TextView meterManagerText4MeF, @NonNull ConstraintLayout meterManagerView4MeF,
      @NonNull ImageView monitorManagerImage4MeF, @NonNull TextView monitorManagerText4MeF,
      @NonNull ConstraintLayout monitorManagerView4MeF, @NonNull ImageView newHouseholdImage4MeF,
      @NonNull TextView newHouseholdText4MeF, @NonNull ConstraintLayout newHouseholdView4MeF,
      @NonNull ImageView operateInfoImage4MeF, @NonNull TextView operateInfoText4MeF,
      @NonNull ConstraintLayout operateInfoView4MeF,
      @NonNull ConstraintLayout otherManagerLinearLayout4MeF,
      @NonNull TextView otherManagerText4MeF, @NonNull ImageView readerManagerImage4MeF,
      @NonNull TextView readerManagerText4MeF, @NonNull ConstraintLayout readerManagerView4MeF,
      @NonNull ImageView toAppUpdateButton, @NonNull ImageView toLogoutDemoButton,
      @NonNull ImageView toSpaceManagerImage4MeF, @NonNull TextView toSpaceManagerText4MeF,
      @NonNull ConstraintLayout toSpaceManagerView4MeF, @NonNull ImageView toUserProfileButton,
      @NonNull ConstraintLayout userInfoCard) {
    // Plain assignments with no checks of their own; the @NonNull guarantee rests on bind having
    // rejected every null before this call.
    this.rootView = rootView;
    // Each field is copied from its same-named parameter. When a view is added or removed, keep
    // this list in step with the field declarations, since Java rejects a final field left
    // unassigned in the constructor.
    this.allSitesImage4MeF = allSitesImage4MeF;
    this.allSitesText4MeF = allSitesText4MeF;
    this.allSitesView4MeF = allSitesView4MeF;
    this.appSettingImage4MeF = appSettingImage4MeF;
    this.appSettingText4MeF = appSettingText4MeF;
    this.appSettingView4MeF = appSettingView4MeF;
    this.appUpdateLayout = appUpdateLayout;
    this.appUpdateTextView = appUpdateTextView;
    this.appVersionTextView = appVersionTextView;
    this.batchHouseholdImage4MeF = batchHouseholdImage4MeF;
    this.batchHouseholdText4MeF = batchHouseholdText4MeF;
    this.batchHouseholdView4MeF = batchHouseholdView4MeF;
    this.billStatImage4MeF = billStatImage4MeF;
    this.billStatText4MeF = billStatText4MeF;
    this.billStatView4MeF = billStatView4MeF;
    this.cameraHouseholdImage4MeF = cameraHouseholdImage4MeF;
    this.cameraHouseholdText4MeF = cameraHouseholdText4MeF;
    this.cameraHouseholdView4MeF = cameraHouseholdView4MeF;
    this.customServiceImage4MeF = customServiceImage4MeF;
    this.customServiceText4MeF = customServiceText4MeF;
    this.customServiceView4MeF = customServiceView4MeF;
    this.dataExportImage4MeF = dataExportImage4MeF;
    this.dataExportText4MeF = dataExportText4MeF;
    this.dataExportView4MeF = dataExportView4MeF;
    this.dataManagerText4MeF = dataManagerText4MeF;
    this.detailsEnterpriseImage4MeF = detailsEnterpriseImage4MeF;
    this.detailsEnterpriseText4MeF = detailsEnterpriseText4MeF;
    this.detailsEnterpriseView4MeF = detailsEnterpriseView4MeF;
    this.enterpriseAdminTextView = enterpriseAdminTextView;
    this.enterpriseIdTextView = enterpriseIdTextView;
    this.enterpriseManager4TextView = enterpriseManager4TextView;
    this.enterpriseManagerLinearLayout4MeF = enterpriseManagerLinearLayout4MeF;
    this.enterpriseNameTextView = enterpriseNameTextView;
    this.householdManagerLinearLayout4MeF = householdManagerLinearLayout4MeF;
    this.incomeStatImage4MeF = incomeStatImage4MeF;
    this.incomeStatText4MeF = incomeStatText4MeF;
    this.incomeStatView4MeF = incomeStatView4MeF;
    this.logUploadImage4MeF = logUploadImage4MeF;
    this.logUploadText4MeF = logUploadText4MeF;
    this.logUploadView4MeF = logUploadView4MeF;
    this.loginUserIconView = loginUserIconView;
    this.loginUserImageView = loginUserImageView;
    this.logoutDemoTextView = logoutDemoTextView;
    this.meLogoutDemoLayout = meLogoutDemoLayout;
    this.merchantManagerImage4MeF = merchantManagerImage4MeF;
    this.merchantManagerText4MeF = merchantManagerText4MeF;
    this.merchantManagerView4MeF = merchantManagerView4MeF;
    this.meterManagerImage4MeF = meterManagerImage4MeF;
    this.meterManagerText4MeF = meterManagerText4MeF;
    this.meterManagerView4MeF = meterManagerView4MeF;
    this.monitorManagerImage4MeF = monitorManagerImage4MeF;
    this.monitorManagerText4MeF = monitorManagerText4MeF;
    this.monitorManagerView4MeF = monitorManagerView4MeF;
    this.newHouseholdImage4MeF = newHouseholdImage4MeF;
    this.newHouseholdText4MeF = newHouseholdText4MeF;
    this.newHouseholdView4MeF = newHouseholdView4MeF;
    this.operateInfoImage4MeF = operateInfoImage4MeF;
    this.operateInfoText4MeF = operateInfoText4MeF;
    this.operateInfoView4MeF = operateInfoView4MeF;
    this.otherManagerLinearLayout4MeF = otherManagerLinearLayout4MeF;
    this.otherManagerText4MeF = otherManagerText4MeF;
    this.readerManagerImage4MeF = readerManagerImage4MeF;
    this.readerManagerText4MeF = readerManagerText4MeF;
    this.readerManagerView4MeF = readerManagerView4MeF;
    this.toAppUpdateButton = toAppUpdateButton;
    this.toLogoutDemoButton = toLogoutDemoButton;
    this.toSpaceManagerImage4MeF = toSpaceManagerImage4MeF;
    this.toSpaceManagerText4MeF = toSpaceManagerText4MeF;
    this.toSpaceManagerView4MeF = toSpaceManagerView4MeF;
    this.toUserProfileButton = toUserProfileButton;
    this.userInfoCard = userInfoCard;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout as a covariant override, so callers get
   * the root without casting. It returns the same instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the LayoutInflater cannot
   * build layout params for the root, so layout_ attributes on the root element are not applied
   * until a container adds the view.
   */
  @NonNull
  public static NewMainMeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form, so both entry points share one inflate-then-bind path.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the attach step calls addView on
   * parent directly. With attachToParent false, a null parent is accepted and only changes how the
   * root's layout params are built.
   */
  @NonNull
  public static NewMainMeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so it returns the inflated root itself, not the parent.
    // parent here only supplies the layout params; attaching is done by hand below, which keeps
    // root as the view handed to bind.
    View root = inflater.inflate(R.layout.new_main_me_fragment, parent, false);
    // The view is added before bind runs. If bind then throws for a missing view, the inflated
    // hierarchy has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true, getRoot on the returned binding is the child just added, not
    // parent.
    return bind(root);
  }

  /**
   * Works on a view from any source, as long as it contains every required id and its root is a
   * LinearLayout. Example: if every lookup up to appUpdateLayout succeeds but appUpdateTextView is
   * missing, id holds R.id.appUpdateTextView at the break, and the later lookups never run.
   */
  @NonNull
  public static NewMainMeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one that was not found.
    int id;
    // The block label and the String named missingId after the block live in separate Java
    // namespaces, so they do not clash. Breaking out of the block skips the return and falls
    // through to the throw.
    missingId: {
      // id is written before each lookup, not after, so at any break it names the view whose
      // lookup just failed.
      id = R.id.allSitesImage4MeF;
      // findChildViewById returns null when the id is not found. Its generic return type puts the
      // cast to ImageView at this assignment, so a view of the wrong class under this id throws
      // ClassCastException here instead of producing null.
      ImageView allSitesImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (allSitesImage4MeF == null) {
        break missingId;
      }

      id = R.id.allSitesText4MeF;
      TextView allSitesText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (allSitesText4MeF == null) {
        break missingId;
      }

      id = R.id.allSitesView4MeF;
      ConstraintLayout allSitesView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (allSitesView4MeF == null) {
        break missingId;
      }

      id = R.id.appSettingImage4MeF;
      ImageView appSettingImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (appSettingImage4MeF == null) {
        break missingId;
      }

      id = R.id.appSettingText4MeF;
      TextView appSettingText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (appSettingText4MeF == null) {
        break missingId;
      }

      id = R.id.appSettingView4MeF;
      ConstraintLayout appSettingView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (appSettingView4MeF == null) {
        break missingId;
      }

      // Lookups follow the field order, not how views are grouped on screen, so appUpdateLayout
      // and toAppUpdateButton are checked far apart.
      id = R.id.appUpdateLayout;
      ConstraintLayout appUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateLayout == null) {
        break missingId;
      }

      id = R.id.appUpdateTextView;
      TextView appUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTextView == null) {
        break missingId;
      }

      id = R.id.appVersionTextView;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      // Each trio is checked image, then text, then container. Within one entry, a missing image
      // is reported ahead of a missing text or container.
      id = R.id.batchHouseholdImage4MeF;
      ImageView batchHouseholdImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (batchHouseholdImage4MeF == null) {
        break missingId;
      }

      id = R.id.batchHouseholdText4MeF;
      TextView batchHouseholdText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (batchHouseholdText4MeF == null) {
        break missingId;
      }

      id = R.id.batchHouseholdView4MeF;
      ConstraintLayout batchHouseholdView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (batchHouseholdView4MeF == null) {
        break missingId;
      }

      id = R.id.billStatImage4MeF;
      ImageView billStatImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (billStatImage4MeF == null) {
        break missingId;
      }

      id = R.id.billStatText4MeF;
      TextView billStatText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (billStatText4MeF == null) {
        break missingId;
      }

      id = R.id.billStatView4MeF;
      ConstraintLayout billStatView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (billStatView4MeF == null) {
        break missingId;
      }

      id = R.id.cameraHouseholdImage4MeF;
      ImageView cameraHouseholdImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (cameraHouseholdImage4MeF == null) {
        break missingId;
      }

      id = R.id.cameraHouseholdText4MeF;
      TextView cameraHouseholdText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (cameraHouseholdText4MeF == null) {
        break missingId;
      }

      id = R.id.cameraHouseholdView4MeF;
      ConstraintLayout cameraHouseholdView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (cameraHouseholdView4MeF == null) {
        break missingId;
      }

      id = R.id.customServiceImage4MeF;
      ImageView customServiceImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (customServiceImage4MeF == null) {
        break missingId;
      }

      id = R.id.customServiceText4MeF;
      TextView customServiceText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (customServiceText4MeF == null) {
        break missingId;
      }

      id = R.id.customServiceView4MeF;
      ConstraintLayout customServiceView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (customServiceView4MeF == null) {
        break missingId;
      }

      id = R.id.dataExportImage4MeF;
      ImageView dataExportImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (dataExportImage4MeF == null) {
        break missingId;
      }

      id = R.id.dataExportText4MeF;
      TextView dataExportText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (dataExportText4MeF == null) {
        break missingId;
      }

      id = R.id.dataExportView4MeF;
      ConstraintLayout dataExportView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (dataExportView4MeF == null) {
        break missingId;
      }

      // The single lookup for dataManagerText4MeF, which has no image or container companion; the
      // sequence still follows the constructor's parameter order.
      id = R.id.dataManagerText4MeF;
      TextView dataManagerText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (dataManagerText4MeF == null) {
        break missingId;
      }

      id = R.id.detailsEnterpriseImage4MeF;
      ImageView detailsEnterpriseImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (detailsEnterpriseImage4MeF == null) {
        break missingId;
      }

      id = R.id.detailsEnterpriseText4MeF;
      TextView detailsEnterpriseText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (detailsEnterpriseText4MeF == null) {
        break missingId;
      }

      id = R.id.detailsEnterpriseView4MeF;
      ConstraintLayout detailsEnterpriseView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (detailsEnterpriseView4MeF == null) {
        break missingId;
      }

      // The enterprise text views are all required. The layout cannot drop one without removing it
      // both here and from the fields and constructor.
      id = R.id.enterpriseAdminTextView;
      TextView enterpriseAdminTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseIdTextView;
      TextView enterpriseIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseIdTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseManager4TextView;
      TextView enterpriseManager4TextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseManager4TextView == null) {
        break missingId;
      }

      // The local is declared ConstraintLayout despite LinearLayout in the id name. The declared
      // type sets the cast, so a LinearLayout element under this id throws ClassCastException
      // rather than failing the null check.
      id = R.id.enterpriseManagerLinearLayout4MeF;
      ConstraintLayout enterpriseManagerLinearLayout4MeF = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseManagerLinearLayout4MeF == null) {
        break missingId;
      }

      id = R.id.enterpriseNameTextView;
      TextView enterpriseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNameTextView == null) {
        break missingId;
      }

      // Same cast rule as enterpriseManagerLinearLayout4MeF: the element must be a
      // ConstraintLayout.
      id = R.id.householdManagerLinearLayout4MeF;
      ConstraintLayout householdManagerLinearLayout4MeF = ViewBindings.findChildViewById(rootView, id);
      if (householdManagerLinearLayout4MeF == null) {
        break missingId;
      }

      id = R.id.incomeStatImage4MeF;
      ImageView incomeStatImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (incomeStatImage4MeF == null) {
        break missingId;
      }

      id = R.id.incomeStatText4MeF;
      TextView incomeStatText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (incomeStatText4MeF == null) {
        break missingId;
      }

      id = R.id.incomeStatView4MeF;
      ConstraintLayout incomeStatView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (incomeStatView4MeF == null) {
        break missingId;
      }

      id = R.id.logUploadImage4MeF;
      ImageView logUploadImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (logUploadImage4MeF == null) {
        break missingId;
      }

      id = R.id.logUploadText4MeF;
      TextView logUploadText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (logUploadText4MeF == null) {
        break missingId;
      }

      id = R.id.logUploadView4MeF;
      ConstraintLayout logUploadView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (logUploadView4MeF == null) {
        break missingId;
      }

      // Assigned to plain View, so any view class passes this check; only a missing id fails here.
      id = R.id.loginUserIconView;
      View loginUserIconView = ViewBindings.findChildViewById(rootView, id);
      if (loginUserIconView == null) {
        break missingId;
      }

      id = R.id.loginUserImageView;
      ImageView loginUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginUserImageView == null) {
        break missingId;
      }

      id = R.id.logoutDemoTextView;
      TextView logoutDemoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutDemoTextView == null) {
        break missingId;
      }

      id = R.id.meLogoutDemoLayout;
      ConstraintLayout meLogoutDemoLayout = ViewBindings.findChildViewById(rootView, id);
      if (meLogoutDemoLayout == null) {
        break missingId;
      }

      // Each manager trio is checked like the earlier ones, and each adds three more required ids.
      // A layout that lacks any of them fails before the binding is built.
      id = R.id.merchantManagerImage4MeF;
      ImageView merchantManagerImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (merchantManagerImage4MeF == null) {
        break missingId;
      }

      id = R.id.merchantManagerText4MeF;
      TextView merchantManagerText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (merchantManagerText4MeF == null) {
        break missingId;
      }

      id = R.id.merchantManagerView4MeF;
      ConstraintLayout merchantManagerView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (merchantManagerView4MeF == null) {
        break missingId;
      }

      id = R.id.meterManagerImage4MeF;
      ImageView meterManagerImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (meterManagerImage4MeF == null) {
        break missingId;
      }

      id = R.id.meterManagerText4MeF;
      TextView meterManagerText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (meterManagerText4MeF == null) {
        break missingId;
      }

      id = R.id.meterManagerView4MeF;
      ConstraintLayout meterManagerView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (meterManagerView4MeF == null) {
        break missingId;
      }

      id = R.id.monitorManagerImage4MeF;
      ImageView monitorManagerImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (monitorManagerImage4MeF == null) {
        break missingId;
      }

      id = R.id.monitorManagerText4MeF;
      TextView monitorManagerText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (monitorManagerText4MeF == null) {
        break missingId;
      }

      id = R.id.monitorManagerView4MeF;
      ConstraintLayout monitorManagerView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (monitorManagerView4MeF == null) {
        break missingId;
      }

      id = R.id.newHouseholdImage4MeF;
      ImageView newHouseholdImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (newHouseholdImage4MeF == null) {
        break missingId;
      }

      id = R.id.newHouseholdText4MeF;
      TextView newHouseholdText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (newHouseholdText4MeF == null) {
        break missingId;
      }

      id = R.id.newHouseholdView4MeF;
      ConstraintLayout newHouseholdView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (newHouseholdView4MeF == null) {
        break missingId;
      }

      id = R.id.operateInfoImage4MeF;
      ImageView operateInfoImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (operateInfoImage4MeF == null) {
        break missingId;
      }

      id = R.id.operateInfoText4MeF;
      TextView operateInfoText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (operateInfoText4MeF == null) {
        break missingId;
      }

      id = R.id.operateInfoView4MeF;
      ConstraintLayout operateInfoView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (operateInfoView4MeF == null) {
        break missingId;
      }

      // Another ConstraintLayout lookup under a LinearLayout name, followed by its TextView
      // partner instead of an image.
      id = R.id.otherManagerLinearLayout4MeF;
      ConstraintLayout otherManagerLinearLayout4MeF = ViewBindings.findChildViewById(rootView, id);
      if (otherManagerLinearLayout4MeF == null) {
        break missingId;
      }

      id = R.id.otherManagerText4MeF;
      TextView otherManagerText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (otherManagerText4MeF == null) {
        break missingId;
      }

      id = R.id.readerManagerImage4MeF;
      ImageView readerManagerImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (readerManagerImage4MeF == null) {
        break missingId;
      }

      id = R.id.readerManagerText4MeF;
      TextView readerManagerText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (readerManagerText4MeF == null) {
        break missingId;
      }

      id = R.id.readerManagerView4MeF;
      ConstraintLayout readerManagerView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (readerManagerView4MeF == null) {
        break missingId;
      }

      // The three ImageViews named as buttons are checked near the end. A missing one is reported
      // only when every view before it in the sequence was found.
      id = R.id.toAppUpdateButton;
      ImageView toAppUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (toAppUpdateButton == null) {
        break missingId;
      }

      id = R.id.toLogoutDemoButton;
      ImageView toLogoutDemoButton = ViewBindings.findChildViewById(rootView, id);
      if (toLogoutDemoButton == null) {
        break missingId;
      }

      id = R.id.toSpaceManagerImage4MeF;
      ImageView toSpaceManagerImage4MeF = ViewBindings.findChildViewById(rootView, id);
      if (toSpaceManagerImage4MeF == null) {
        break missingId;
      }

      id = R.id.toSpaceManagerText4MeF;
      TextView toSpaceManagerText4MeF = ViewBindings.findChildViewById(rootView, id);
      if (toSpaceManagerText4MeF == null) {
        break missingId;
      }

      id = R.id.toSpaceManagerView4MeF;
      ConstraintLayout toSpaceManagerView4MeF = ViewBindings.findChildViewById(rootView, id);
      if (toSpaceManagerView4MeF == null) {
        break missingId;
      }

      id = R.id.toUserProfileButton;
      ImageView toUserProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (toUserProfileButton == null) {
        break missingId;
      }

      // Last lookup, so reaching the return below means every required view was found. Example: a
      // layout lacking only userInfoCard passes every earlier check and fails here, and the
      // message names userInfoCard.
      id = R.id.userInfoCard;
      ConstraintLayout userInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCard == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout runs only now, after all child checks. A root of
      // another type therefore throws ClassCastException here, not the missing-view exception.
      // Arguments must stay in the constructor's parameter order.
      return new NewMainMeFragmentBinding((LinearLayout) rootView, allSitesImage4MeF,
          allSitesText4MeF, allSitesView4MeF, appSettingImage4MeF, appSettingText4MeF,
          appSettingView4MeF, appUpdateLayout, appUpdateTextView, appVersionTextView,
          batchHouseholdImage4MeF, batchHouseholdText4MeF, batchHouseholdView4MeF,
          billStatImage4MeF, billStatText4MeF, billStatView4MeF, cameraHouseholdImage4MeF,
          cameraHouseholdText4MeF, cameraHouseholdView4MeF, customServiceImage4MeF,
          customServiceText4MeF, customServiceView4MeF, dataExportImage4MeF, dataExportText4MeF,
          dataExportView4MeF, dataManagerText4MeF, detailsEnterpriseImage4MeF,
          detailsEnterpriseText4MeF, detailsEnterpriseView4MeF, enterpriseAdminTextView,
          enterpriseIdTextView, enterpriseManager4TextView, enterpriseManagerLinearLayout4MeF,
          enterpriseNameTextView, householdManagerLinearLayout4MeF, incomeStatImage4MeF,
          incomeStatText4MeF, incomeStatView4MeF, logUploadImage4MeF, logUploadText4MeF,
          logUploadView4MeF, loginUserIconView, loginUserImageView, logoutDemoTextView,
          meLogoutDemoLayout, merchantManagerImage4MeF, merchantManagerText4MeF,
          merchantManagerView4MeF, meterManagerImage4MeF, meterManagerText4MeF,
          meterManagerView4MeF, monitorManagerImage4MeF, monitorManagerText4MeF,
          monitorManagerView4MeF, newHouseholdImage4MeF, newHouseholdText4MeF,
          newHouseholdView4MeF, operateInfoImage4MeF, operateInfoText4MeF, operateInfoView4MeF,
          otherManagerLinearLayout4MeF, otherManagerText4MeF, readerManagerImage4MeF,
          readerManagerText4MeF, readerManagerView4MeF, toAppUpdateButton, toLogoutDemoButton,
          toSpaceManagerImage4MeF, toSpaceManagerText4MeF, toSpaceManagerView4MeF,
          toUserProfileButton, userInfoCard);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry, so
    // the message names the view rather than an integer. For example, a missing userInfoCard gives
    // a name ending in id/userInfoCard.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the block otherwise returns. The caller gets no
    // partial binding, only this exception naming the first id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
