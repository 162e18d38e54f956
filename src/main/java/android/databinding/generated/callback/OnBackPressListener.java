/*
 * Adapts the edit text's back-press callback to a shared Listener. Each press is forwarded with
 * the fixed int given at construction, so one listener can tell several sources apart.
 */
package android.databinding.generated.callback;

import android.widget.TextView;

import com.mivitra.gifmaker.views.BackPressInterceptorEditText;

public final class OnBackPressListener implements BackPressInterceptorEditText.OnBackPressListener {
    final Listener a;
    final int b;

    public OnBackPressListener(Listener listener, int position) {
        this.a = listener;
        this.b = position;
    }

    @Override
    public void onBackPressed(TextView textView) {
        a.a(b, textView);
    }

    public interface Listener {
        void a(int position, TextView textView);
    }
}
