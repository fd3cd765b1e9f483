/*
 * An empty model type that declares no fields or methods.
 */
package com.talmeria.model;

public class RingCategory {
}
