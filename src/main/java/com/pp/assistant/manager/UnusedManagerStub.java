/*
 * Declares an empty final class with no fields or methods.
 */
package com.pp.assistant.manager;

public final class UnusedManagerStub
{
}
