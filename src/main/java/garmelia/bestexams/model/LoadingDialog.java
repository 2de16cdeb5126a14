/*
 * Shows a title-less dialog sized to its content, holding an endlessly spinning image and a
 * message line. The constructor inflates the loading layout, applies fonts to it for a non-default
 * medium, starts the rotation and keeps the message TextView so setMessage can change the text
 * later.
 */
package garmelia.bestexams.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import garmelia.bestexams.R;
import garmelia.bestexams.reports.ServiceHelper;

public final class LoadingDialog extends Dialog
{
    /**
     * Set in the constructor, so setMessage works at any time after construction, whether or not
     * the dialog is showing.
     */
    private TextView messageView;

    public LoadingDialog(Context context)
    {
        super(context);
        // Inflated with a null root; the window layout set at the end decides the size.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading, null);
        // Fonts go onto the view before it becomes the content.
        if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(context, view);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Two full turns about the image's own centre (pivot 0.5) every 1000 ms.
        RotateAnimation rotation = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotation.setInterpolator(interpolator);
        rotation.setDuration(1000L);
        // RESTART begins each cycle from 0 degrees again.
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setRepeatMode(Animation.RESTART);
        ((ImageView)view.findViewById(R.id.imgLoading)).startAnimation(rotation);
        this.messageView = ((TextView)view.findViewById(R.id.txtLoadingMsg));
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Wraps the window to its content in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void setMessage(String message)
    {
        this.messageView.setText(message);
    }
}
