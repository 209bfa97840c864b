/*
 * Binds the chat screen's layout to twenty-one typed fields: five MaterialButtons and a
 * FloatingActionButton, two cards, a text input, grid and linear layouts, two progress bars, three
 * text views, a frame layout, a RecyclerView, a shapeable image and a plain View. Either inflate
 * call builds R.layout.activity_chat and forwards the root to bind. bind resolves every view by id
 * in a fixed order and aborts at the first absent one with a NullPointerException naming it.
 * Otherwise it constructs the binding around the ConstraintLayout root. Callers read the public
 * fields directly, and nothing is looked up again after construction.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Root kept private behind getRoot; bind casts it to ConstraintLayout, so the layout's top
   * element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCamera4ChatMain;

  @NonNull
  public final MaterialButton btnFastInputPanel4ChatMain;

  @NonNull
  public final MaterialButton btnImage4ChatMain;

  /**
   * btnSend4ChatMain is the one button typed as FloatingActionButton rather than MaterialButton,
   * so code that handles all the buttons alike has to use a common supertype such as View.
   */
  @NonNull
  public final FloatingActionButton btnSend4ChatMain;

  @NonNull
  public final MaterialButton btnSwitchToService4ChatMain;

  @NonNull
  public final MaterialButton btnVoice4ChatMain;

  @NonNull
  public final MaterialCardView cardInput4ChatMain;

  @NonNull
  public final TextInputEditText etMessage4ChatMain;

  /**
   * Two fields share the fastInputLayout prefix but differ in type: this one is a GridLayout and
   * the next a LinearLayout, each matched to its own id.
   */
  @NonNull
  public final GridLayout fastInputLayout4ChatInput;

  @NonNull
  public final LinearLayout fastInputLayout4Layout;

  @NonNull
  public final MaterialCardView headerCard4ChatMain;

  @NonNull
  public final ShapeableImageView headerIcon4ChatMain;

  @NonNull
  public final ProgressBar loadingProgress4ChatMain;

  @NonNull
  public final LinearLayout messageContainer4ChatMain;

  @NonNull
  public final MaterialTextView recordingHint4ChatMain;

  @NonNull
  public final FrameLayout recordingOverlay4ChatMain;

  @NonNull
  public final ProgressBar recordingProgress4ChatMain;

  @NonNull
  public final MaterialTextView recordingTime4ChatMain;

  @NonNull
  public final RecyclerView rvMessages4ChatMain;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View statusDot4ChatMain;

  @NonNull
  public final MaterialTextView tvContext4ChatMain;

  /**
   * Called only from bind after every lookup succeeded; it stores the arguments into the fields of
   * the same names.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCamera4ChatMain,
      @NonNull MaterialButton btnFastInputPanel4ChatMain,
      @NonNull MaterialButton btnImage4ChatMain, @NonNull FloatingActionButton btnSend4ChatMain,
      @NonNull MaterialButton btnSwitchToService4ChatMain,
      @NonNull MaterialButton btnVoice4ChatMain, @NonNull MaterialCardView cardInput4ChatMain,
      @NonNull TextInputEditText etMessage4ChatMain,
      @NonNull GridLayout fastInputLayout4ChatInput,
      @NonNull LinearLayout fastInputLayout4Layout,
      @NonNull MaterialCardView headerCard4ChatMain,
      @NonNull ShapeableImageView headerIcon4ChatMain,
      @NonNull ProgressBar loadingProgress4ChatMain,
      @NonNull LinearLayout messageContainer4ChatMain,
      @NonNull MaterialTextView recordingHint4ChatMain,
      @NonNull FrameLayout recordingOverlay4ChatMain,
      @NonNull ProgressBar recordingProgress4ChatMain,
      @NonNull MaterialTextView recordingTime4ChatMain,
      @NonNull RecyclerView rvMessages4ChatMain, @NonNull View statusDot4ChatMain,
      @NonNull MaterialTextView tvContext4ChatMain) {
    this.rootView = rootView;
    this.btnCamera4ChatMain = btnCamera4ChatMain;
    this.btnFastInputPanel4ChatMain = btnFastInputPanel4ChatMain;
    this.btnImage4ChatMain = btnImage4ChatMain;
    this.btnSend4ChatMain = btnSend4ChatMain;
    this.btnSwitchToService4ChatMain = btnSwitchToService4ChatMain;
    this.btnVoice4ChatMain = btnVoice4ChatMain;
    this.cardInput4ChatMain = cardInput4ChatMain;
    this.etMessage4ChatMain = etMessage4ChatMain;
    this.fastInputLayout4ChatInput = fastInputLayout4ChatInput;
    this.fastInputLayout4Layout = fastInputLayout4Layout;
    this.headerCard4ChatMain = headerCard4ChatMain;
    this.headerIcon4ChatMain = headerIcon4ChatMain;
    this.loadingProgress4ChatMain = loadingProgress4ChatMain;
    this.messageContainer4ChatMain = messageContainer4ChatMain;
    this.recordingHint4ChatMain = recordingHint4ChatMain;
    this.recordingOverlay4ChatMain = recordingOverlay4ChatMain;
    this.recordingProgress4ChatMain = recordingProgress4ChatMain;
    this.recordingTime4ChatMain = recordingTime4ChatMain;
    this.rvMessages4ChatMain = rvMessages4ChatMain;
    this.statusDot4ChatMain = statusDot4ChatMain;
    this.tvContext4ChatMain = tvContext4ChatMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws on addView. With a non-null parent, the root
   * is added before bind, so a later bind failure leaves it attached.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is updated before each search, so the break leaves it on the first view not found. Of the
    // twenty-one lookups in this order, a missing etMessage4ChatMain (the eighth), for example,
    // exits with id equal to R.id.etMessage4ChatMain and skips the last thirteen.
    missingId: {
      id = R.id.btnCamera4ChatMain;
      MaterialButton btnCamera4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera4ChatMain == null) {
        break missingId;
      }

      id = R.id.btnFastInputPanel4ChatMain;
      MaterialButton btnFastInputPanel4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (btnFastInputPanel4ChatMain == null) {
        break missingId;
      }

      id = R.id.btnImage4ChatMain;
      MaterialButton btnImage4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (btnImage4ChatMain == null) {
        break missingId;
      }

      id = R.id.btnSend4ChatMain;
      // The generic lookup takes FloatingActionButton from the assignment, so an element of
      // another class under this id fails here with ClassCastException rather than being treated
      // as missing.
      FloatingActionButton btnSend4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (btnSend4ChatMain == null) {
        break missingId;
      }

      id = R.id.btnSwitchToService4ChatMain;
      MaterialButton btnSwitchToService4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToService4ChatMain == null) {
        break missingId;
      }

      id = R.id.btnVoice4ChatMain;
      MaterialButton btnVoice4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice4ChatMain == null) {
        break missingId;
      }

      id = R.id.cardInput4ChatMain;
      MaterialCardView cardInput4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (cardInput4ChatMain == null) {
        break missingId;
      }

      id = R.id.etMessage4ChatMain;
      TextInputEditText etMessage4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (etMessage4ChatMain == null) {
        break missingId;
      }

      id = R.id.fastInputLayout4ChatInput;
      GridLayout fastInputLayout4ChatInput = ViewBindings.findChildViewById(rootView, id);
      if (fastInputLayout4ChatInput == null) {
        break missingId;
      }

      id = R.id.fastInputLayout4Layout;
      LinearLayout fastInputLayout4Layout = ViewBindings.findChildViewById(rootView, id);
      if (fastInputLayout4Layout == null) {
        break missingId;
      }

      id = R.id.headerCard4ChatMain;
      MaterialCardView headerCard4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (headerCard4ChatMain == null) {
        break missingId;
      }

      id = R.id.headerIcon4ChatMain;
      ShapeableImageView headerIcon4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon4ChatMain == null) {
        break missingId;
      }

      id = R.id.loadingProgress4ChatMain;
      ProgressBar loadingProgress4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress4ChatMain == null) {
        break missingId;
      }

      id = R.id.messageContainer4ChatMain;
      LinearLayout messageContainer4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer4ChatMain == null) {
        break missingId;
      }

      id = R.id.recordingHint4ChatMain;
      MaterialTextView recordingHint4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (recordingHint4ChatMain == null) {
        break missingId;
      }

      id = R.id.recordingOverlay4ChatMain;
      FrameLayout recordingOverlay4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (recordingOverlay4ChatMain == null) {
        break missingId;
      }

      id = R.id.recordingProgress4ChatMain;
      ProgressBar recordingProgress4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (recordingProgress4ChatMain == null) {
        break missingId;
      }

      id = R.id.recordingTime4ChatMain;
      MaterialTextView recordingTime4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (recordingTime4ChatMain == null) {
        break missingId;
      }

      id = R.id.rvMessages4ChatMain;
      RecyclerView rvMessages4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages4ChatMain == null) {
        break missingId;
      }

      id = R.id.statusDot4ChatMain;
      // Any view class satisfies the View type, so this lookup can fail only because the view is
      // absent, never because of a type mismatch.
      View statusDot4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (statusDot4ChatMain == null) {
        break missingId;
      }

      id = R.id.tvContext4ChatMain;
      MaterialTextView tvContext4ChatMain = ViewBindings.findChildViewById(rootView, id);
      if (tvContext4ChatMain == null) {
        break missingId;
      }

      // Reached only with all twenty-one views non-null; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ActivityChatBinding((ConstraintLayout) rootView, btnCamera4ChatMain,
          btnFastInputPanel4ChatMain, btnImage4ChatMain, btnSend4ChatMain,
          btnSwitchToService4ChatMain, btnVoice4ChatMain, cardInput4ChatMain, etMessage4ChatMain,
          fastInputLayout4ChatInput, fastInputLayout4Layout, headerCard4ChatMain, headerIcon4ChatMain,
          loadingProgress4ChatMain, messageContainer4ChatMain, recordingHint4ChatMain,
          recordingOverlay4ChatMain, recordingProgress4ChatMain, recordingTime4ChatMain,
          rvMessages4ChatMain, statusDot4ChatMain, tvContext4ChatMain);
    }
    // Only the failure path resolves the resource name, so a successful bind does no resource
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
