/*
 * Declares a class whose only constructor takes a name string and has an empty body.
 */
package com.pelvalix.recorder.video.sdhuir.adapterffq;

public class CallBean {
    public CallBean(String name){

    }
}
