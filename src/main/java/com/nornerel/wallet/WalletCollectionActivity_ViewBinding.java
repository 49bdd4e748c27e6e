/*
 * Binds a WalletCollectionActivity's view fields to the views in its layout and later clears them.
 * The constructor looks up thirteen views by resource id inside a source view and stores each one
 * in the matching activity field, cast to the declared widget type. unbind sets those same fields
 * to null and drops the held activity. Create the binding only after the activity's content view
 * exists, and unbind it once.
 */
package com.nornerel.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.module.servant.R;

public class WalletCollectionActivity_ViewBinding implements Unbinder {
  private WalletCollectionActivity target;

  @UiThread
  public WalletCollectionActivity_ViewBinding(WalletCollectionActivity target) {
    // With no source given, the window's decor view is the search root, so the activity's content
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletCollectionActivity_ViewBinding(WalletCollectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // field name appears in that error message.
    target.tvPayeeName = Utils.findRequiredViewAsType(source, R.id.tv_payee_name, "field 'tvPayeeName'", TextView.class);
    target.tvGatheringProject = Utils.findRequiredViewAsType(source, R.id.tv_gathering_project, "field 'tvGatheringProject'", TextView.class);
    target.ivImageRight = Utils.findRequiredViewAsType(source, R.id.iv_image_right, "field 'ivImageRight'", ImageView.class);
    target.rlGatheringProject = Utils.findRequiredViewAsType(source, R.id.rl_gathering_project, "field 'rlGatheringProject'", RelativeLayout.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvRemarkSum = Utils.findRequiredViewAsType(source, R.id.tv_remark_sum, "field 'tvRemarkSum'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ScrollView.class);
    target.cbOneHundred = Utils.findRequiredViewAsType(source, R.id.cb_one_hundred, "field 'cbOneHundred'", CheckBox.class);
    target.cbFifty = Utils.findRequiredViewAsType(source, R.id.cb_fifty, "field 'cbFifty'", CheckBox.class);
    target.cbTen = Utils.findRequiredViewAsType(source, R.id.cb_ten, "field 'cbTen'", CheckBox.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletCollectionActivity target = this.target;
    // A second call throws instead of being ignored, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // line.
    target.tvPayeeName = null;
    target.tvGatheringProject = null;
    target.ivImageRight = null;
    target.rlGatheringProject = null;
    target.etMoney = null;
    target.etRemark = null;
    target.tvRemarkSum = null;
    target.tvSubmit = null;
    target.rootView = null;
    target.cbOneHundred = null;
    target.cbFifty = null;
    target.cbTen = null;
    target.labelsView = null;
  }
}
