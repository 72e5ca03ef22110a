/*
 * A conditional add for a lock-free list node: the add goes ahead only while the channel's buffer
 * is in the state that mode asks for. Mode 0 requires an empty buffer and any other mode a full
 * one. Returning the failure symbol aborts the add.
 */
package app.channel;

import kotlinx.coroutines.internal.LockFreeLinkedListKt;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class ReceiveCondition extends LockFreeLinkedListNode.CondAddOp {
    public final int mode;
    public final AbstractChannel channel;

    public ReceiveCondition(LockFreeLinkedListNode node, AbstractChannel sendChannel, int mode) {
        super(node);
        this.mode = mode;
        this.channel = sendChannel;
    }

    @Override
    public final Object prepare(LockFreeLinkedListNode affected) {
        // The affected node is not used; the check depends only on the channel.
        return prepare();
    }

    // Returns null when the condition holds, otherwise the failure symbol.
    public final Object prepare() {
        Object failure = LockFreeLinkedListKt.getCONDITION_FALSE();
        switch (this.mode) {
            case 0:
                return ((AbstractChannel) this.channel).isBufferEmpty() ? null : failure;
            default:
                return this.channel.isBufferFull() ? null : failure;
        }
    }
}
