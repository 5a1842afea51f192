/*
 * Settings for one card button; a text of 0 means unset and shows as ERROR.
 */
package com.cytetra.icards.category.test.card.button;

import android.graphics.Color;

import java.io.Serializable;

public class ButtonData implements Serializable {

	public int textColor = Color.WHITE;
	public ButtonColor color = ButtonColor.orange; 
	public ButtonAction action = ButtonAction.load_sensation;
	public String link = "";
	public Integer text = 0;
}
