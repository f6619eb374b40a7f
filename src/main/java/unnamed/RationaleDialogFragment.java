/*
 * Shows either a caller-supplied Dialog or an AlertDialog built from a RationaleBean's theme,
 * message and button texts, and passes the button the user picks to InnerRationaleCallbacks. The
 * two factory methods choose which one; a supplied dialog wins in onCreateDialog. The built dialog
 * cannot be cancelled, so the user must tap a button. onClick then calls onConfirm for the
 * positive button and onCancel for any other, and dismisses. Fields are set only by constructors,
 * so a fragment the framework re-creates through the empty constructor has neither rationale nor
 * callbacks.
 */
package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.tyutils.bean.RationaleBean;
import com.tuya.tyutils.callback.InnerRationaleCallbacks;

@SuppressLint("ValidFragment")
@RestrictTo(LIBRARY)
public class RationaleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public RationaleBean rationale;
    public Dialog dialog;
    public InnerRationaleCallbacks callbacks;

    /**
     * Context used to build the dialog; onAttach fills it from the host when no constructor set
     * it.
     */
    public Context context;

    public RationaleDialogFragment() {
    }

    public RationaleDialogFragment(Context context, RationaleBean rationale, InnerRationaleCallbacks callback) {
        this.rationale = rationale;
        this.callbacks = callback;
        this.context = context;
    }

    public RationaleDialogFragment(Context context, Dialog dialog, InnerRationaleCallbacks callback) {
        this.dialog = dialog;
        this.callbacks = callback;
        this.context = context;
    }

    public static RationaleDialogFragment newInstance(Context context, RationaleBean rationale, InnerRationaleCallbacks callback) {
        return new RationaleDialogFragment(context, rationale, callback);
    }

    public static RationaleDialogFragment newInstance(Context context, Dialog dialog, InnerRationaleCallbacks callback) {
        return new RationaleDialogFragment(context, dialog, callback);
    }

    /**
     * Shows the dialog unless the fragment manager has already saved its state (API 26+).
     */
    public void showSafely(FragmentManager fm, String tag) {
        // isStateSaved exists only from API 26, so on older versions show is called without the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (fm.isStateSaved()) {
                return;
            }
        }

        show(fm, tag);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment re-created by the framework has no context of its own; it takes its host's.
        if (this.context == null) {
            this.context = context;
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The click is reported to the tracker before it is acted on.
        ViewTrackerAgent.onClick(dialog, which);
        // Only BUTTON_POSITIVE confirms; the negative button and any other which value cancel.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if(callbacks!=null) {
                callbacks.onConfirm();
            }
        }else{
            if (callbacks!= null){
                callbacks.onCancel();
            }
        }
        // Dismissal comes after the callback, so the callback runs while the dialog is still
        // showing.
        dismiss();
    }


    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A supplied dialog is returned without setCancelable(false), so its own cancel settings
        // apply.
        if (dialog != null) {
            return dialog;
        }

        setCancelable(false);
        AlertDialog.Builder builder;
        // The theme is read before a missing rationale is replaced, so a default RationaleBean
        // never sets the theme; a theme id of 0 or less uses the builder's default theme.
        if (this.rationale != null && this.rationale.getmTheme() > 0) {
            builder = new AlertDialog.Builder(context, this.rationale.getmTheme());
        } else {
            builder = new AlertDialog.Builder(context);
        }

        if (this.rationale == null) {
            // A missing rationale is replaced with one built from the context alone, so the text
            // getters below always have an object to read from.
            this.rationale = new RationaleBean(context);
        }

        return builder.setCancelable(false)
                .setPositiveButton(this.rationale.getmPositiveButtonText(), this)
                .setNegativeButton(this.rationale.getmNegativeButtonText(), this)
                .setMessage(this.rationale.getRationaleText())
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
