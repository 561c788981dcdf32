package com.jalsavan.tlb;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading indicator shown while IntroActivity sets up. hideLoading() may be called from a worker
 * thread; Dialog.dismiss() hands the work to the dialog's own thread.
 */
public class CDialog {
	private static ProgressDialog loading = null;

	/**
	 * Any dialog still shown is dismissed first, so only one is ever tracked and none is left on
	 * screen untracked.
	 */
	public static void showLoading(Context context) {
		hideLoading();
		loading = ProgressDialog.show(context, "", "잠시만 기다려주세요...", true);
	}

	public static void hideLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
