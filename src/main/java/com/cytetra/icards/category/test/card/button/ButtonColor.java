/*
 * Button background choices, each mapped by CardFragment to a selector drawable.
 */
package com.cytetra.icards.category.test.card.button;

public enum ButtonColor {
	orange, blue;
}
