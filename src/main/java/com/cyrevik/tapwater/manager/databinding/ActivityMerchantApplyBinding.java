/*
 * Binds the merchant application screen: inflate loads the layout and passes its root to bind,
 * bind looks up every child id in a fixed order into an array, and the private constructor casts
 * each array slot to its field by the same position. The ids array, the constructor's indexes and
 * the field list must stay in step, because inserting one id shifts every later slot and makes a
 * cast fail or land on the wrong view. The root must be a LinearLayout, since bind casts it
 * without a check.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.cyrevik.tapwater.manager.R;

/**
 * Views of the activity_merchant_apply layout: the header, and one container per page of the
 * application (intro, type choice, the two forms, auditing, verification, success, manage). Every
 * view must be present, or bind throws and no instance is made.
 */
public final class ActivityMerchantApplyBinding implements ViewBinding {
  /**
   * The inflated layout's root itself; it is not looked up by id and has no slot in the views
   * array.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Slot 0 of the views array; each public field below takes the next slot, in the same order as
   * the ids in bind.
   */
  @NonNull
  public final ImageView ivBack4MerchantApply;

  /**
   * Slot 1, the second of the two header views that come before the pages.
   */
  @NonNull
  public final ImageView ivHelp4MerchantApply;

  /**
   * Slots 2 to 11 hold the intro page: its scroll container, two sections each made of a row, an
   * image and a detail text, then the agreement box, its text and the next button.
   */
  @NonNull
  public final ScrollView scrollIntro4MerchantApply;

  @NonNull
  public final LinearLayout llLicenseMaterials4MerchantApply;

  @NonNull
  public final ImageView ivLicenseExpand4MerchantApply;

  @NonNull
  public final TextView tvLicenseMaterialsDetail4MerchantApply;

  @NonNull
  public final LinearLayout llMicroMaterials4MerchantApply;

  @NonNull
  public final ImageView ivMicroExpand4MerchantApply;

  @NonNull
  public final TextView tvMicroMaterialsDetail4MerchantApply;

  /**
   * CheckBox field, so the constructor's cast requires the layout view under this id to be a
   * CheckBox or a subclass.
   */
  @NonNull
  public final CheckBox cbAgree4MerchantApply;

  @NonNull
  public final TextView tvAgreement4MerchantApply;

  @NonNull
  public final Button btnNext4MerchantApply;

  /**
   * Slots 12 to 14: the type choice container and its two MaterialCardView cards.
   */
  @NonNull
  public final LinearLayout layoutTypeSelect4MerchantApply;

  @NonNull
  public final MaterialCardView cardLicenseType4MerchantApply;

  @NonNull
  public final MaterialCardView cardMicroType4MerchantApply;

  /**
   * Slot 15 opens the license form, whose views run to slot 69.
   */
  @NonNull
  public final ScrollView scrollLicenseForm4MerchantApply;

  /**
   * Slots 16 to 18 form a reject banner of layout, reason text and refill button; the micro form
   * and the verify page repeat this triple at 71 to 73 and 109 to 111.
   */
  @NonNull
  public final LinearLayout rejectBannerLicenseLayout;

  @NonNull
  public final TextView tvRejectReasonLicense;

  @NonNull
  public final Button btnRefillLicense;

  /**
   * Slots 19 to 24: the license image group of image, progress bar, delete icon, reupload text and
   * error text, ending in an example TextView rather than the example LinearLayout that ends the
   * later image groups.
   */
  @NonNull
  public final ImageView ivLicenseImg4MerchantApply;

  @NonNull
  public final ProgressBar progressLicenseImg4MerchantApply;

  @NonNull
  public final ImageView ivDeleteLicenseImg4MerchantApply;

  @NonNull
  public final TextView tvReuploadLicenseImg4MerchantApply;

  @NonNull
  public final TextView tvLicenseImgError4MerchantApply;

  @NonNull
  public final TextView tvLicenseExample4MerchantApply;

  /**
   * Slots 25 to 31 are the license text fields, with the address fill button and the consistency
   * row sitting between the address and legal name fields.
   */
  @NonNull
  public final EditText etLicenseCode4MerchantApply;

