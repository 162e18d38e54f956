/*
 * Relays the end of a touch drag on a seek bar to the shared Listener. The call is tagged with the
 * source id given at construction, so one listener can tell several bars apart.
 */
package android.databinding.generated.callback;

public final class OnStopTrackingTouch implements android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch {
    final Listener mListener;
    final int mSourceId;

    public OnStopTrackingTouch(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar callbackArg_0) {
        mListener.a(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void a(int sourceId, android.widget.SeekBar callbackArg_0);
    }
}
