/*
 * Shows a non-cancelable update prompt built from strings in the launching intent's extras. Each
 * button dismisses the dialog and finishes the activity, then calls init (positive) or notShow
 * (negative) on UpdateUtil.updateUtil.
 */
package viin.myLibs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import viin.myLibs.util.UpdateUtil;

public class UpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getExtras returns null when the intent carries no extras, and then the getString calls
		// below throw.
		Bundle bundle = getIntent().getExtras();
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(
						bundle.getString("findNewerTipsStr") + "("
								+ bundle.getString("versionStr") + "),"
								+ bundle.getString("updateNewerTipsStr"))
				.setPositiveButton(bundle.getString("updateTipStr"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								end();
								UpdateUtil.updateUtil.init();
							}
						})
				.setNegativeButton(bundle.getString("noupdateTipsStr"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								end();
								UpdateUtil.updateUtil.notShow();
							}
						}).show();
	}

	private void end() {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity finishes it.
		end();
		return super.onTouchEvent(event);
	}
}
