/*
 * Closes the graph list screen by finishing its owning ActGraphsList when the bound view is
 * clicked.
 */
package garmelia.bestexams;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final ActGraphsList owner;

	CloseClickListener(ActGraphsList graphsList) {
		owner = graphsList;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}

}
