// Stand-in for the Bigo Ads SDK: what its ads share. The ad is "Ad" in white on a solid colour
// (tagged "bigo_ad"); a full-screen ad shows it in a dialog with a Close button (tagged
// "bigo_close") and reports opened and impression, then closed, to its interaction listener.
package sg.bigo.ads.api;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PlainAd implements Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    AdInteractionListener listener;
    Dialog dialog;

    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the device has no connected network. */
    static boolean offline() {
        NetworkInfo info = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }

    TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTag("bigo_ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        return view;
    }

    /** Told when the user closes the full-screen ad. */
    void onClose() {
        if (listener != null) listener.onAdClosed();
    }

    public void show(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(context);
        content.addView(view(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("Close");
        close.setTag("bigo_close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClose());
        dialog.show();
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdImpression();
        }
    }
}
