/*
 * Reads the store id, user id, login type and a paid flag from the default shared preferences when
 * its view is created, and starts the user list screen with the store and user ids once the
 * fragment becomes visible to the user. It also builds two pop-ups on demand. One is an untitled
 * floating dialog at the bottom of the screen whose first option opens the user manual. The other
 * is a bottom sheet of payment choices whose card button opens the payment screen with a fixed
 * plan. The preference fields are set only in onCreateView, so any launch made before the view
 * exists passes null ids.
 */
package com.teltelin.bahaquotearabic;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

public class CustomDialogFragment extends DialogFragment {
    /**
     * Set by loadPreferences. Each field is null when its key is absent, and store and userid are
     * passed on as extras to the screens this fragment opens.
     */
    String store, userid, logintype, chkPaid;
    public Dialog dialogcustom;
    private BottomSheetDialog mBottomSheetDialog;
    private boolean isViewShown = false;

    public CustomDialogFragment() {

    }

    /**
     * Stores num under "index" in the argument bundle before the fragment is attached.
     */
    public static CustomDialogFragment newInstance(int num) {
        CustomDialogFragment f = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("index", num);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_dialog_fragmen, container, false);
        view.findViewById(R.id.framelayout_bottom_sheet);
        // Loading happens here, so the id fields are filled only once the view has been created.
        loadPreferences();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every hint change once the view exists, and opens the user list only when the
        // fragment is becoming visible.
        if (this.getView() != null) {
            // Records whether the view existed at the most recent hint change; it is false when
            // the hint arrives before onCreateView.
            isViewShown = true;
            if (isVisibleToUser) {
                insitilise();
            }
        } else {
            isViewShown = false;
        }
    }

    /**
     * Opens UserListNew with the store and user ids and "fromquote" set to "0". It relies on
     * getActivity, so the fragment must be attached.
     */
    public void insitilise() {
            Intent intent = new Intent(getActivity(), UserListNew.class);
            intent.putExtra("storeid", store);
            intent.putExtra("userid", userid);
            intent.putExtra("fromquote", "0");
            startActivity(intent);

    }

    public void CustomDialog() {
        // Each call builds a new Dialog and replaces the previous reference, so the click handlers
        // below dismiss the dialog from this call.
        dialogcustom = new Dialog(getActivity());
        dialogcustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogcustom.setContentView(R.layout.floating_dialog);
        dialogcustom.setCancelable(false);
        // A transparent window background shows only the layout's own shapes instead of the
        // default dialog frame.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        dialogcustom.getWindow().setBackgroundDrawable(d);
        // The window attributes are changed in place, so the dialog sits at the bottom centre of
        // the screen.
        dialogcustom.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER;
        // This comes after setCancelable(false), and the framework's touch-outside setter also
        // switches cancelling back on, so an outside tap closes the dialog.
        dialogcustom.setCanceledOnTouchOutside(true);
        // These ids must exist in floating_dialog; a missing one returns null, and setting its
        // listener would throw.
        View cross = dialogcustom.findViewById(R.id.cross);
        View demo1 = dialogcustom.findViewById(R.id.demo1);
        View demo2 = dialogcustom.findViewById(R.id.demo2);
        View demo3 = dialogcustom.findViewById(R.id.demo3);
        // Only the first option navigates, opening UserManual with the ids. The other two options
        // and the cross just dismiss.
        demo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserManual.class);
                intent.putExtra("storeid", store);
                intent.putExtra("userid", userid);
                startActivity(intent);
                dialogcustom.dismiss();
            }
        });

        demo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogcustom.dismiss();
            }
        });

        demo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogcustom.dismiss();
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogcustom.dismiss();
            }
        });

        dialogcustom.show();
    }

    private void loadPreferences() {
        // Each key falls back to null when it has never been saved.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        store = preferences.getString("storeid", null);
        userid = preferences.getString("userid", null);
        logintype = preferences.getString("logintype", null);
        chkPaid = preferences.getString("GotoPaid", null);
    }

    public void openBottpmDialog() {

        // The layout is inflated without a parent. The click handlers read the mBottomSheetDialog
        // field, which is assigned below before show, so it is set by the time any button can be
        // pressed.
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_payment_mode, null);
        sheetView.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();

            }
        });
        sheetView.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The OK button shows a toast and leaves the sheet open.
                Toast.makeText(getActivity(), "Ok button clicked", Toast.LENGTH_SHORT).show();
            }
        });

        sheetView.findViewById(R.id.btncredit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBottomSheetDialog.dismiss();
                // The card button closes the sheet and opens StorerPayment with plan "plan1" and
                // plan name "premium".
                Intent intent = new Intent(getActivity(), StorerPayment.class).putExtra("plan", "plan1").putExtra("planName", "premium");
                startActivity(intent);
            }
        });

        sheetView.findViewById(R.id.btnpaypal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBottomSheetDialog.dismiss();

            }
        });
        // A new sheet is created on each call and replaces the field.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

    }

}
