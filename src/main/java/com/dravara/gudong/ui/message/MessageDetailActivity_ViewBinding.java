/*
 * Looks up the RecyclerView in the activity's layout, stores it in mMessageRv, and clears it on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.dravara.gudong.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if rv_message is missing or is not a RecyclerView.
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mMessageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRv = null;
  }
}
