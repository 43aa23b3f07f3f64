/*
 * Binds the edit-account layout's views to an EditAccountFragment and wires its two click
 * handlers. inject looks up each view by id through the finder, casts it into the matching field,
 * and attaches listeners that forward photo taps to choosePhoto and submit-button taps to submit.
 * reset nulls the same six fields so the fragment stops holding views.
 */
package com.ralnonia.tadweer.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnonia.tadweer.R;

public class EditAccountFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final EditAccountFragment target, Object source) {
		View view;
		// The description string only appears in the finder's failure message when the id is
		// missing from the layout.
		view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'choosePhoto'");
		target.ivPhoto = (ImageView)view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.choosePhoto();
			}
		});
		target.txtName = (EditText)finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
		target.txtEmail = (EditText)finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
		view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
		target.txtMobile = (EditText)view;
		view = finder.findRequiredView(source, R.id.txtNameErr, "field 'ivNameErr'");
		target.ivNameErr = (ImageView)view;
		view = finder.findRequiredView(source, R.id.txtMobileErr, "field 'ivMobileErr'");
		target.ivMobileErr = (ImageView)view;
		// The submit button is never stored in a field; only its click listener is attached.
		view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.submit();
			}
		});
	}

	/**
	 * Clears the fields only; the click listeners stay attached to the views.
	 */
	public static void reset(EditAccountFragment target) {
		target.ivPhoto = null;
		target.txtName = null;
		target.txtEmail = null;
		target.txtMobile = null;
		target.ivNameErr = null;
		target.ivMobileErr = null;
	}
}
