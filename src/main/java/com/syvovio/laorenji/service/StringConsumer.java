/*
 * Callback that takes a single text string, with no return value.
 */
package com.syvovio.laorenji.service;

public interface StringConsumer {
    void acceptText(String text);
}
