/*
 * Cancellation handler that hasNext registers after queueing its receiver. When the waiting
 * continuation is cancelled, it takes that receiver out of the channel's queue.
 */
package app.channel;

import coroutines.CancellationHandler;

import kotlin.Unit;

import kotlinx.coroutines.channels.Receive;

public final class RemoveReceiveOnCancel extends CancellationHandler {
    public final AbstractChannel abstractChannel;
    public final Receive receive;

    public RemoveReceiveOnCancel(AbstractChannel abstractChannel, Receive receive) {
        this.abstractChannel = abstractChannel;
        this.receive = receive;
    }

    @Override
    public final Unit invoke(Throwable obj) {
        // invoke delegates to onCancelled, so both entry points act the same.
        onCancelled(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "RemoveReceiveOnCancel[" + this.receive + ']';
    }

    @Override
    public final void onCancelled(Throwable th) {
        // remove returns true only for the call that actually unlinked the node.
        if (this.receive.remove()) {
            // getClass only forces a null check on the channel held in abstractChannel.
            this.abstractChannel.getClass();
        }
    }
}
