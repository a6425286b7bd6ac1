/*
 * Callback that takes one untyped value, such as a web service result.
 */
package com.syvovio.laorenji.service;

public interface ResultConsumer {
    void acceptValue(Object value);
}
