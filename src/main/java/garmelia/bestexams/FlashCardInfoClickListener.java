/*
 * Shows the ServiceHelper exit dialog for the owning ActFlashCard whenever the bound view is
 * clicked.
 */
package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.reports.ServiceHelper;

final class FlashCardInfoClickListener implements View.OnClickListener {

	final ActFlashCard owner;

	FlashCardInfoClickListener(ActFlashCard flashCard) {
		owner = flashCard;
	}

	@Override
	public final void onClick(View v) {
		ServiceHelper.showExitDialog(owner);
	}

}
