/*
 * Source of one text string, with no arguments and no declared exception.
 */
package com.syvovio.laorenji.service;

public interface StringSupplier {
    String getText();
}