  @NonNull
  public final EditText etCompanyName4MerchantApply;

  @NonNull
  public final EditText etMerchantNameLicense4MerchantApply;

  @NonNull
  public final EditText etAddress4MerchantApply;

  @NonNull
  public final Button btnAutoFillAddress4MerchantApply;

  @NonNull
  public final LinearLayout llAddressConsistency4MerchantApply;

  @NonNull
  public final EditText etLegalName4MerchantApply;

  /**
   * Slots 32 to 37: the ID front image group, six views in the pattern every later image group
   * repeats: image, progress bar, delete icon, reupload text, error text, example layout.
   */
  @NonNull
  public final ImageView ivIdFront4MerchantApply;

  @NonNull
  public final ProgressBar progressIdFront4MerchantApply;

  @NonNull
  public final ImageView ivDeleteIdFront4MerchantApply;

  @NonNull
  public final TextView tvReuploadIdFront4MerchantApply;

  @NonNull
  public final TextView tvIdFrontImgError4MerchantApply;

  @NonNull
  public final LinearLayout idFrontExampleLayout4MerchantApply;

  /**
   * Slots 38 to 43: the ID back image group.
   */
  @NonNull
  public final ImageView ivIdBack4MerchantApply;

  @NonNull
  public final ProgressBar progressIdBack4MerchantApply;

  @NonNull
  public final ImageView ivDeleteIdBack4MerchantApply;

  @NonNull
  public final TextView tvReuploadIdBack4MerchantApply;

  @NonNull
  public final TextView tvIdBackImgError4MerchantApply;

  @NonNull
  public final LinearLayout idBackExampleLayout4MerchantApply;

  /**
   * Slots 44 to 46: the three bank text fields.
   */
  @NonNull
  public final EditText etBankAccountName4MerchantApply;

  @NonNull
  public final EditText etBankName4MerchantApply;

  @NonNull
  public final EditText etBankCardNo4MerchantApply;

  /**
   * Slots 47 to 64 are three photo groups of six views each: photo 1 starts at 47, photo 2 at 53,
   * photo 3 at 59.
   */
  @NonNull
  public final ImageView ivPhoto14MerchantApply;

  @NonNull
  public final ProgressBar progressPhoto14MerchantApply;

  @NonNull
  public final ImageView ivDeletePhoto14MerchantApply;

  @NonNull
  public final TextView tvReuploadPhoto14MerchantApply;

  @NonNull
  public final TextView tvPhoto1Error4MerchantApply;

  @NonNull
  public final LinearLayout photo1ExampleLayout4MerchantApply;

  @NonNull
  public final ImageView ivPhoto24MerchantApply;

  @NonNull
  public final ProgressBar progressPhoto24MerchantApply;

  @NonNull
  public final ImageView ivDeletePhoto24MerchantApply;

  @NonNull
  public final TextView tvReuploadPhoto24MerchantApply;

  @NonNull
  public final TextView tvPhoto2Error4MerchantApply;

  @NonNull
  public final LinearLayout photo2ExampleLayout4MerchantApply;

  @NonNull
  public final ImageView ivPhoto34MerchantApply;

  @NonNull
  public final ProgressBar progressPhoto34MerchantApply;

  @NonNull
  public final ImageView ivDeletePhoto34MerchantApply;

  @NonNull
  public final TextView tvReuploadPhoto34MerchantApply;

  @NonNull
  public final TextView tvPhoto3Error4MerchantApply;

  @NonNull
  public final LinearLayout photo3ExampleLayout4MerchantApply;

  /**
   * Slots 65 to 69: the agent name, phone and SMS code fields, the get-SMS button, and the license
   * form's submit button.
   */
  @NonNull
  public final EditText etAgentName4MerchantApply;

  @NonNull
  public final EditText etAgentPhone4MerchantApply;

  @NonNull
  public final EditText etAgentSmsCode4MerchantApply;

  @NonNull
  public final Button btnGetAgentSms4MerchantApply;

