/*
 * Binds a list of Flower user records to rows showing each user's name, type, email and created
 * date with a location-sharing toggle, and hides the content of "SuperAdmin" rows. Flipping the
 * toggle while online shows or hides the live-tracking link at once and sends the new status
 * through UploadStatus, whose reply either reopens UserSetLocation or redraws rows from mitems.
 * mitems is the single source of row data: getCount, getView and the callbacks all read it by
 * position, and refresAdapter replaces its contents. The live-tracking link opens UserLocationView
 * for that row's user.
 */
package com.teltelin.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.teltelin.bahaquotearabic.App_Url;
import com.teltelin.bahaquotearabic.R;
import com.teltelin.bahaquotearabic.UserSetLocation;
import com.teltelin.intclass.UserLoccationStatus;
import com.teltelin.location.UserLocationView;
import com.teltelin.model.Flower;
import com.teltelin.model.SuccessModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserLocationAdapter extends ArrayAdapter<Flower> {
	int chkpos;
	public List<Flower> mitems;
	Context context;
	Flower rowItem = null;
	ProgressDialog proDialog;

	/**
	 * Shared App_Url instance; UploadStatus reads the Retrofit base URL from it on each call.
	 */
	App_Url appurl = App_Url.getInstance();

	/**
	 * The items are not handed to the base ArrayAdapter; the list is kept by reference in mitems
	 * and getCount reads its size, so changes to the caller's list appear on the next
	 * notifyDataSetChanged.
	 */
	public UserLocationAdapter(Context context, int resourceId,
			List<Flower> items) {
		super(context, resourceId);
		this.mitems = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mitems.size();
	}

	@Override
	public Flower getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own holder and listeners bound to this position.
		convertView = mInflater.inflate(R.layout.row_user_setlocation, null);

		final ViewHolder holder = new ViewHolder();

		holder.txtusername = (TextView) convertView
				.findViewById(R.id.tvUsername);
		holder.txtusertype = (TextView) convertView
				.findViewById(R.id.tvUsertype);
		holder.txtuserdate = (TextView) convertView
				.findViewById(R.id.tvUserdate);
		holder.txtusermail = (TextView) convertView
				.findViewById(R.id.tvUsermail);
		holder.txtuserexpdate = (TextView) convertView
				.findViewById(R.id.commission);
		holder.switchchk = (ToggleButton) convertView
				.findViewById(R.id.tgl_status);
		holder.livestrack = (TextView) convertView
				.findViewById(R.id.livestrack);
		holder.relmain = (RelativeLayout) convertView
				.findViewById(R.id.relmain);
		holder.imageView1 = (ImageView) convertView
				.findViewById(R.id.imageView1);

		convertView.setTag(holder);

		holder.switchchk.setTag(position);
		holder.livestrack.setTag(position);

		// Rows whose user type is exactly "SuperAdmin" hide the name, type, email, date, toggle,
		// main layout and image, and get no click listeners; getUserType must not be null, since
		// equals is called on it.
		if (mitems.get(position).getUserType().equals("SuperAdmin")) {

			holder.txtusername.setVisibility(View.GONE);
			holder.txtusertype.setVisibility(View.GONE);
			holder.txtusermail.setVisibility(View.GONE);
			holder.txtuserdate.setVisibility(View.GONE);
			holder.switchchk.setVisibility(View.GONE);
			holder.relmain.setVisibility(View.GONE);
			holder.imageView1.setVisibility(View.GONE);

		} else {

			holder.relmain.setVisibility(View.VISIBLE);
			holder.imageView1.setVisibility(View.INVISIBLE);

			holder.txtusername.setText(mitems.get(position).getUserName());
			holder.txtusertype.setText(mitems.get(position).getUserType());
			holder.txtusermail.setText(mitems.get(position).getEmailID());
			holder.txtuserdate.setText(mitems.get(position).getCreatedDate());

			// The toggle and the live-tracking link both follow the stored flag, so a redraw after
			// notifyDataSetChanged shows the stored state, not the last tap.
			holder.switchchk.setChecked(mitems.get(position).getUserLocation());

			if (mitems.get(position).getUserLocation()) {

				holder.livestrack.setVisibility(View.VISIBLE);

			} else if (!mitems.get(position).getUserLocation()) {

				holder.livestrack.setVisibility(View.GONE);
			}

			if (mitems.get(position).getCommission() != null) {

				holder.txtuserexpdate.setVisibility(View.GONE);

				holder.txtuserexpdate.setText("Commission: "
						+ mitems.get(position).getCommission() + " %");
				holder.txtuserexpdate.setTextColor(Color.RED);

			} else {
				holder.txtuserexpdate.setVisibility(View.GONE);
			}

			holder.switchchk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						if (isOnline()) {

							boolean value = mitems.get(position)
									.getUserLocation();

							// isChecked is read after the tap has flipped the toggle, so it is the
							// requested new status; mitems is not changed here, which lets a
							// failed call fall back to the stored value on redraw.
							if (holder.switchchk.isChecked()) {

								String storeid = mitems.get(position)
										.getStoreID();
								String userid = mitems.get(position).getUserID();
								String emailid = mitems.get(position)
										.getEmailID();

								// The link is shown before the server answers; a later redraw from
								// mitems can hide it again.
								holder.livestrack.setVisibility(View.VISIBLE);
								UploadStatus(storeid, userid, true, position);

							} else {

								String storeid = mitems.get(position)
										.getStoreID();
								String userid = mitems.get(position).getUserID();
								String emailid = mitems.get(position)
										.getEmailID();

								holder.livestrack.setVisibility(View.GONE);
								UploadStatus(storeid, userid, false, position);

							}

						} else {

							// Offline: nothing is sent and the stored value stays as it was.
							Toast.makeText(context, R.string.netmsj,
									Toast.LENGTH_SHORT).show();

						}

					} catch (Exception e) {
					}

				}
			});

			holder.livestrack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String storeid = mitems.get(position).getStoreID();

					String userid = mitems.get(position).getUserID();

					String emailid = mitems.get(position).getEmailID();

					// The extras Umail, Uid and Sid carry the row's email, user ID and store ID to
					// UserLocationView.
					Intent newintent = new Intent(context,
							UserLocationView.class).putExtra("Umail", emailid)
							.putExtra("Uid", userid).putExtra("Sid", storeid);

					// Android requires NEW_TASK when startActivity is called from a context that
					// is not an Activity.
					newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(newintent);

				}
			});

		}

		return convertView;

	}

	private class ViewHolder {

		TextView txtusername, txtusertype, txtusermail, txtuserdate,
				txtuserexpdate, txtremaingdays;

		TextView livestrack;
		public ToggleButton switchchk;
		RelativeLayout relmain;
		ImageView imageView1;

	}

	/**
	 * Sends the "UserLocation" action, with the status as the text "true" or "false". On "200" it
	 * shows the message, reopens UserSetLocation for the store and user, and finishes the current
	 * screen, so context must be an Activity. On "-1" it shows the message and turns the row off.
	 * A network failure redraws the rows from the stored values. Any other code or an exception
	 * does nothing.
	 */
	public void UploadStatus(final String storeid, final String userid,
			final boolean updstatus, final int position) {
		try {

			// A new RestAdapter and API proxy are built on every call, with the endpoint read from
			// App_Url at that moment.
			RestAdapter restAdapter = new RestAdapter.Builder()
					.setEndpoint(appurl.getRetofiturl()).build();

			UserLoccationStatus api = restAdapter
					.create(UserLoccationStatus.class);

			api.insertUser("UserLocation", storeid, userid,
					String.valueOf(updstatus), new Callback<SuccessModel>() {
						@Override
						public void success(SuccessModel model, Response response) {

							try {

								if (model.getSuccess().equals("200")) {

									String msj = (String) model.getMsg();

									Toast.makeText(context, msj,
											Toast.LENGTH_LONG).show();

									Intent newintent = new Intent(context,
											UserSetLocation.class);

									newintent.putExtra("storeid", storeid);
									newintent.putExtra("userid", userid);

									context.startActivity(newintent);

									((Activity) context).finish();

								} else if (model.getSuccess().equals("-1")) {

									String msj = (String) model.getMsg();
									Toast.makeText(context, msj,
											Toast.LENGTH_LONG).show();
									String pos = String.valueOf(position);

									// Clearing the stored flag and redrawing turns the toggle off
									// and hides the live-tracking link for this row, whichever way
									// it was tapped.
									mitems.get(position).setUserLocation(false);
									notifyDataSetChanged();

								}

							} catch (Exception e) {
							}

						}

						@Override
						public void failure(RetrofitError error) {

							// The redraw reads the unchanged stored flag, so the toggle and link
							// return to their state before the tap.
							notifyDataSetChanged();
						}
					});
		} catch (Exception e) {

		}
	}

	/**
	 * mitems is cleared before copying, so saleliststatus must be a different list object, since
	 * passing mitems itself would leave it empty; because mitems is the caller's list from the
	 * constructor, that list changes too.
	 */
	public synchronized void refresAdapter(List<Flower> saleliststatus) {

		mitems.clear();
		mitems.addAll(saleliststatus);
		notifyDataSetChanged();

	}

	/**
	 * True only when there is an active network that reports both available and connected; with no
	 * active network it returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable() && cm
				.getActiveNetworkInfo().isConnected());
	}

	/**
	 * Shows value1 in a dialog with Continue and Cancel; Continue runs no code of its own, Cancel
	 * dismisses, and either button closes the dialog as AlertDialog buttons do by default.
	 */
	public void refreshList(String value1) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {

				case DialogInterface.BUTTON_POSITIVE:

					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;

				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(value1).setPositiveButton("Continue",
				dialogClickListener);
		builder.setMessage(value1).setNegativeButton("Cancel",
				dialogClickListener).show();

	}

}
