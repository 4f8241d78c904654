/*
 * An empty package-private class with no members or behavior.
 */
package com.almetor.cloudphone.common.view;

class EmptyMarker {
}
