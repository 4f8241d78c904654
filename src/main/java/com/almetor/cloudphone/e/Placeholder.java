/*
 * Declares an empty public class with no fields or methods.
 */
package com.almetor.cloudphone.e;

public class Placeholder {
}