  @NonNull
  public final Button btnSubmitLicense4MerchantApply;

  /**
   * Slot 70 opens the micro form, whose views run to slot 106; its reject banner follows at 71.
   */
  @NonNull
  public final ScrollView scrollMicroForm4MerchantApply;

  @NonNull
  public final LinearLayout rejectBannerMicroLayout;

  @NonNull
  public final TextView tvRejectReasonMicro;

  @NonNull
  public final Button btnRefillMicro;

  /**
   * Slots 74 to 97: four image groups of six views, ID front at 74, ID back at 80, card front at
   * 86 and card back at 92.
   */
  @NonNull
  public final ImageView ivMicroIdFront4MerchantApply;

  @NonNull
  public final ProgressBar progressMicroIdFront4MerchantApply;

  @NonNull
  public final ImageView ivDeleteMicroIdFront4MerchantApply;

  @NonNull
  public final TextView tvReuploadMicroIdFront4MerchantApply;

  @NonNull
  public final TextView tvMicroIdFrontError4MerchantApply;

  @NonNull
  public final LinearLayout microIdFrontExampleLayout4MerchantApply;

  @NonNull
  public final ImageView ivMicroIdBack4MerchantApply;

  @NonNull
  public final ProgressBar progressMicroIdBack4MerchantApply;

  @NonNull
  public final ImageView ivDeleteMicroIdBack4MerchantApply;

  @NonNull
  public final TextView tvReuploadMicroIdBack4MerchantApply;

  @NonNull
  public final TextView tvMicroIdBackError4MerchantApply;

  @NonNull
  public final LinearLayout microIdBackExampleLayout4MerchantApply;

  @NonNull
  public final ImageView ivMicroCardFront4MerchantApply;

  @NonNull
  public final ProgressBar progressMicroCardFront4MerchantApply;

  @NonNull
  public final ImageView ivDeleteMicroCardFront4MerchantApply;

  @NonNull
  public final TextView tvReuploadMicroCardFront4MerchantApply;

  @NonNull
  public final TextView tvMicroCardFrontError4MerchantApply;

  @NonNull
  public final LinearLayout microCardFrontExampleLayout4MerchantApply;

  @NonNull
  public final ImageView ivMicroCardBack4MerchantApply;

  @NonNull
  public final ProgressBar progressMicroCardBack4MerchantApply;

  @NonNull
  public final ImageView ivDeleteMicroCardBack4MerchantApply;

  @NonNull
  public final TextView tvReuploadMicroCardBack4MerchantApply;

  @NonNull
  public final TextView tvMicroCardBackError4MerchantApply;

  @NonNull
  public final LinearLayout microCardBackExampleLayout4MerchantApply;

  /**
   * Slots 98 to 103: the micro form's five text fields and its get-SMS button.
   */
  @NonNull
  public final EditText etMicroMerchantName4MerchantApply;

  @NonNull
  public final EditText etMicroAddress4MerchantApply;

  @NonNull
  public final EditText etMicroName4MerchantApply;

  @NonNull
  public final EditText etMicroPhone4MerchantApply;

  @NonNull
  public final EditText etMicroSmsCode4MerchantApply;

  @NonNull
  public final Button btnGetMicroSms4MerchantApply;

  /**
   * Slot 104 is typed AutoCompleteTextView despite its name, so the layout view under this id must
   * be that class or a subclass for the cast to pass.
   */
  @NonNull
  public final AutoCompleteTextView spinnerIndustryType4MerchantApply;

  /**
   * Slot 105; the micro submit button follows at 106.
   */
  @NonNull
  public final LinearLayout llMicroPhotos4MerchantApply;

  @NonNull
  public final Button btnSubmitMicro4MerchantApply;

  /**
   * Slot 107, the auditing page, is a single container with no child fields bound here.
   */
  @NonNull
  public final LinearLayout layoutAuditing4MerchantApply;

  /**
   * Slots 108 to 114: the verify page, its reject banner, the SMS code and transfer amount fields,
   * and its submit button.
   */
  @NonNull
  public final LinearLayout layoutVerify4MerchantApply;

