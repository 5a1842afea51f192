/*
 * One line of card text; text 0 marks an unset string resource.
 */
package com.cytetra.icards.category.test.card.text;

import android.graphics.Color;

import java.io.Serializable;

public class TextData implements Serializable {

	public int color = Color.WHITE;
	public Float size = 10f; // sp.
	public Integer text = 0;
}
