/*
 * Supplies the pages of the how-to-use pager, one ImageView per step image. Each page is created
 * when the pager asks for its position and removed again when the pager drops it. Both the page
 * count and the mapping from position to image come from stepImages, so adding a drawable there
 * adds a page.
 */
package garmelia.bestexams;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.w;
import android.view.View;
import android.widget.ImageView;

final class HowToUsePagerAdapter extends w {
	
	ActHowToUse activity;
	Context context;
	
	/**
	 * This array holds references to resource images of the step by step guide
	 */
	int[] stepImages = { 
			R.drawable.step1, 
			R.drawable.step2,
			R.drawable.step3,
			R.drawable.step4,
			R.drawable.step5,
			R.drawable.step6,
			R.drawable.step7,
			R.drawable.step8,
			R.drawable.step9
	};

	/**
	 * Constructor for the pager adapter class
	 * @param activity
	 * @param context
	 */
	public HowToUsePagerAdapter(ActHowToUse activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	// number of pages
	@Override
	public int a() {
		return stepImages.length;
	}

	// creates the page for the given position
	@Override
	public Object a(View container, int position) {
		ImageView imageView = new ImageView(context);
		// position indexes stepImages directly, so it must stay below the count that a() returns.
		imageView.setImageResource(stepImages[position]);
		
		// add the view to container
		((ViewPager) container).addView(imageView, 0);
		
		// The returned object is the same ImageView that was added, which is what makes the
		// identity check in b hold for this page.
		return imageView;
	}
	
	// removes a page from the container
	@Override
	public void a(View container, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	// whether the page view belongs to the given object
	@Override
	public boolean b(View item, Object object) {
		return item == ((View) object);
	}
}
