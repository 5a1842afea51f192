/*
 * Card button click actions; names double as analytics event names.
 */
package com.cytetra.icards.category.test.card.button;

public enum ButtonAction {
	load_sensation, do_nothing, open_web_link;
}
