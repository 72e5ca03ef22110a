/*
 * Adapts a ValueCallback to the androidx Observer interface: onChanged hands each new value to the
 * stored callback unchanged. The kind value picks a switch branch, yet every branch behaves the
 * same. equals and hashCode look only at the callback, so two wrappers built around one callback
 * count as the same observer in any equals-based lookup.
 */
package app.sampler;

import androidx.lifecycle.Observer;

import callbacks.ValueCallback;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final ValueCallback callback;

    public LiveDataObserver(ValueCallback valueCallback, int i) {
        this.kind = i;
        // Both branches store the callback the same way, and onChanged forwards to it for every kind.
        if (i != 1) {
            this.callback = valueCallback;
        } else {
            this.callback = valueCallback;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Both branches forward obj to the callback, so kind has no effect on delivery.
        switch (this.kind) {
            case 0:
                this.callback.onValue(obj);
                return;
            default:
                this.callback.onValue(obj);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // Equality depends only on callback, not on kind, and agrees with hashCode. Any
                // other LiveDataObserver is cast here.
                if ((obj instanceof Observer) && (obj instanceof LiveDataObserver)) {
                    Object obj2 = ((LiveDataObserver) obj).callback;
                    ValueCallback valueCallback = this.callback;
                    return Intrinsics.areEqual(valueCallback, obj2);
                }
                return false;
            // For any argument that is not a LiveDataObserver, this branch leaves z false.
            default:
                if ((obj instanceof Observer) && (obj instanceof LiveDataObserver)) {
                    Object obj3 = ((LiveDataObserver) obj).callback;
                    ValueCallback valueCallback2 = this.callback;
                    z = Intrinsics.areEqual(valueCallback2, obj3);
                    break;
                }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Hashing only the callback keeps equal wrappers, which share a callback, in the same hash
        // bucket.
        switch (this.kind) {
            case 0:
                return this.callback.hashCode();
            default:
                return this.callback.hashCode();
        }
    }
}
