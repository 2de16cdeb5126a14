/*
 * Shows the how-to-use guide as swipeable pages: the layout's ViewPager gets a
 * HowToUsePagerAdapter built with this activity passed as both of its arguments.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

public class ActHowToUse extends Activity{
		
	ViewPager pager;
	@Override
	public void onCreate(Bundle aSavedState) {
		super.onCreate(aSavedState);
		setContentView(R.layout.standalone_example);
		pager = (ViewPager)findViewById(R.id.myfivepanelpager);
		pager.setAdapter(new HowToUsePagerAdapter(this,this));
	}
	@Override
	public void onDestroy(){
		
		super.onDestroy();
		System.gc();
		finish();
	}
	
}
