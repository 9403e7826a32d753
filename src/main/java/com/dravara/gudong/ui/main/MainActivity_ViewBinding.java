/*
 * Connects MainActivity's fields and tab listeners to its layout: the constructor finds each
 * required view, casts it, stores it on the activity and gives each tab button a listener that
 * calls onRadioButtonChecked; unbind undoes all of it, once.
 */
package com.dravara.gudong.ui.main;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The four tab buttons are kept so unbind can remove their listeners after the activity's fields
   * are cleared; the category button has no field on the activity.
   */
  private View libraryView;
  private View shelfView;
  private View profileView;
  private View categoryView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // Looks views up from the window's decor view, so the content layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field or method, if the layout lacks the id; castView
    // throws the same way on a wrong type.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_library, "field 'mLibraryRb' and method 'onRadioButtonChecked'");
    target.mLibraryRb = Utils.castView(view, R.id.rb_library, "field 'mLibraryRb'", RadioButton.class);
    libraryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RadioLibraryListener(this, target));
    view = Utils.findRequiredView(source, R.id.rb_shelf, "field 'mShelfRb' and method 'onRadioButtonChecked'");
    target.mShelfRb = Utils.castView(view, R.id.rb_shelf, "field 'mShelfRb'", RadioButton.class);
    shelfView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RadioShelfListener(this, target));
    view = Utils.findRequiredView(source, R.id.rb_profile, "field 'mMineRb' and method 'onRadioButtonChecked'");
    target.mMineRb = Utils.castView(view, R.id.rb_profile, "field 'mMineRb'", RadioButton.class);
    profileView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RadioProfileListener(this, target));
    target.mContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mContent'", ImageView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'mFirst'", ImageView.class);
    // The category button is bound only for its listener, so only the method is named.
    view = Utils.findRequiredView(source, R.id.rb_category, "method 'onRadioButtonChecked'");
    categoryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RadioCategoryListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mLibraryRb = null;
    target.mShelfRb = null;
    target.mMineRb = null;
    target.mContent = null;
    target.mFirst = null;

    ((CompoundButton) libraryView).setOnCheckedChangeListener(null);
    libraryView = null;
    ((CompoundButton) shelfView).setOnCheckedChangeListener(null);
    shelfView = null;
    ((CompoundButton) profileView).setOnCheckedChangeListener(null);
    profileView = null;
    ((CompoundButton) categoryView).setOnCheckedChangeListener(null);
    categoryView = null;
  }
}