  @NonNull
  public final LinearLayout rejectBannerVerifyLayout;

  @NonNull
  public final TextView tvRejectReasonVerify;

  @NonNull
  public final Button btnRefillVerify;

  @NonNull
  public final EditText etSmsCode4MerchantApply;

  @NonNull
  public final EditText etTransferAmount4MerchantApply;

  @NonNull
  public final Button btnVerifySubmit4MerchantApply;

  /**
   * Slots 115 and 116: the code-verifying container and its message text.
   */
  @NonNull
  public final LinearLayout layoutCodeVerifying4MerchantApply;

  @NonNull
  public final TextView tvVerifyingMessage;

  /**
   * Slots 117 and 118: a second verify container and its start button.
   */
  @NonNull
  public final LinearLayout layoutSqbVerify4MerchantApply;

  @NonNull
  public final Button btnStartSqbVerify4MerchantApply;

  /**
   * Slots 119 and 120: the success page and its button to the manage page.
   */
  @NonNull
  public final LinearLayout layoutSuccess4MerchantApply;

  @NonNull
  public final Button btnGoToManage4MerchantApply;

  /**
   * Slots 121 to 123: the manage page with its merchant name and status texts.
   */
  @NonNull
  public final LinearLayout layoutManage4MerchantApply;

  @NonNull
  public final TextView tvManageMerchantName4MerchantApply;

  /**
   * Slot 123 is the last, so the views array must hold 124 entries, matching the length of ids.
   */
  @NonNull
  public final TextView tvManageStatus4MerchantApply;

