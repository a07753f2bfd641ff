/*
 * Declares an empty class in the shop package with no fields or methods.
 */
package com.drarazo.activity.shop;

public class ShopNewWebView {
}
