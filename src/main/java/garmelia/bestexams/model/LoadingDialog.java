package garmelia.bestexams.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import garmelia.bestexams.R;
import garmelia.bestexams.reports.ServiceHelper;

public final class LoadingDialog extends Dialog
{
    private TextView messageView;

    public LoadingDialog(Context context)
    {
        super(context);
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.loading, null);
        if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
            ServiceHelper.applyFonts(context, view);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Two full turns about the image's own centre (relative type 1, pivot 0.5) every 1000 ms.
        RotateAnimation rotation = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
        rotation.setInterpolator(interpolator);
        rotation.setDuration(1000L);
        // -1 repeats forever; mode 1 restarts from 0 degrees each cycle.
        rotation.setRepeatCount(-1);
        rotation.setRepeatMode(1);
        ((ImageView)view.findViewById(R.id.imgLoading)).startAnimation(rotation);
        this.messageView = ((TextView)view.findViewById(R.id.txtLoadingMsg));
        // Must run before setContentView; 1 removes the title bar.
        requestWindowFeature(1);
        setContentView(view);
        // -2 wraps the window to its content in both directions.
        getWindow().setLayout(-2, -2);
    }

    public final void setMessage(String message)
    {
        this.messageView.setText(message);
    }
}
