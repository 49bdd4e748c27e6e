/*
 * Looks up eleven views by resource id in a source view and stores each in a field of the given
 * MyAccountActivity, then sets those fields back to null on unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so it must run after the activity's content
 * view is set. The binding keeps the activity only until unbind, which clears that reference first
 * so a second unbind call fails instead of running twice.
 */
package com.nornerel.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.servant.R;
import com.nornerel.view.ErrorView;
import com.nornerel.view.LoadingView;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Uses the decor view so that each lookup searches the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found in the source, and the quoted field
    // name appears in that error message.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.id_loading, "field 'mLoadingView'", LoadingView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.id_error, "field 'mErrorView'", ErrorView.class);
    target.tvTodayCollection = Utils.findRequiredViewAsType(source, R.id.tv_today_collection, "field 'tvTodayCollection'", TextView.class);
    target.tvTotalCollection = Utils.findRequiredViewAsType(source, R.id.tv_total_collection, "field 'tvTotalCollection'", TextView.class);
    target.ivCollectionRecord = Utils.findRequiredViewAsType(source, R.id.iv_collection_record, "field 'ivCollectionRecord'", ImageView.class);
    target.rlCollectionRecord = Utils.findRequiredViewAsType(source, R.id.rl_collection_record, "field 'rlCollectionRecord'", RelativeLayout.class);
    target.ivAccountInfo = Utils.findRequiredViewAsType(source, R.id.iv_account_info, "field 'ivAccountInfo'", ImageView.class);
    target.rlAccountInfo = Utils.findRequiredViewAsType(source, R.id.rl_account_info, "field 'rlAccountInfo'", RelativeLayout.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.tvTodayReceiveAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_todayReceiveAmountUnit, "field 'tvTodayReceiveAmountUnit'", TextView.class);
    target.tvTotalReceiveAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_totalReceiveAmountUnit, "field 'tvTotalReceiveAmountUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local and nulls the field before the views are cleared, so any repeat
    // call reaches the exception on the next line.
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here so the activity keeps no view references
    // after unbind, and a field added above needs a matching line here.
    target.mLoadingView = null;
    target.mErrorView = null;
    target.tvTodayCollection = null;
    target.tvTotalCollection = null;
    target.ivCollectionRecord = null;
    target.rlCollectionRecord = null;
    target.ivAccountInfo = null;
    target.rlAccountInfo = null;
    target.tvEnterpriseName = null;
    target.tvTodayReceiveAmountUnit = null;
    target.tvTotalReceiveAmountUnit = null;
  }
}
