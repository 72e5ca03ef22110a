package coroutines;

/**
 * What a parked channel receiver holds to resume its caller: a ResumableContinuation.
 */
public interface Resumable {
}
