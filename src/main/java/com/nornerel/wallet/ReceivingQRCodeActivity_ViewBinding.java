/*
 * Binds the QR image view and three text views of ReceivingQRCodeActivity from a source view, and
 * sets them back to null on unbind. The one-argument constructor searches the activity's decor
 * view, so the layout must already be set. Because unbind clears the target first, a second call
 * throws an exception.
 */
package com.nornerel.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.servant.R;

public class ReceivingQRCodeActivity_ViewBinding implements Unbinder {
  private ReceivingQRCodeActivity target;

  @UiThread
  public ReceivingQRCodeActivity_ViewBinding(ReceivingQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingQRCodeActivity_ViewBinding(ReceivingQRCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source, naming the quoted field in the
    // message.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvPayeeName = Utils.findRequiredViewAsType(source, R.id.tv_payee_name, "field 'tvPayeeName'", TextView.class);
    target.tvPayeeInfo = Utils.findRequiredViewAsType(source, R.id.tv_payee_info, "field 'tvPayeeInfo'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the same four fields that the constructor sets.
    target.ivQrCode = null;
    target.tvPayeeName = null;
    target.tvPayeeInfo = null;
    target.tvRemark = null;
  }
}
