/*
 * Hands out one shared, stateless builder that only passes the context, labels and listeners on to
 * GeneralDialog.getInstance, so each call still returns a new dialog.
 */
package com.talletia.travel.jn.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Builds the same button-list dialog as {@link GeneralDialog#getInstance}.
 */
public class GeneralDialogBuilder {

	private static final GeneralDialogBuilder INSTANCE = new GeneralDialogBuilder();

	public static GeneralDialogBuilder getInstance() {
		return INSTANCE;
	}

	private GeneralDialogBuilder() {
	}

	public Dialog createGeneralDialog(Context context, String[] labels,
			View.OnClickListener[] listeners) {
		return GeneralDialog.getInstance(context, labels, listeners);
	}
}
