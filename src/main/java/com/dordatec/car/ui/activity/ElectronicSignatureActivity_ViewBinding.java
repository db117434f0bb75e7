/*
 * Binds ElectronicSignatureActivity's signature pad and its two buttons from source, and routes
 * clicks on both buttons through debouncing listeners to onViewClicked. The two view fields keep
 * the clicked views so that unbind can detach their listeners after nulling the activity's fields.
 * unbind works once and throws on a second call.
 */
package com.dordatec.car.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dordatec.car.R;

public class ElectronicSignatureActivity_ViewBinding implements Unbinder {
  private ElectronicSignatureActivity target;

  private View view7f0b0001;

  private View view7f0b0014;

  public ElectronicSignatureActivity_ViewBinding(ElectronicSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElectronicSignatureActivity_ViewBinding(final ElectronicSignatureActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a SignaturePad, throws here before either button is
    // bound.
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
    // One lookup serves both the btnClear field and its listener, and the error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    view7f0b0001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view7f0b0014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectronicSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;
    target.btnClear = null;
    target.btnSave = null;

    view7f0b0001.setOnClickListener(null);
    view7f0b0001 = null;
    view7f0b0014.setOnClickListener(null);
    view7f0b0014 = null;
  }
}
