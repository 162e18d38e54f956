/*
 * Relays the start of a touch drag on a seek bar to the shared Listener. The call is tagged with
 * the source id given at construction, so one listener can tell several bars apart.
 */
package android.databinding.generated.callback;

public final class OnStartTrackingTouch implements android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch {
    final Listener mListener;
    final int mSourceId;

    public OnStartTrackingTouch(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar callbackArg_0) {
        mListener.b(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void b(int sourceId, android.widget.SeekBar callbackArg_0);
    }
}
