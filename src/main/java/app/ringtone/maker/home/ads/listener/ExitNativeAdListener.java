package app.ringtone.maker.home.ads.listener;

import android.view.View;

import com.mp3.cutter.ringtone.maker.ringtonemaker.HomeActivity;

/**
 * Listens to the exit dialog's native ad. When the ad fails to load, its container is hidden.
 */
public class ExitNativeAdListener extends b.b.b.a.a.b_2 {

    public final HomeActivity activity;

    public ExitNativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        activity.dialogAdContainer.setVisibility(View.GONE);
    }
}
