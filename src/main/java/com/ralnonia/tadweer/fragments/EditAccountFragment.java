/*
 * Lets the active user edit name and mobile, optionally pick a new profile photo, and save both to
 * the server. onCreateView binds the views and restores the chosen path and chooser, onViewCreated
 * fills the fields from the active user, and submit validates the input and sends an account
 * update. On success, that callback stores the returned user and, if a photo was chosen, chains
 * into updateProfilePicture, whose own callback shows the confirmation dialog. Confirming that
 * dialog finishes the activity; imageUrl and progressDialog carry state between these steps.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.CustomError;
import com.ralnonia.tadweer.models.UpdateAccountRequest;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.UserResponse;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.UserRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.Utils;
import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.utils.ImageChooserBuilder;
import com.squareup.picasso.Picasso;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

import retrofit.mime.TypedByteArray;

public class EditAccountFragment extends BaseFragment implements
        ImageChooserListener, ISimpleDialogListener {
	private static final String TAG = EditAccountFragment.class
			.getSimpleName();

	/**
	 * REQUEST_CODE_CLOSE tags the confirmation dialog so onPositiveButtonClicked can recognise it
	 * and close the activity. RESULT_CODE_ACCOUNT_UPDATED is set on the activity once the server
	 * accepts the update.
	 */
	public static final int REQUEST_CODE_CLOSE = 8123;
	public static final int RESULT_CODE_ACCOUNT_UPDATED = 1000;

	@InjectView(R.id.ivPhoto)
	protected ImageView ivPhoto;
	@InjectView(R.id.txtName)
	protected EditText txtName;
	@InjectView(R.id.txtEmail)
	protected EditText txtEmail;
	@InjectView(R.id.txtMobile)
	protected EditText txtMobile;
	@InjectView(R.id.txtNameErr)
	protected ImageView ivNameErr;
	@InjectView(R.id.txtMobileErr)
	protected ImageView ivMobileErr;

	/**
	 * choosePhoto creates the chooser, or it comes back from saved state, and onActivityResult
	 * forwards picker results to it. imageUrl stays null until onImageChosen sets it, and whether
	 * it is empty decides if a successful update goes on to upload a photo. progressDialog is
	 * shown before each request and dismissed in that request's callback.
	 */
	protected ImageChooserManager imageChooserManager;
	protected String imageUrl;
	protected DialogFragment progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_account, container,
				false);
		ButterKnife.inject(this, view);

		// Restores the chosen path and the chooser after recreation, as onSaveInstanceState kept
		// them. Without the chooser, a picker result delivered afterwards would have nothing to
		// submit to.
		if (savedInstanceState != null) {
			imageUrl = savedInstanceState.getString("filePath");
			imageChooserManager = savedInstanceState.getParcelable("imageChooserManager");
			if (imageChooserManager != null)
				imageChooserManager.setImageChooserListener(this);
		}

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", imageUrl);
		outState.putParcelable("imageChooserManager", imageChooserManager);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has injected the views, so the fields fillData writes to are
		// already bound.
		fillData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes, such as a cancelled picker, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			// Request codes used by the image chooser
			if (requestCode == 291
					|| requestCode == 294) {
				imageChooserManager.submit(requestCode, data);
			}
		}
	}

	/**
	 * If no user is active, the fields keep their layout contents. The avatar drawable is used
	 * when the user has no picture URL, and Picasso also shows it while loading and if loading
	 * fails.
	 */
	protected void fillData() {
		User user = User.getActiveUser();
		if (user != null) {
			txtName.setText(user.getName());
			txtEmail.setText(user.getEmail());
			txtMobile.setText(user.getMobile());

			if (TextUtils.isEmpty(user.getProfilePicture())) {
				ivPhoto.setImageResource(R.drawable.avatar);
			} else {
				Picasso.with(TadweerApplication.getContext())
						.load(user.getProfilePicture())
						.placeholder(R.drawable.avatar).error(R.drawable.avatar)
						.into(ivPhoto);
			}
		}
	}

	/**
	 * Decodes the file at imageUrl into a bitmap and recompresses it as JPEG at quality 50. The
	 * bytes are wrapped in a body whose file name is img.jpg. The progress dialog opened here is
	 * dismissed in updateProfilePictureCallback.
	 */
	protected void updateProfilePicture() {
		Bitmap bm = Utils.getBitmap(getActivity().getContentResolver(),
				Uri.fromFile(new File(imageUrl)));

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		byte[] data = baos.toByteArray();

		TypedByteArray bytes = new TypedByteArray("image/*", data) {
			@Override
			public String fileName() {
				return "img.jpg";
			}
		};
		progressDialog = DialogsManager.showProgressDialog(getActivity(),
				getFragmentManager(),
				getString(R.string.progress_msg_uploading_photo));
		AjaxRequest req = UserRequestsFactory.updateProfilePicture(
				getActivity(), bytes);
		AjaxClient.sendRequest(getActivity(), req, UserResponse.class,
				updateProfilePictureCallback);
	}

	@OnClick(R.id.btn_submit)
	protected void submit() {
		String email = txtEmail.getText().toString().trim();
		String mobile = txtMobile.getText().toString().trim();
		String name = txtName.getText().toString().trim();

		ivNameErr.setVisibility(View.GONE);
		ivMobileErr.setVisibility(View.GONE);

		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
			DialogsManager.showDialog(getActivity(), getFragmentManager(),
					getString(R.string.fillRequiredFields), 0);
			ivNameErr
					.setVisibility(TextUtils.isEmpty(name) ? View.VISIBLE
							: View.GONE);
			ivMobileErr.setVisibility(TextUtils.isEmpty(mobile) ? View.VISIBLE
					: View.GONE);
		} else {
			UpdateAccountRequest request = new UpdateAccountRequest();
			request.setName(name); request.setMobile(mobile);
				
			progressDialog = DialogsManager.showProgressDialog(getActivity(),
					getFragmentManager(), getString(R.string.progress_msg_saving));
			AjaxRequest req = UserRequestsFactory.updateAccount(getActivity(),
					request);
			AjaxClient.sendRequest(getActivity(), req, UserResponse.class,
					updateAccountRequestCallback);
		}
	}

	@OnClick(R.id.ivPhoto)
	protected void choosePhoto() {
		new ImageChooserBuilder(getActivity(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int type) {
						switch (type) {
							case 291:
							case 294:
					        	try {
									imageChooserManager = new ImageChooserManager(
											EditAccountFragment.this, type);
									imageChooserManager
											.setImageChooserListener(EditAccountFragment.this);
									imageChooserManager.choose();
					        	} catch (Exception e) {
					        	}
								break;
						}
					}
				}).create().show();
	}

	/**
	 * A 403 body is parsed as CustomError, and codes 9, 11 and 13 each show their own error
	 * dialog. Any other code, or a body that fails to parse, goes to ErrorsHelper. For any other
	 * status, the reply is handled as a success only when parseNetworkError returns false and the
	 * reply carries a user.
	 */
	AjaxCallback<UserResponse> updateAccountRequestCallback = new AjaxCallback<UserResponse>() {
		@Override
		public void callback(String url, UserResponse response, AjaxStatus status) {
			progressDialog.dismiss();
			if (status.getCode() == 403) {
				Gson gson = new Gson();
				CustomError error = null;
				try {
					error = gson.fromJson(status.getMessage(), CustomError.class);
				} catch (Exception e) {
				}
				 if (error != null
				 && error.getCode() == 9) {
					 DialogsManager.showErrorDialog(getActivity(),
							getFragmentManager(), getString(R.string.error_email_already_registered));
				 } else if (error != null && error.getCode() == 11) {
					 DialogsManager.showErrorDialog(getActivity(),
		 					getFragmentManager(), getString(R.string.error_invalid_license_or_account_no));
				 } else if (error != null && error.getCode() == 13) {
						DialogsManager.showErrorDialog(getActivity(),
				 					getFragmentManager(), getString(R.string.error_invalid_email));
				 } else {
					ErrorsHelper.parseNetworkError(mParentActivity,
							getFragmentManager(), status);
				}
			} else if (!ErrorsHelper.parseNetworkError(mParentActivity,
					getFragmentManager(), status)) {
				if (response != null && response.getUser() != null) {
					User.setActiveUser(response.getUser());
					getActivity().setResult(RESULT_CODE_ACCOUNT_UPDATED);
					if (TextUtils.isEmpty(imageUrl)) {
						DialogsManager.showDialog(mParentActivity, EditAccountFragment.this,
								getFragmentManager(),
								getString(R.string.account_update_confirm), REQUEST_CODE_CLOSE);
					} else {
						// The confirmation waits until the upload finishes, so the user sees a
						// single dialog for both steps.
						updateProfilePicture();
					}
				}
			}
		}
	};

	AjaxCallback<UserResponse> updateProfilePictureCallback = new AjaxCallback<UserResponse>() {
		@Override
		public void callback(String url, UserResponse response, AjaxStatus status) {
			progressDialog.dismiss();
			if (!ErrorsHelper.parseNetworkError(mParentActivity,
					getFragmentManager(), status)) {
				if (response != null && response.getUser() != null) {
					User.setActiveUser(response.getUser());
					// Invalidating the cached entry for the picture URL makes Picasso fetch the
					// new image, not a cached copy stored under the same URL.
					Picasso.with(TadweerApplication.getContext()).invalidate(response.getUser().getProfilePicture());
					DialogsManager.showDialog(mParentActivity, EditAccountFragment.this,
							getFragmentManager(),
							getString(R.string.account_update_confirm), REQUEST_CODE_CLOSE);
				}
			}
		}
	};

	@Override
	public void onError(String reason) {
	}

	@Override
	public void onImageChosen(ChosenImage image) {
		// The full-size path is kept for the upload, while the preview shows only the thumbnail.
		if (image != null) {
			imageUrl = image.getFilePathOriginal();
			Utils.loadImage(ivPhoto, image.getFileThumbnail());
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Only the confirmation dialog closes the screen; other request codes are ignored.
		if (requestCode == REQUEST_CODE_CLOSE) {
			getActivity().finish();
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) { }

	@Override
	public void onNeutralButtonClicked(int requestCode) { }
}
