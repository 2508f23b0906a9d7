package com.smaato.sdk.flow;

/**
 * Stand-in for the rest of the vendored Flow library.
 */
final class Exceptions {

    static void throwIfFatal(Throwable e) {
        if (e instanceof VirtualMachineError) {
            throw (VirtualMachineError) e;
        }
        if (e instanceof LinkageError) {
            throw (LinkageError) e;
        }
    }
}
