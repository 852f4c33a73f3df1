/*
 * An empty package-private abstract class with no members.
 */
package com.telvinix.ce;

abstract class Marker {
}
