/*
 * Turns each observed Result state into calls on a RequestCallbacks target, so a screen reacts to
 * request progress without inspecting states itself. The kind set at construction only picks
 * between two identical dispatch branches, and any other kind fails on the first change. Success,
 * SuccessWithParam, SuccessWithMessage and Error call their own callback first and onStart after
 * it. Empty calls onStart before onRelogin.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.net.RequestCallbacks;
import app.net.Result;

// Forwards each result state to the matching callback of the target; both kinds behave alike.
public final class EventObserver<T> implements Observer<T> {
    /**
     * Set once at construction; onChanged accepts only 0 and 1.
     */
    public final int kind;
    /**
     * Must be a RequestCallbacks. It is cast only when a known state arrives, so another object
     * fails with ClassCastException at that point.
     */
    public final Object target;

    public EventObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(T result) {
        int i = this.kind;
        // Kind 1 is handled in this block; kind 0 skips it and uses the second copy below.
        if (i != 0) {
            if (i != 1) {
                // throw null raises NullPointerException, so an unknown kind fails loudly instead
                // of dropping the update.
                throw null;
            }
            // The observed value must be a Result, or this cast throws ClassCastException.
            Result state = (Result) result;
            // Loading calls only onComplete and does not call onStart.
            if (state instanceof Result.Loading) {
                ((RequestCallbacks) this.target).onComplete.invoke();
                return;
            } else if (state instanceof Result.Success) {
                ((RequestCallbacks) this.target).onSuccess.invoke(((Result.Success) state).data);
                ((RequestCallbacks) this.target).onStart.invoke();
                return;
            } else if (state instanceof Result.SuccessWithParam) {
                Result.SuccessWithParam successWithParam = (Result.SuccessWithParam) state;
                ((RequestCallbacks) this.target).onEvent.invoke(successWithParam.data, successWithParam.param);
                ((RequestCallbacks) this.target).onStart.invoke();
                return;
            } else if (state instanceof Result.SuccessWithMessage) {
                ((RequestCallbacks) this.target).onMessage.invoke(((Result.SuccessWithMessage) state).msg);
                ((RequestCallbacks) this.target).onStart.invoke();
                return;
            } else if (state instanceof Result.Error) {
                ((RequestCallbacks) this.target).onError.invoke(((Result.Error) state).error);
                ((RequestCallbacks) this.target).onStart.invoke();
                return;
            } else if (state instanceof Result.Empty) {
                ((RequestCallbacks) this.target).onStart.invoke();
                ((RequestCallbacks) this.target).onRelogin.invoke();
                return;
            } else {
                // Any other Result subtype is ignored and the target is not called.
                return;
            }
        }
        // Kind 0 path, with the same states and callback order as the kind 1 block.
        Result state = (Result) result;
        if (state instanceof Result.Loading) {
            ((RequestCallbacks) this.target).onComplete.invoke();
        } else if (state instanceof Result.Success) {
            ((RequestCallbacks) this.target).onSuccess.invoke(((Result.Success) state).data);
            ((RequestCallbacks) this.target).onStart.invoke();
        } else if (state instanceof Result.SuccessWithParam) {
            Result.SuccessWithParam successWithParam = (Result.SuccessWithParam) state;
            ((RequestCallbacks) this.target).onEvent.invoke(successWithParam.data, successWithParam.param);
            ((RequestCallbacks) this.target).onStart.invoke();
        } else if (state instanceof Result.SuccessWithMessage) {
            ((RequestCallbacks) this.target).onMessage.invoke(((Result.SuccessWithMessage) state).msg);
            ((RequestCallbacks) this.target).onStart.invoke();
        } else if (state instanceof Result.Error) {
            ((RequestCallbacks) this.target).onError.invoke(((Result.Error) state).error);
            ((RequestCallbacks) this.target).onStart.invoke();
        } else if (state instanceof Result.Empty) {
            ((RequestCallbacks) this.target).onStart.invoke();
            ((RequestCallbacks) this.target).onRelogin.invoke();
        }
    }
}
