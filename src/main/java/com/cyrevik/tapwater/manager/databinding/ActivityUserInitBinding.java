/*
 * Binds the views of the activity_user_init layout to typed, final fields so screen code can reach
 * each one without its own findViewById call. Callers get an instance either from one of the two
 * inflate methods, which build the layout and hand its root to bind, or by calling bind directly
 * on a tree inflated elsewhere. bind looks up each required view by resource id and creates the
 * object only when every lookup succeeds. If any lookup fails, it throws with the name of the
 * first missing id. Once built, the binding never changes, and every field points into the tree
 * returned by getRoot.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityUserInitBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same view that was passed to bind. It is private, so outside code
   * reaches it only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton amount1RadioButton4Init;

  @NonNull
  public final RadioButton amount2RadioButton4Init;

  @NonNull
  public final RadioButton amount3RadioButton4Init;

  @NonNull
  public final RadioButton amount4RadioButton4Init;

  /**
   * bind finds each button and each group independently, so which buttons belong to which group is
   * decided only by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup amountRadioGroup4Init;

  /**
   * Like every field here, this one is typed by the class the layout declares for its id. If the
   * layout changes that view's class, the assignment in bind fails with a ClassCastException
   * rather than producing a null.
   */
  @NonNull
  public final ImageButton bu4InitImageButton;

  @NonNull
  public final RadioButton chargeType1RadioButton4Init;

  @NonNull
  public final RadioButton chargeType2RadioButton4Init;

  @NonNull
  public final RadioButton chargeType3RadioButton4Init;

  @NonNull
  public final RadioGroup chargeTypeRadioGroup4Init;

  @NonNull
  public final TextView chargeTypeTitleTextView4Init;

  @NonNull
  public final RadioButton costTime1RadioButton4Init;

  @NonNull
  public final RadioButton costTime2RadioButton4Init;

  @NonNull
  public final RadioButton costTime3RadioButton4Init;

  @NonNull
  public final RadioGroup costTimeRadioGroup4Init;

  @NonNull
  public final TextView costTimeTitleTextView4Init;

  @NonNull
  public final ConstraintLayout electricPriceConstraintLayout4Init;

  @NonNull
  public final EditText electricPriceEditText4Init;

  @NonNull
  public final CheckBox electricityCheckBox4Init;

  @NonNull
  public final CheckBox gasCheckBox4Init;

  @NonNull
  public final ConstraintLayout gasPriceConstraintLayout4Init;

  @NonNull
  public final EditText gasPriceEditText4Init;

  @NonNull
  public final TextView initTitleTextView;

  @NonNull
  public final TextView meterAmountTitleTextView4Init;

  @NonNull
  public final LinearLayout meterPriceLinearLayout4Init;

  @NonNull
  public final TextView meterPriceTitleTextView4Init;

  @NonNull
  public final TextView meterSceneTitleTextView4Init;

  @NonNull
  public final LinearLayout meterTypeLinearLayout4Init;

  @NonNull
  public final TextView meterTypeTextView4Init;

  @NonNull
  public final Button nowEnterAppButton4Init;

  @NonNull
  public final RadioButton readCycle1RadioButton4Init;

  @NonNull
  public final RadioButton readCycle2RadioButton4Init;

  @NonNull
  public final RadioGroup readCycleRadioGroup4Init;

  @NonNull
  public final TextView readCycleTitleTextView4Init;

  @NonNull
  public final RadioButton scene1RadioButton4Init;

  @NonNull
  public final RadioButton scene2RadioButton4Init;

  @NonNull
  public final RadioButton scene3RadioButton4Init;

  @NonNull
  public final RadioGroup sceneRadioGroup4Init;

  @NonNull
  public final ScrollView userInitParamScrollView;

  @NonNull
  public final CheckBox waterCheckBox4Init;

  @NonNull
  public final ConstraintLayout waterPriceConstraintLayout4Init;

  @NonNull
  public final EditText waterPriceEditText4Init;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found. The
   * parameter order matches the field order and the argument order in bind, so adding or removing
   * a view means changing all three in step.
   */
  private ActivityUserInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton amount1RadioButton4Init, @NonNull RadioButton amount2RadioButton4Init,
      @NonNull RadioButton amount3RadioButton4Init, @NonNull RadioButton amount4RadioButton4Init,
      @NonNull RadioGroup amountRadioGroup4Init, @NonNull ImageButton bu4InitImageButton,
      @NonNull RadioButton chargeType1RadioButton4Init,
      @NonNull RadioButton chargeType2RadioButton4Init,
      @NonNull RadioButton chargeType3RadioButton4Init,
      @NonNull RadioGroup chargeTypeRadioGroup4Init, @NonNull TextView chargeTypeTitleTextView4Init,
      @NonNull RadioButton costTime1RadioButton4Init, @NonNull RadioButton costTime2RadioButton4Init,
      @NonNull RadioButton costTime3RadioButton4Init, @NonNull RadioGroup costTimeRadioGroup4Init,
      @NonNull TextView costTimeTitleTextView4Init,
      @NonNull ConstraintLayout electricPriceConstraintLayout4Init,
      @NonNull EditText electricPriceEditText4Init, @NonNull CheckBox electricityCheckBox4Init,
      @NonNull CheckBox gasCheckBox4Init, @NonNull ConstraintLayout gasPriceConstraintLayout4Init,
      @NonNull EditText gasPriceEditText4Init, @NonNull TextView initTitleTextView,
      @NonNull TextView meterAmountTitleTextView4Init,
      @NonNull LinearLayout meterPriceLinearLayout4Init,
      @NonNull TextView meterPriceTitleTextView4Init,
      @NonNull TextView meterSceneTitleTextView4Init,
      @NonNull LinearLayout meterTypeLinearLayout4Init, @NonNull TextView meterTypeTextView4Init,
      @NonNull Button nowEnterAppButton4Init, @NonNull RadioButton readCycle1RadioButton4Init,
      @NonNull RadioButton readCycle2RadioButton4Init,
      @NonNull RadioGroup readCycleRadioGroup4Init,
      @NonNull TextView readCycleTitleTextView4Init, @NonNull RadioButton scene1RadioButton4Init,
      @NonNull RadioButton scene2RadioButton4Init, @NonNull RadioButton scene3RadioButton4Init,
      @NonNull RadioGroup sceneRadioGroup4Init, @NonNull ScrollView userInitParamScrollView,
      @NonNull CheckBox waterCheckBox4Init,
      @NonNull ConstraintLayout waterPriceConstraintLayout4Init,
      @NonNull EditText waterPriceEditText4Init) {
    // The constructor only stores references: it neither copies views nor attaches listeners. The
    // binding therefore shows live views, and any change made through a field is a change on
    // screen.
    this.rootView = rootView;
    this.amount1RadioButton4Init = amount1RadioButton4Init;
    this.amount2RadioButton4Init = amount2RadioButton4Init;
    this.amount3RadioButton4Init = amount3RadioButton4Init;
    this.amount4RadioButton4Init = amount4RadioButton4Init;
    this.amountRadioGroup4Init = amountRadioGroup4Init;
    this.bu4InitImageButton = bu4InitImageButton;
    this.chargeType1RadioButton4Init = chargeType1RadioButton4Init;
    this.chargeType2RadioButton4Init = chargeType2RadioButton4Init;
    this.chargeType3RadioButton4Init = chargeType3RadioButton4Init;
    this.chargeTypeRadioGroup4Init = chargeTypeRadioGroup4Init;
    this.chargeTypeTitleTextView4Init = chargeTypeTitleTextView4Init;
    this.costTime1RadioButton4Init = costTime1RadioButton4Init;
    this.costTime2RadioButton4Init = costTime2RadioButton4Init;
    this.costTime3RadioButton4Init = costTime3RadioButton4Init;
    this.costTimeRadioGroup4Init = costTimeRadioGroup4Init;
    this.costTimeTitleTextView4Init = costTimeTitleTextView4Init;
    this.electricPriceConstraintLayout4Init = electricPriceConstraintLayout4Init;
    this.electricPriceEditText4Init = electricPriceEditText4Init;
    this.electricityCheckBox4Init = electricityCheckBox4Init;
    this.gasCheckBox4Init = gasCheckBox4Init;
    this.gasPriceConstraintLayout4Init = gasPriceConstraintLayout4Init;
    this.gasPriceEditText4Init = gasPriceEditText4Init;
    this.initTitleTextView = initTitleTextView;
    this.meterAmountTitleTextView4Init = meterAmountTitleTextView4Init;
    this.meterPriceLinearLayout4Init = meterPriceLinearLayout4Init;
    this.meterPriceTitleTextView4Init = meterPriceTitleTextView4Init;
    this.meterSceneTitleTextView4Init = meterSceneTitleTextView4Init;
    this.meterTypeLinearLayout4Init = meterTypeLinearLayout4Init;
    this.meterTypeTextView4Init = meterTypeTextView4Init;
    this.nowEnterAppButton4Init = nowEnterAppButton4Init;
    this.readCycle1RadioButton4Init = readCycle1RadioButton4Init;
    this.readCycle2RadioButton4Init = readCycle2RadioButton4Init;
    this.readCycleRadioGroup4Init = readCycleRadioGroup4Init;
    this.readCycleTitleTextView4Init = readCycleTitleTextView4Init;
    this.scene1RadioButton4Init = scene1RadioButton4Init;
    this.scene2RadioButton4Init = scene2RadioButton4Init;
    this.scene3RadioButton4Init = scene3RadioButton4Init;
    this.sceneRadioGroup4Init = sceneRadioGroup4Init;
    this.userInitParamScrollView = userInitParamScrollView;
    this.waterCheckBox4Init = waterCheckBox4Init;
    this.waterPriceConstraintLayout4Init = waterPriceConstraintLayout4Init;
    this.waterPriceEditText4Init = waterPriceEditText4Init;
  }

  /**
   * Returns the same ConstraintLayout that bind received, on every call, so it can be handed to
   * setContentView or added to another hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent. The tree is built detached and must be attached by the
   * caller, for example by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityUserInitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build the root's LayoutParams against, so
    // the root's own layout_ attributes from the XML are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because the method calls
   * parent.addView directly. A null parent with true throws a NullPointerException after the
   * layout has already been inflated.
   */
  @NonNull
  public static ActivityUserInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true. The parent is
    // given only so the root gets LayoutParams suited to it; with false, inflate returns the root
    // view itself rather than the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_user_init, parent, false);
    // Adding the view here, after inflation, attaches it just as inflating with true would, while
    // still leaving the root, not the parent, in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If bind then throws because a view is missing, a root
    // added while attachToParent was true is already in the parent's hierarchy.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere. rootView must be a ConstraintLayout, since it is cast
   * without a check at the end, and every required id must exist somewhere below it.
   */
  @NonNull
  public static ActivityUserInitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error code. The String declared after the block is also named missingId, which Java allows
    // because labels and variables live in separate namespaces.
    missingId: {
      // id is set before each lookup and left as it is after a success, so when a break happens it
      // still holds the id that failed. The error therefore names the first absent view in the
      // order of these checks, and the views after it are not searched at all.
      id = R.id.amount1RadioButton4Init;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing has this id. Its generic return type is cast to the
      // declared local type, so a view of another class throws ClassCastException here instead of
      // reaching the null check.
      RadioButton amount1RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      // Every check follows this pattern: a null result leaves the block at once. The later locals
      // are then never assigned, which Java accepts because none of them is read after the break.
      if (amount1RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.amount2RadioButton4Init;
      RadioButton amount2RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (amount2RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.amount3RadioButton4Init;
      RadioButton amount3RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (amount3RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.amount4RadioButton4Init;
      RadioButton amount4RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (amount4RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.amountRadioGroup4Init;
      RadioGroup amountRadioGroup4Init = ViewBindings.findChildViewById(rootView, id);
      if (amountRadioGroup4Init == null) {
        break missingId;
      }

      id = R.id.bu4InitImageButton;
      ImageButton bu4InitImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bu4InitImageButton == null) {
        break missingId;
      }

      id = R.id.chargeType1RadioButton4Init;
      RadioButton chargeType1RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (chargeType1RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.chargeType2RadioButton4Init;
      RadioButton chargeType2RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (chargeType2RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.chargeType3RadioButton4Init;
      RadioButton chargeType3RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (chargeType3RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.chargeTypeRadioGroup4Init;
      RadioGroup chargeTypeRadioGroup4Init = ViewBindings.findChildViewById(rootView, id);
      if (chargeTypeRadioGroup4Init == null) {
        break missingId;
      }

      id = R.id.chargeTypeTitleTextView4Init;
      TextView chargeTypeTitleTextView4Init = ViewBindings.findChildViewById(rootView, id);
      if (chargeTypeTitleTextView4Init == null) {
        break missingId;
      }

      id = R.id.costTime1RadioButton4Init;
      RadioButton costTime1RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (costTime1RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.costTime2RadioButton4Init;
      RadioButton costTime2RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (costTime2RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.costTime3RadioButton4Init;
      RadioButton costTime3RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (costTime3RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.costTimeRadioGroup4Init;
      RadioGroup costTimeRadioGroup4Init = ViewBindings.findChildViewById(rootView, id);
      if (costTimeRadioGroup4Init == null) {
        break missingId;
      }

      id = R.id.costTimeTitleTextView4Init;
      TextView costTimeTitleTextView4Init = ViewBindings.findChildViewById(rootView, id);
      if (costTimeTitleTextView4Init == null) {
        break missingId;
      }

      id = R.id.electricPriceConstraintLayout4Init;
      ConstraintLayout electricPriceConstraintLayout4Init = ViewBindings.findChildViewById(rootView, id);
      if (electricPriceConstraintLayout4Init == null) {
        break missingId;
      }

      // The EditText is searched from rootView, not from the layout found just above. It therefore
      // need not sit inside that layout for bind to succeed, and moving it elsewhere in the tree
      // does not break binding.
      id = R.id.electricPriceEditText4Init;
      EditText electricPriceEditText4Init = ViewBindings.findChildViewById(rootView, id);
      if (electricPriceEditText4Init == null) {
        break missingId;
      }

      id = R.id.electricityCheckBox4Init;
      CheckBox electricityCheckBox4Init = ViewBindings.findChildViewById(rootView, id);
      if (electricityCheckBox4Init == null) {
        break missingId;
      }

      id = R.id.gasCheckBox4Init;
      CheckBox gasCheckBox4Init = ViewBindings.findChildViewById(rootView, id);
      if (gasCheckBox4Init == null) {
        break missingId;
      }

      id = R.id.gasPriceConstraintLayout4Init;
      ConstraintLayout gasPriceConstraintLayout4Init = ViewBindings.findChildViewById(rootView, id);
      if (gasPriceConstraintLayout4Init == null) {
        break missingId;
      }

      id = R.id.gasPriceEditText4Init;
      EditText gasPriceEditText4Init = ViewBindings.findChildViewById(rootView, id);
      if (gasPriceEditText4Init == null) {
        break missingId;
      }

      id = R.id.initTitleTextView;
      TextView initTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (initTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterAmountTitleTextView4Init;
      TextView meterAmountTitleTextView4Init = ViewBindings.findChildViewById(rootView, id);
      if (meterAmountTitleTextView4Init == null) {
        break missingId;
      }

      id = R.id.meterPriceLinearLayout4Init;
      LinearLayout meterPriceLinearLayout4Init = ViewBindings.findChildViewById(rootView, id);
      if (meterPriceLinearLayout4Init == null) {
        break missingId;
      }

      id = R.id.meterPriceTitleTextView4Init;
      TextView meterPriceTitleTextView4Init = ViewBindings.findChildViewById(rootView, id);
      if (meterPriceTitleTextView4Init == null) {
        break missingId;
      }

      id = R.id.meterSceneTitleTextView4Init;
      TextView meterSceneTitleTextView4Init = ViewBindings.findChildViewById(rootView, id);
      if (meterSceneTitleTextView4Init == null) {
        break missingId;
      }

      id = R.id.meterTypeLinearLayout4Init;
      LinearLayout meterTypeLinearLayout4Init = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeLinearLayout4Init == null) {
        break missingId;
      }

      id = R.id.meterTypeTextView4Init;
      TextView meterTypeTextView4Init = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeTextView4Init == null) {
        break missingId;
      }

      id = R.id.nowEnterAppButton4Init;
      Button nowEnterAppButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (nowEnterAppButton4Init == null) {
        break missingId;
      }

      id = R.id.readCycle1RadioButton4Init;
      RadioButton readCycle1RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (readCycle1RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.readCycle2RadioButton4Init;
      RadioButton readCycle2RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (readCycle2RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.readCycleRadioGroup4Init;
      RadioGroup readCycleRadioGroup4Init = ViewBindings.findChildViewById(rootView, id);
      if (readCycleRadioGroup4Init == null) {
        break missingId;
      }

      id = R.id.readCycleTitleTextView4Init;
      TextView readCycleTitleTextView4Init = ViewBindings.findChildViewById(rootView, id);
      if (readCycleTitleTextView4Init == null) {
        break missingId;
      }

      id = R.id.scene1RadioButton4Init;
      RadioButton scene1RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (scene1RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.scene2RadioButton4Init;
      RadioButton scene2RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (scene2RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.scene3RadioButton4Init;
      RadioButton scene3RadioButton4Init = ViewBindings.findChildViewById(rootView, id);
      if (scene3RadioButton4Init == null) {
        break missingId;
      }

      id = R.id.sceneRadioGroup4Init;
      RadioGroup sceneRadioGroup4Init = ViewBindings.findChildViewById(rootView, id);
      if (sceneRadioGroup4Init == null) {
        break missingId;
      }

      // The scroll view is searched like any other descendant. Views nested inside it are still
      // found by the root-level lookups around it, whatever their depth.
      id = R.id.userInitParamScrollView;
      ScrollView userInitParamScrollView = ViewBindings.findChildViewById(rootView, id);
      if (userInitParamScrollView == null) {
        break missingId;
      }

      // Worked case: if the layout lost this id, the lookup below returns null and the break fires
      // with id still equal to R.id.waterCheckBox4Init. The two views after it are never searched,
      // and the thrown message ends in id/waterCheckBox4Init.
      id = R.id.waterCheckBox4Init;
      CheckBox waterCheckBox4Init = ViewBindings.findChildViewById(rootView, id);
      if (waterCheckBox4Init == null) {
        break missingId;
      }

      id = R.id.waterPriceConstraintLayout4Init;
      ConstraintLayout waterPriceConstraintLayout4Init = ViewBindings.findChildViewById(rootView, id);
      if (waterPriceConstraintLayout4Init == null) {
        break missingId;
      }

      id = R.id.waterPriceEditText4Init;
      EditText waterPriceEditText4Init = ViewBindings.findChildViewById(rootView, id);
      if (waterPriceEditText4Init == null) {
        break missingId;
      }

      // Reached only when all 42 lookups succeeded. The cast of rootView is unchecked, so a root
      // of another class throws ClassCastException here, after every child was found. The
      // arguments follow the constructor's parameter order exactly, and many share a type, so a
      // swap would still compile and bind the wrong view to a field.
      return new ActivityUserInitBinding((ConstraintLayout) rootView, amount1RadioButton4Init,
          amount2RadioButton4Init, amount3RadioButton4Init, amount4RadioButton4Init,
          amountRadioGroup4Init, bu4InitImageButton, chargeType1RadioButton4Init,
          chargeType2RadioButton4Init, chargeType3RadioButton4Init, chargeTypeRadioGroup4Init,
          chargeTypeTitleTextView4Init, costTime1RadioButton4Init, costTime2RadioButton4Init,
          costTime3RadioButton4Init, costTimeRadioGroup4Init, costTimeTitleTextView4Init,
          electricPriceConstraintLayout4Init, electricPriceEditText4Init, electricityCheckBox4Init,
          gasCheckBox4Init, gasPriceConstraintLayout4Init, gasPriceEditText4Init,
          initTitleTextView, meterAmountTitleTextView4Init, meterPriceLinearLayout4Init,
          meterPriceTitleTextView4Init, meterSceneTitleTextView4Init, meterTypeLinearLayout4Init,
          meterTypeTextView4Init, nowEnterAppButton4Init, readCycle1RadioButton4Init,
          readCycle2RadioButton4Init, readCycleRadioGroup4Init, readCycleTitleTextView4Init,
          scene1RadioButton4Init, scene2RadioButton4Init, scene3RadioButton4Init,
          sceneRadioGroup4Init, userInitParamScrollView, waterCheckBox4Init,
          waterPriceConstraintLayout4Init, waterPriceEditText4Init);
    }
    // getResourceName gives the full name in the form package:id/entry, which is more useful in a
    // crash log than the raw integer. If the id had no resource entry in these resources, this
    // call would throw Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object. The
    // message carries the resource name of the single view that stopped the lookups, even if later
    // views were missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
