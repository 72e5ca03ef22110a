package app.channel;

import coroutines.CancellationHandler;

import kotlin.Unit;

/**
 * Cancellation hook installed while hasNext waits on the channel.
 */
public final class RemoveReceiveOnCancel extends CancellationHandler {
    public final AbstractChannel iterator;
    public final ReceiveNode receive;

    public RemoveReceiveOnCancel(AbstractChannel abstractChannel, ReceiveNode receiveNode) {
        this.iterator = abstractChannel;
        this.receive = receiveNode;
    }

    @Override
    public final Unit invoke(Throwable obj) {
        onCancelled(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "RemoveReceiveOnCancel[" + this.receive + ']';
    }

    @Override
    public final void onCancelled(Throwable th) {
        if (this.receive.remove()) {
            // getClass only forces a null check on the channel held in iterator.
            this.iterator.getClass();
        }
    }
}
