/*
 * Declares a final class with no members, so it holds no state or behaviour.
 */
package com.syvovio.laorenji;

public final class EmptyHolder
{
}