  /**
   * Private, so bind is its only caller; it checks no length or nulls and relies on bind having
   * filled slot i with the view found for ids[i].
   */
  private ActivityMerchantApplyBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    // Stored as given; bind has already cast it to LinearLayout.
    this.rootView = rootView;
    // Each cast checks the runtime class, so a view whose layout type differs from its field type
    // throws ClassCastException here, after every id was already found.
    this.ivBack4MerchantApply = (ImageView) views[0];
    this.ivHelp4MerchantApply = (ImageView) views[1];
    this.scrollIntro4MerchantApply = (ScrollView) views[2];
    this.llLicenseMaterials4MerchantApply = (LinearLayout) views[3];
    this.ivLicenseExpand4MerchantApply = (ImageView) views[4];
    this.tvLicenseMaterialsDetail4MerchantApply = (TextView) views[5];
    this.llMicroMaterials4MerchantApply = (LinearLayout) views[6];
    this.ivMicroExpand4MerchantApply = (ImageView) views[7];
    this.tvMicroMaterialsDetail4MerchantApply = (TextView) views[8];
    // Index 9 must line up with cbAgree4MerchantApply in bind's ids; reordering the ids there
    // would cast the wrong view here.
    this.cbAgree4MerchantApply = (CheckBox) views[9];
    this.tvAgreement4MerchantApply = (TextView) views[10];
    this.btnNext4MerchantApply = (Button) views[11];
    this.layoutTypeSelect4MerchantApply = (LinearLayout) views[12];
    // Both cards must be MaterialCardView or a subclass in the layout; a view of any other class
    // fails this cast.
    this.cardLicenseType4MerchantApply = (MaterialCardView) views[13];
    this.cardMicroType4MerchantApply = (MaterialCardView) views[14];
    this.scrollLicenseForm4MerchantApply = (ScrollView) views[15];
    this.rejectBannerLicenseLayout = (LinearLayout) views[16];
    this.tvRejectReasonLicense = (TextView) views[17];
    this.btnRefillLicense = (Button) views[18];
    this.ivLicenseImg4MerchantApply = (ImageView) views[19];
    this.progressLicenseImg4MerchantApply = (ProgressBar) views[20];
    this.ivDeleteLicenseImg4MerchantApply = (ImageView) views[21];
    this.tvReuploadLicenseImg4MerchantApply = (TextView) views[22];
    this.tvLicenseImgError4MerchantApply = (TextView) views[23];
    this.tvLicenseExample4MerchantApply = (TextView) views[24];
    // From index 25 to 28 the license fields are cast to EditText, before the Button at 29.
    this.etLicenseCode4MerchantApply = (EditText) views[25];
    this.etCompanyName4MerchantApply = (EditText) views[26];
    this.etMerchantNameLicense4MerchantApply = (EditText) views[27];
    this.etAddress4MerchantApply = (EditText) views[28];
    this.btnAutoFillAddress4MerchantApply = (Button) views[29];
    this.llAddressConsistency4MerchantApply = (LinearLayout) views[30];
    this.etLegalName4MerchantApply = (EditText) views[31];
    this.ivIdFront4MerchantApply = (ImageView) views[32];
    this.progressIdFront4MerchantApply = (ProgressBar) views[33];
    this.ivDeleteIdFront4MerchantApply = (ImageView) views[34];
    this.tvReuploadIdFront4MerchantApply = (TextView) views[35];
    this.tvIdFrontImgError4MerchantApply = (TextView) views[36];
    this.idFrontExampleLayout4MerchantApply = (LinearLayout) views[37];
    this.ivIdBack4MerchantApply = (ImageView) views[38];
    this.progressIdBack4MerchantApply = (ProgressBar) views[39];
    this.ivDeleteIdBack4MerchantApply = (ImageView) views[40];
    this.tvReuploadIdBack4MerchantApply = (TextView) views[41];
    this.tvIdBackImgError4MerchantApply = (TextView) views[42];
    this.idBackExampleLayout4MerchantApply = (LinearLayout) views[43];
    this.etBankAccountName4MerchantApply = (EditText) views[44];
    this.etBankName4MerchantApply = (EditText) views[45];
    this.etBankCardNo4MerchantApply = (EditText) views[46];
    this.ivPhoto14MerchantApply = (ImageView) views[47];
    this.progressPhoto14MerchantApply = (ProgressBar) views[48];
    this.ivDeletePhoto14MerchantApply = (ImageView) views[49];
    this.tvReuploadPhoto14MerchantApply = (TextView) views[50];
    this.tvPhoto1Error4MerchantApply = (TextView) views[51];
    this.photo1ExampleLayout4MerchantApply = (LinearLayout) views[52];
    this.ivPhoto24MerchantApply = (ImageView) views[53];
    this.progressPhoto24MerchantApply = (ProgressBar) views[54];
    this.ivDeletePhoto24MerchantApply = (ImageView) views[55];
    this.tvReuploadPhoto24MerchantApply = (TextView) views[56];
    this.tvPhoto2Error4MerchantApply = (TextView) views[57];
    this.photo2ExampleLayout4MerchantApply = (LinearLayout) views[58];
    this.ivPhoto34MerchantApply = (ImageView) views[59];
    this.progressPhoto34MerchantApply = (ProgressBar) views[60];
    this.ivDeletePhoto34MerchantApply = (ImageView) views[61];
    this.tvReuploadPhoto34MerchantApply = (TextView) views[62];
    this.tvPhoto3Error4MerchantApply = (TextView) views[63];
    this.photo3ExampleLayout4MerchantApply = (LinearLayout) views[64];
    this.etAgentName4MerchantApply = (EditText) views[65];
    this.etAgentPhone4MerchantApply = (EditText) views[66];
    this.etAgentSmsCode4MerchantApply = (EditText) views[67];
    this.btnGetAgentSms4MerchantApply = (Button) views[68];
    this.btnSubmitLicense4MerchantApply = (Button) views[69];
    this.scrollMicroForm4MerchantApply = (ScrollView) views[70];
    this.rejectBannerMicroLayout = (LinearLayout) views[71];
    this.tvRejectReasonMicro = (TextView) views[72];
    this.btnRefillMicro = (Button) views[73];
    this.ivMicroIdFront4MerchantApply = (ImageView) views[74];
    this.progressMicroIdFront4MerchantApply = (ProgressBar) views[75];
    this.ivDeleteMicroIdFront4MerchantApply = (ImageView) views[76];
    this.tvReuploadMicroIdFront4MerchantApply = (TextView) views[77];
    this.tvMicroIdFrontError4MerchantApply = (TextView) views[78];
    this.microIdFrontExampleLayout4MerchantApply = (LinearLayout) views[79];
    this.ivMicroIdBack4MerchantApply = (ImageView) views[80];
    this.progressMicroIdBack4MerchantApply = (ProgressBar) views[81];
    this.ivDeleteMicroIdBack4MerchantApply = (ImageView) views[82];
    this.tvReuploadMicroIdBack4MerchantApply = (TextView) views[83];
    this.tvMicroIdBackError4MerchantApply = (TextView) views[84];
    this.microIdBackExampleLayout4MerchantApply = (LinearLayout) views[85];
    this.ivMicroCardFront4MerchantApply = (ImageView) views[86];
    this.progressMicroCardFront4MerchantApply = (ProgressBar) views[87];
    this.ivDeleteMicroCardFront4MerchantApply = (ImageView) views[88];
    this.tvReuploadMicroCardFront4MerchantApply = (TextView) views[89];
    this.tvMicroCardFrontError4MerchantApply = (TextView) views[90];
    this.microCardFrontExampleLayout4MerchantApply = (LinearLayout) views[91];
    this.ivMicroCardBack4MerchantApply = (ImageView) views[92];
    this.progressMicroCardBack4MerchantApply = (ProgressBar) views[93];
    this.ivDeleteMicroCardBack4MerchantApply = (ImageView) views[94];
    this.tvReuploadMicroCardBack4MerchantApply = (TextView) views[95];
    this.tvMicroCardBackError4MerchantApply = (TextView) views[96];
    this.microCardBackExampleLayout4MerchantApply = (LinearLayout) views[97];
    this.etMicroMerchantName4MerchantApply = (EditText) views[98];
    this.etMicroAddress4MerchantApply = (EditText) views[99];
    this.etMicroName4MerchantApply = (EditText) views[100];
    this.etMicroPhone4MerchantApply = (EditText) views[101];
    this.etMicroSmsCode4MerchantApply = (EditText) views[102];
    this.btnGetMicroSms4MerchantApply = (Button) views[103];
    // The only AutoCompleteTextView cast in the constructor.
    this.spinnerIndustryType4MerchantApply = (AutoCompleteTextView) views[104];
    this.llMicroPhotos4MerchantApply = (LinearLayout) views[105];
    this.btnSubmitMicro4MerchantApply = (Button) views[106];
    this.layoutAuditing4MerchantApply = (LinearLayout) views[107];
    this.layoutVerify4MerchantApply = (LinearLayout) views[108];
    this.rejectBannerVerifyLayout = (LinearLayout) views[109];
    this.tvRejectReasonVerify = (TextView) views[110];
    this.btnRefillVerify = (Button) views[111];
    this.etSmsCode4MerchantApply = (EditText) views[112];
    this.etTransferAmount4MerchantApply = (EditText) views[113];
    this.btnVerifySubmit4MerchantApply = (Button) views[114];
    this.layoutCodeVerifying4MerchantApply = (LinearLayout) views[115];
    this.tvVerifyingMessage = (TextView) views[116];
    this.layoutSqbVerify4MerchantApply = (LinearLayout) views[117];
    this.btnStartSqbVerify4MerchantApply = (Button) views[118];
    this.layoutSuccess4MerchantApply = (LinearLayout) views[119];
    this.btnGoToManage4MerchantApply = (Button) views[120];
    this.layoutManage4MerchantApply = (LinearLayout) views[121];
    this.tvManageMerchantName4MerchantApply = (TextView) views[122];
    // Index 123 is the last read; a shorter views array throws ArrayIndexOutOfBoundsException
    // here, and a longer one leaves its extra slots unread.
    this.tvManageStatus4MerchantApply = (TextView) views[123];
  }

  /**
   * Returns the view passed to bind, typed LinearLayout through the covariant return of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach; without a parent, the layout params the
   * XML sets on its root are not applied.
   */
  @NonNull
  public static ActivityMerchantApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so the parent still shapes the
    // root's layout params while bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_merchant_apply, parent, false);
    // With attachToParent true a null parent throws NullPointerException at addView; a parent is
    // needed only when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing the root stays added to the parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere too; that root must contain all 124 ids and be a
   * LinearLayout.
   */
  @NonNull
  public static ActivityMerchantApplyBinding bind(@NonNull View rootView) {
    // The ids in the order of the constructor's array; the first one that is not found ends bind.
    int[] ids = {
        R.id.ivBack4MerchantApply,
        R.id.ivHelp4MerchantApply,
        R.id.scrollIntro4MerchantApply,
        R.id.llLicenseMaterials4MerchantApply,
        R.id.ivLicenseExpand4MerchantApply,
        R.id.tvLicenseMaterialsDetail4MerchantApply,
        R.id.llMicroMaterials4MerchantApply,
        R.id.ivMicroExpand4MerchantApply,
        R.id.tvMicroMaterialsDetail4MerchantApply,
        R.id.cbAgree4MerchantApply,
        R.id.tvAgreement4MerchantApply,
        R.id.btnNext4MerchantApply,
        R.id.layoutTypeSelect4MerchantApply,
        R.id.cardLicenseType4MerchantApply,
        R.id.cardMicroType4MerchantApply,
        R.id.scrollLicenseForm4MerchantApply,
        R.id.rejectBannerLicenseLayout,
        R.id.tvRejectReasonLicense,
        R.id.btnRefillLicense,
        R.id.ivLicenseImg4MerchantApply,
        R.id.progressLicenseImg4MerchantApply,
        R.id.ivDeleteLicenseImg4MerchantApply,
        R.id.tvReuploadLicenseImg4MerchantApply,
        R.id.tvLicenseImgError4MerchantApply,
        R.id.tvLicenseExample4MerchantApply,
        R.id.etLicenseCode4MerchantApply,
        R.id.etCompanyName4MerchantApply,
        R.id.etMerchantNameLicense4MerchantApply,
        R.id.etAddress4MerchantApply,
        R.id.btnAutoFillAddress4MerchantApply,
        R.id.llAddressConsistency4MerchantApply,
        R.id.etLegalName4MerchantApply,
        R.id.ivIdFront4MerchantApply,
        R.id.progressIdFront4MerchantApply,
        R.id.ivDeleteIdFront4MerchantApply,
        R.id.tvReuploadIdFront4MerchantApply,
        R.id.tvIdFrontImgError4MerchantApply,
        R.id.idFrontExampleLayout4MerchantApply,
        R.id.ivIdBack4MerchantApply,
        R.id.progressIdBack4MerchantApply,
        R.id.ivDeleteIdBack4MerchantApply,
        R.id.tvReuploadIdBack4MerchantApply,
        R.id.tvIdBackImgError4MerchantApply,
        R.id.idBackExampleLayout4MerchantApply,
        R.id.etBankAccountName4MerchantApply,
        R.id.etBankName4MerchantApply,
        R.id.etBankCardNo4MerchantApply,
        R.id.ivPhoto14MerchantApply,
        R.id.progressPhoto14MerchantApply,
        R.id.ivDeletePhoto14MerchantApply,
        R.id.tvReuploadPhoto14MerchantApply,
        R.id.tvPhoto1Error4MerchantApply,
        R.id.photo1ExampleLayout4MerchantApply,
        R.id.ivPhoto24MerchantApply,
        R.id.progressPhoto24MerchantApply,
        R.id.ivDeletePhoto24MerchantApply,
        R.id.tvReuploadPhoto24MerchantApply,
        R.id.tvPhoto2Error4MerchantApply,
        R.id.photo2ExampleLayout4MerchantApply,
        R.id.ivPhoto34MerchantApply,
        R.id.progressPhoto34MerchantApply,
        R.id.ivDeletePhoto34MerchantApply,
        R.id.tvReuploadPhoto34MerchantApply,
        R.id.tvPhoto3Error4MerchantApply,
        R.id.photo3ExampleLayout4MerchantApply,
        R.id.etAgentName4MerchantApply,
        R.id.etAgentPhone4MerchantApply,
        R.id.etAgentSmsCode4MerchantApply,
        R.id.btnGetAgentSms4MerchantApply,
        R.id.btnSubmitLicense4MerchantApply,
        R.id.scrollMicroForm4MerchantApply,
        R.id.rejectBannerMicroLayout,
        R.id.tvRejectReasonMicro,
        R.id.btnRefillMicro,
        R.id.ivMicroIdFront4MerchantApply,
        R.id.progressMicroIdFront4MerchantApply,
        R.id.ivDeleteMicroIdFront4MerchantApply,
        R.id.tvReuploadMicroIdFront4MerchantApply,
        R.id.tvMicroIdFrontError4MerchantApply,
        R.id.microIdFrontExampleLayout4MerchantApply,
        R.id.ivMicroIdBack4MerchantApply,
        R.id.progressMicroIdBack4MerchantApply,
        R.id.ivDeleteMicroIdBack4MerchantApply,
        R.id.tvReuploadMicroIdBack4MerchantApply,
        R.id.tvMicroIdBackError4MerchantApply,
        R.id.microIdBackExampleLayout4MerchantApply,
        R.id.ivMicroCardFront4MerchantApply,
        R.id.progressMicroCardFront4MerchantApply,
        R.id.ivDeleteMicroCardFront4MerchantApply,
        R.id.tvReuploadMicroCardFront4MerchantApply,
        R.id.tvMicroCardFrontError4MerchantApply,
        R.id.microCardFrontExampleLayout4MerchantApply,
        R.id.ivMicroCardBack4MerchantApply,
        R.id.progressMicroCardBack4MerchantApply,
        R.id.ivDeleteMicroCardBack4MerchantApply,
        R.id.tvReuploadMicroCardBack4MerchantApply,
        R.id.tvMicroCardBackError4MerchantApply,
        R.id.microCardBackExampleLayout4MerchantApply,
        R.id.etMicroMerchantName4MerchantApply,
        R.id.etMicroAddress4MerchantApply,
        R.id.etMicroName4MerchantApply,
        R.id.etMicroPhone4MerchantApply,
        R.id.etMicroSmsCode4MerchantApply,
        R.id.btnGetMicroSms4MerchantApply,
        R.id.spinnerIndustryType4MerchantApply,
        R.id.llMicroPhotos4MerchantApply,
        R.id.btnSubmitMicro4MerchantApply,
        R.id.layoutAuditing4MerchantApply,
        R.id.layoutVerify4MerchantApply,
        R.id.rejectBannerVerifyLayout,
        R.id.tvRejectReasonVerify,
        R.id.btnRefillVerify,
        R.id.etSmsCode4MerchantApply,
        R.id.etTransferAmount4MerchantApply,
        R.id.btnVerifySubmit4MerchantApply,
        R.id.layoutCodeVerifying4MerchantApply,
        R.id.tvVerifyingMessage,
        R.id.layoutSqbVerify4MerchantApply,
        R.id.btnStartSqbVerify4MerchantApply,
        R.id.layoutSuccess4MerchantApply,
        R.id.btnGoToManage4MerchantApply,
        R.id.layoutManage4MerchantApply,
        R.id.tvManageMerchantName4MerchantApply,
        R.id.tvManageStatus4MerchantApply
    };
    // One slot per id, so index i of views always answers to ids[i].
    View[] views = new View[ids.length];
    // One subtree search per id, 124 in all, on every bind.
    for (int i = 0; i < ids.length; i++) {
      // Searches below the root for the id; null means the layout has no view with it.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the id's full package:type/entry name, so the message names the
        // missing view rather than showing a number.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        // The loop stops at the first missing id, so only one missing view is reported even when
        // several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root cast happens only here, so a root of another type throws ClassCastException only
    // after all ids were found.
    return new ActivityMerchantApplyBinding((LinearLayout) rootView, views);
  }
}
