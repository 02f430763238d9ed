/*
 * Four scheduler constants with no fields or methods, chosen by name.
 */
package com.raltemex.chat_libry.rx.rxjava.scheduler;

public enum SchedulerType {
    _main,
    _io,
    _io_main,
    /**
     * io_io
     */
    _io_io
}
