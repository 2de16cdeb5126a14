/*
 * Shows a pushed message: the text from the gcm_msg extra fills a label whose web addresses become
 * clickable links, and the back key finishes this screen and opens the login screen.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class ActPushMessage extends Activity {

  
	@Override
	public void onBackPressed(){
		// Finishing first keeps this screen off the back stack.
		finish();
		startActivity(new Intent(this,ActLogin.class));
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.push_msg_dialog);
        // Without extras, the label keeps the text from its layout.
        if(getIntent().getExtras() != null)
        {
        	TextView lblContent = (TextView)findViewById(R.id.lblPushMsg);
        	lblContent.setText(getIntent().getExtras().getString("gcm_msg"));
        	Linkify.addLinks(lblContent,Linkify.WEB_URLS);
        	lblContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        ((ImageView)findViewById(R.id.btnClose)).setOnClickListener(new PushMessageCloseClickListener(this));
    }
    
    
}
