/*
 * Connects the inflated activity_merchant_detail layout to typed references, so callers reach its
 * views through final fields instead of repeated id lookups. Callers enter through one of the two
 * inflate methods, which inflate the layout and hand its root to bind, or call bind directly when
 * a root view already exists. bind looks up every required child by id in a fixed order and stops
 * at the first one it cannot find, throwing with that id's resource name. If every lookup
 * succeeds, it passes all results to the private constructor. The resulting object holds only the
 * view references, which never change once built, and getRoot returns the top ConstraintLayout.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrevik.tapwater.manager.R;

/**
 * Every field is final and set once by the private constructor, so inflate and bind are the only
 * ways to obtain an instance, and each instance belongs to the one view tree it was built from.
 * Binding the same root twice gives a second object whose fields point at the same View objects,
 * because the lookups return existing views rather than creating new ones.
 */
public final class ActivityMerchantDetailBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot. Its type is fixed by the cast at the end of bind,
     * so the layout's outermost element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The CardView fields share name stems with ImageView fields further down (IdBack, LicenseImg,
     * Photo14 and so on). The binding stores each one separately and says nothing about which view
     * contains which, so code that changes one needs its partner's own field to reach the partner.
     */
    @NonNull
    public final CardView cvIdBack4MerchantDetail;

    @NonNull
    public final CardView cvIdFront4MerchantDetail;

    @NonNull
    public final CardView cvLicenseImg4MerchantDetail;

    @NonNull
    public final CardView cvMicroCardBack4MerchantDetail;

    @NonNull
    public final CardView cvMicroCardFront4MerchantDetail;

    @NonNull
    public final CardView cvMicroIdBack4MerchantDetail;

    @NonNull
    public final CardView cvMicroIdFront4MerchantDetail;

    @NonNull
    public final CardView cvPhoto14MerchantDetail;

    @NonNull
    public final CardView cvPhoto24MerchantDetail;

    @NonNull
    public final CardView cvPhoto34MerchantDetail;

    /**
     * Text inputs: the binding hands out the widgets themselves, so reading their content goes
     * through each widget. The binding neither copies nor checks that content.
     */
    @NonNull
    public final TextInputEditText etAddress4MerchantDetail;

    @NonNull
    public final TextInputEditText etAgentName4MerchantDetail;

    @NonNull
    public final TextInputEditText etAgentPhone4MerchantDetail;

    @NonNull
    public final TextInputEditText etBankAccountName4MerchantDetail;

    @NonNull
    public final TextInputEditText etBankCardNo4MerchantDetail;

    @NonNull
    public final TextInputEditText etBankName4MerchantDetail;

    @NonNull
    public final TextInputEditText etCompanyName4MerchantDetail;

    @NonNull
    public final TextInputEditText etIndustryType4MerchantDetail;

    @NonNull
    public final TextInputEditText etLegalName4MerchantDetail;

    @NonNull
    public final TextInputEditText etLicenseCode4MerchantDetail;

    @NonNull
    public final TextInputEditText etMerchantNameLicense4MerchantDetail;

    @NonNull
    public final TextInputEditText etMicroAddress4MerchantDetail;

    @NonNull
    public final TextInputEditText etMicroMerchantName4MerchantDetail;

    @NonNull
    public final TextInputEditText etMicroName4MerchantDetail;

    @NonNull
    public final TextInputEditText etMicroPhone4MerchantDetail;

    /**
     * ivBack4MerchantDetail is the only ImageView without a CardView of the same stem. The other
     * ten pair by name with the card fields above.
     */
    @NonNull
    public final ImageView ivBack4MerchantDetail;

    @NonNull
    public final ImageView ivIdBack4MerchantDetail;

    @NonNull
    public final ImageView ivIdFront4MerchantDetail;

    @NonNull
    public final ImageView ivLicenseImg4MerchantDetail;

    @NonNull
    public final ImageView ivMicroCardBack4MerchantDetail;

    @NonNull
    public final ImageView ivMicroCardFront4MerchantDetail;

    @NonNull
    public final ImageView ivMicroIdBack4MerchantDetail;

    @NonNull
    public final ImageView ivMicroIdFront4MerchantDetail;

    @NonNull
    public final ImageView ivPhoto14MerchantDetail;

    @NonNull
    public final ImageView ivPhoto24MerchantDetail;

    @NonNull
    public final ImageView ivPhoto34MerchantDetail;

    /**
     * Like every public field here, this is non-null once bind has succeeded, whatever its
     * visibility at the time.
     */
    @NonNull
    public final LinearLayout llMicroPhotos4MerchantDetail;

    /**
     * Non-null whether or not it is currently visible; showing or hiding it is left to the caller.
     */
    @NonNull
    public final ProgressBar progressBar4MerchantDetail;

    /**
     * bind requires both scroll forms, so the layout must declare each one even if a screen shows
     * only one of them at a time. Removing either from the layout makes bind throw.
     */
    @NonNull
    public final ScrollView scrollLicenseForm4MerchantDetail;

    @NonNull
    public final ScrollView scrollMicroForm4MerchantDetail;

    /**
     * Typed as a LinearLayout, not a Toolbar widget, so the view in the layout under this id must
     * be a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout toolbar4MerchantDetail;

    /**
     * Exposed separately from the toolbar container, so code can set the title text without
     * searching inside the toolbar.
     */
    @NonNull
    public final TextView tvTitle4MerchantDetail;

    /**
     * Only bind calls this, and bind has already checked each argument for null. The parameter
     * order must match bind's final argument list exactly. Many parameters share a type (ten
     * CardViews, fifteen TextInputEditTexts, eleven ImageViews), so a swap within one group still
     * compiles but binds a field to the wrong view.
     */
    private ActivityMerchantDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvIdBack4MerchantDetail, @NonNull CardView cvIdFront4MerchantDetail,
            @NonNull CardView cvLicenseImg4MerchantDetail,
            @NonNull CardView cvMicroCardBack4MerchantDetail,
            @NonNull CardView cvMicroCardFront4MerchantDetail,
            @NonNull CardView cvMicroIdBack4MerchantDetail,
            @NonNull CardView cvMicroIdFront4MerchantDetail,
            @NonNull CardView cvPhoto14MerchantDetail, @NonNull CardView cvPhoto24MerchantDetail,
            @NonNull CardView cvPhoto34MerchantDetail,
            @NonNull TextInputEditText etAddress4MerchantDetail,
            @NonNull TextInputEditText etAgentName4MerchantDetail,
            @NonNull TextInputEditText etAgentPhone4MerchantDetail,
            @NonNull TextInputEditText etBankAccountName4MerchantDetail,
            @NonNull TextInputEditText etBankCardNo4MerchantDetail,
            @NonNull TextInputEditText etBankName4MerchantDetail,
            @NonNull TextInputEditText etCompanyName4MerchantDetail,
            @NonNull TextInputEditText etIndustryType4MerchantDetail,
            @NonNull TextInputEditText etLegalName4MerchantDetail,
            @NonNull TextInputEditText etLicenseCode4MerchantDetail,
            @NonNull TextInputEditText etMerchantNameLicense4MerchantDetail,
            @NonNull TextInputEditText etMicroAddress4MerchantDetail,
            @NonNull TextInputEditText etMicroMerchantName4MerchantDetail,
            @NonNull TextInputEditText etMicroName4MerchantDetail,
            @NonNull TextInputEditText etMicroPhone4MerchantDetail,
            @NonNull ImageView ivBack4MerchantDetail, @NonNull ImageView ivIdBack4MerchantDetail,
            @NonNull ImageView ivIdFront4MerchantDetail,
            @NonNull ImageView ivLicenseImg4MerchantDetail,
            @NonNull ImageView ivMicroCardBack4MerchantDetail,
            @NonNull ImageView ivMicroCardFront4MerchantDetail,
            @NonNull ImageView ivMicroIdBack4MerchantDetail,
            @NonNull ImageView ivMicroIdFront4MerchantDetail,
            @NonNull ImageView ivPhoto14MerchantDetail, @NonNull ImageView ivPhoto24MerchantDetail,
            @NonNull ImageView ivPhoto34MerchantDetail,
            @NonNull LinearLayout llMicroPhotos4MerchantDetail,
            @NonNull ProgressBar progressBar4MerchantDetail,
            @NonNull ScrollView scrollLicenseForm4MerchantDetail,
            @NonNull ScrollView scrollMicroForm4MerchantDetail,
            @NonNull LinearLayout toolbar4MerchantDetail, @NonNull TextView tvTitle4MerchantDetail) {
        // Plain assignments with no further checks: the non-null guarantee rests entirely on the
        // checks in bind.
        this.rootView = rootView;
        this.cvIdBack4MerchantDetail = cvIdBack4MerchantDetail;
        this.cvIdFront4MerchantDetail = cvIdFront4MerchantDetail;
        this.cvLicenseImg4MerchantDetail = cvLicenseImg4MerchantDetail;
        this.cvMicroCardBack4MerchantDetail = cvMicroCardBack4MerchantDetail;
        this.cvMicroCardFront4MerchantDetail = cvMicroCardFront4MerchantDetail;
        this.cvMicroIdBack4MerchantDetail = cvMicroIdBack4MerchantDetail;
        this.cvMicroIdFront4MerchantDetail = cvMicroIdFront4MerchantDetail;
        this.cvPhoto14MerchantDetail = cvPhoto14MerchantDetail;
        this.cvPhoto24MerchantDetail = cvPhoto24MerchantDetail;
        this.cvPhoto34MerchantDetail = cvPhoto34MerchantDetail;
        this.etAddress4MerchantDetail = etAddress4MerchantDetail;
        this.etAgentName4MerchantDetail = etAgentName4MerchantDetail;
        this.etAgentPhone4MerchantDetail = etAgentPhone4MerchantDetail;
        this.etBankAccountName4MerchantDetail = etBankAccountName4MerchantDetail;
        this.etBankCardNo4MerchantDetail = etBankCardNo4MerchantDetail;
        this.etBankName4MerchantDetail = etBankName4MerchantDetail;
        this.etCompanyName4MerchantDetail = etCompanyName4MerchantDetail;
        this.etIndustryType4MerchantDetail = etIndustryType4MerchantDetail;
        this.etLegalName4MerchantDetail = etLegalName4MerchantDetail;
        this.etLicenseCode4MerchantDetail = etLicenseCode4MerchantDetail;
        this.etMerchantNameLicense4MerchantDetail = etMerchantNameLicense4MerchantDetail;
        this.etMicroAddress4MerchantDetail = etMicroAddress4MerchantDetail;
        this.etMicroMerchantName4MerchantDetail = etMicroMerchantName4MerchantDetail;
        this.etMicroName4MerchantDetail = etMicroName4MerchantDetail;
        this.etMicroPhone4MerchantDetail = etMicroPhone4MerchantDetail;
        this.ivBack4MerchantDetail = ivBack4MerchantDetail;
        this.ivIdBack4MerchantDetail = ivIdBack4MerchantDetail;
        this.ivIdFront4MerchantDetail = ivIdFront4MerchantDetail;
        this.ivLicenseImg4MerchantDetail = ivLicenseImg4MerchantDetail;
        this.ivMicroCardBack4MerchantDetail = ivMicroCardBack4MerchantDetail;
        this.ivMicroCardFront4MerchantDetail = ivMicroCardFront4MerchantDetail;
        this.ivMicroIdBack4MerchantDetail = ivMicroIdBack4MerchantDetail;
        this.ivMicroIdFront4MerchantDetail = ivMicroIdFront4MerchantDetail;
        this.ivPhoto14MerchantDetail = ivPhoto14MerchantDetail;
        this.ivPhoto24MerchantDetail = ivPhoto24MerchantDetail;
        this.ivPhoto34MerchantDetail = ivPhoto34MerchantDetail;
        this.llMicroPhotos4MerchantDetail = llMicroPhotos4MerchantDetail;
        this.progressBar4MerchantDetail = progressBar4MerchantDetail;
        this.scrollLicenseForm4MerchantDetail = scrollLicenseForm4MerchantDetail;
        this.scrollMicroForm4MerchantDetail = scrollMicroForm4MerchantDetail;
        this.toolbar4MerchantDetail = toolbar4MerchantDetail;
        this.tvTitle4MerchantDetail = tvTitle4MerchantDetail;
    }

    /**
     * Returns the same ConstraintLayout on every call; the binding never creates or replaces it
     * after construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The inflater then has no parent from which to build layout
     * parameters for the root view, so the root's layout attributes are not turned into
     * LayoutParams until the view is added somewhere.
     */
    @NonNull
    public static ActivityMerchantDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the attach step
     * calls addView on it. A null parent with attachToParent false behaves the same as the
     * one-argument form.
     */
    @NonNull
    public static ActivityMerchantDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With a parent it still builds matching
        // LayoutParams for the root, and passing false keeps the return value as the inflated view
        // itself. Passing true would return the parent instead, and bind would then search from
        // the wrong view.
        View root = inflater.inflate(R.layout.activity_merchant_detail, parent, false);
        // Attaching happens here, after inflation, so attachToParent true and false both give bind
        // the same inflated view. For example, inflate(inflater, container, true) adds the new
        // tree as the last child of container and still binds to the new tree, not to container.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, bind throws here. When attachToParent was true, the new
        // tree has already been added to parent by that point and stays there.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout that contains every required id. Lookups
     * run in the same order as the fields, and each result is checked before the next lookup
     * starts. On failure the exception therefore names only the first missing id in that order,
     * not every missing one.
     */
    @NonNull
    public static ActivityMerchantDetailBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        // The labeled block serves as an early exit. Any break skips the return and falls through
        // to the code after the block, while success returns from inside it, so the lines after
        // the block run only on failure.
        missingId: {
            // id is set before each lookup rather than after, so at every break it already holds
            // the id that was just searched for.
            id = R.id.cvIdBack4MerchantDetail;
            // findChildViewById searches the views under rootView. If a view with this id has a
            // different class, the assignment throws ClassCastException instead of taking the
            // missing-view path.
            CardView cvIdBack4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvIdBack4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvIdFront4MerchantDetail;
            CardView cvIdFront4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvIdFront4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvLicenseImg4MerchantDetail;
            CardView cvLicenseImg4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvLicenseImg4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvMicroCardBack4MerchantDetail;
            CardView cvMicroCardBack4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvMicroCardBack4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvMicroCardFront4MerchantDetail;
            CardView cvMicroCardFront4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvMicroCardFront4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvMicroIdBack4MerchantDetail;
            CardView cvMicroIdBack4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvMicroIdBack4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvMicroIdFront4MerchantDetail;
            CardView cvMicroIdFront4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvMicroIdFront4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvPhoto14MerchantDetail;
            CardView cvPhoto14MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvPhoto14MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvPhoto24MerchantDetail;
            CardView cvPhoto24MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvPhoto24MerchantDetail == null) {
                break missingId;
            }

            id = R.id.cvPhoto34MerchantDetail;
            CardView cvPhoto34MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (cvPhoto34MerchantDetail == null) {
                break missingId;
            }

            // Worked trace: suppose the layout lacks etBankName4MerchantDetail. The ten card
            // lookups and the five text lookups before it succeed, and the sixteenth returns null.
            // The block is left with id equal to R.id.etBankName4MerchantDetail, and no later
            // lookup runs even if later views are also absent.
            id = R.id.etAddress4MerchantDetail;
            TextInputEditText etAddress4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etAddress4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etAgentName4MerchantDetail;
            TextInputEditText etAgentName4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etAgentName4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etAgentPhone4MerchantDetail;
            TextInputEditText etAgentPhone4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etAgentPhone4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etBankAccountName4MerchantDetail;
            TextInputEditText etBankAccountName4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etBankAccountName4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etBankCardNo4MerchantDetail;
            TextInputEditText etBankCardNo4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etBankCardNo4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etBankName4MerchantDetail;
            TextInputEditText etBankName4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etBankName4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etCompanyName4MerchantDetail;
            TextInputEditText etCompanyName4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etCompanyName4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etIndustryType4MerchantDetail;
            TextInputEditText etIndustryType4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etIndustryType4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etLegalName4MerchantDetail;
            TextInputEditText etLegalName4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etLegalName4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etLicenseCode4MerchantDetail;
            TextInputEditText etLicenseCode4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etLicenseCode4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etMerchantNameLicense4MerchantDetail;
            TextInputEditText etMerchantNameLicense4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etMerchantNameLicense4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etMicroAddress4MerchantDetail;
            TextInputEditText etMicroAddress4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etMicroAddress4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etMicroMerchantName4MerchantDetail;
            TextInputEditText etMicroMerchantName4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etMicroMerchantName4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etMicroName4MerchantDetail;
            TextInputEditText etMicroName4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etMicroName4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.etMicroPhone4MerchantDetail;
            TextInputEditText etMicroPhone4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (etMicroPhone4MerchantDetail == null) {
                break missingId;
            }

            // ivBack4MerchantDetail is checked like every other view, so a layout without it
            // cannot be bound, even though no other lookup depends on it.
            id = R.id.ivBack4MerchantDetail;
            ImageView ivBack4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivBack4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivIdBack4MerchantDetail;
            ImageView ivIdBack4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivIdBack4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivIdFront4MerchantDetail;
            ImageView ivIdFront4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivIdFront4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivLicenseImg4MerchantDetail;
            ImageView ivLicenseImg4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivLicenseImg4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivMicroCardBack4MerchantDetail;
            ImageView ivMicroCardBack4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroCardBack4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivMicroCardFront4MerchantDetail;
            ImageView ivMicroCardFront4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroCardFront4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivMicroIdBack4MerchantDetail;
            ImageView ivMicroIdBack4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroIdBack4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivMicroIdFront4MerchantDetail;
            ImageView ivMicroIdFront4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivMicroIdFront4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivPhoto14MerchantDetail;
            ImageView ivPhoto14MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto14MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivPhoto24MerchantDetail;
            ImageView ivPhoto24MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto24MerchantDetail == null) {
                break missingId;
            }

            id = R.id.ivPhoto34MerchantDetail;
            ImageView ivPhoto34MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto34MerchantDetail == null) {
                break missingId;
            }

            // The container lookup follows the same rule as the leaf views: it is required here
            // even though it holds other views.
            id = R.id.llMicroPhotos4MerchantDetail;
            LinearLayout llMicroPhotos4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (llMicroPhotos4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.progressBar4MerchantDetail;
            ProgressBar progressBar4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (progressBar4MerchantDetail == null) {
                break missingId;
            }

            // The two scroll forms are looked up one after the other; if both are missing, only
            // the license form's id is reported, because it comes first.
            id = R.id.scrollLicenseForm4MerchantDetail;
            ScrollView scrollLicenseForm4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (scrollLicenseForm4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.scrollMicroForm4MerchantDetail;
            ScrollView scrollMicroForm4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (scrollMicroForm4MerchantDetail == null) {
                break missingId;
            }

            id = R.id.toolbar4MerchantDetail;
            LinearLayout toolbar4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (toolbar4MerchantDetail == null) {
                break missingId;
            }

            // Last check. Getting past it means all 42 lookups returned non-null, which is the
            // only way to reach the constructor call below.
            id = R.id.tvTitle4MerchantDetail;
            TextView tvTitle4MerchantDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle4MerchantDetail == null) {
                break missingId;
            }

            // The cast assumes the root passed to bind is a ConstraintLayout. Any other root type
            // throws ClassCastException here, after every child lookup has already succeeded.
            return new ActivityMerchantDetailBinding((ConstraintLayout) rootView,
                    cvIdBack4MerchantDetail, cvIdFront4MerchantDetail, cvLicenseImg4MerchantDetail,
                    cvMicroCardBack4MerchantDetail, cvMicroCardFront4MerchantDetail, cvMicroIdBack4MerchantDetail,
                    cvMicroIdFront4MerchantDetail, cvPhoto14MerchantDetail, cvPhoto24MerchantDetail,
                    cvPhoto34MerchantDetail, etAddress4MerchantDetail, etAgentName4MerchantDetail,
                    etAgentPhone4MerchantDetail, etBankAccountName4MerchantDetail, etBankCardNo4MerchantDetail,
                    etBankName4MerchantDetail, etCompanyName4MerchantDetail, etIndustryType4MerchantDetail,
                    etLegalName4MerchantDetail, etLicenseCode4MerchantDetail, etMerchantNameLicense4MerchantDetail,
                    etMicroAddress4MerchantDetail, etMicroMerchantName4MerchantDetail, etMicroName4MerchantDetail,
                    etMicroPhone4MerchantDetail, ivBack4MerchantDetail, ivIdBack4MerchantDetail,
                    ivIdFront4MerchantDetail, ivLicenseImg4MerchantDetail, ivMicroCardBack4MerchantDetail,
                    ivMicroCardFront4MerchantDetail, ivMicroIdBack4MerchantDetail, ivMicroIdFront4MerchantDetail,
                    ivPhoto14MerchantDetail, ivPhoto24MerchantDetail, ivPhoto34MerchantDetail,
                    llMicroPhotos4MerchantDetail, progressBar4MerchantDetail, scrollLicenseForm4MerchantDetail,
                    scrollMicroForm4MerchantDetail, toolbar4MerchantDetail, tvTitle4MerchantDetail);
        }
        // Reached only after a break, so id holds the first missing id. getResourceName gives the
        // full name in package:type/entry form, which for the trace above ends in
        // id/etBankName4MerchantDetail, so the error points at the exact layout id rather than a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null lets callers of bind and both inflate methods rely on
        // every field being non-null. Nothing in this class catches the exception, so it reaches
        // whoever called inflate or bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
