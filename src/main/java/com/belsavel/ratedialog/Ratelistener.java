package com.belsavel.ratedialog;

/**
 * It declares no methods, so implementing it adds no obligations.
 */
public interface Ratelistener {
}
