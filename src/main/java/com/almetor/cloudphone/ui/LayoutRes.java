/*
 * Runtime-visible type annotation holding a layout resource id, readable through reflection on a
 * class.
 */
package com.almetor.cloudphone.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)

public @interface LayoutRes {
  int value();
}
