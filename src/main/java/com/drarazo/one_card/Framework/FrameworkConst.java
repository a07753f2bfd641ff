/*
 * Declares an empty class with no fields or methods.
 */
package com.drarazo.one_card.Framework;

public class FrameworkConst {
}
