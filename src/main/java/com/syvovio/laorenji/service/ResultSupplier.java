/*
 * Source of one untyped value, with no arguments and no declared exception.
 */
package com.syvovio.laorenji.service;

public interface ResultSupplier {
    Object getValue();
}
