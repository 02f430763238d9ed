/*
 * Adapts a Kotlin Function0 to java.util.concurrent.Callable so it can run where a Callable is
 * expected; call() returns whatever invoke() returns.
 */
package app.ads.wrap;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class Function0Callable implements Callable {
    public final Function0 function;
    public Function0Callable(Function0 function){
        this.function = function;
    }

    @Override
    public final Object call() {
        return function.invoke();
    }
}
