/*
 * Serializable card description passed to CardFragment, holding an optional image resource, text
 * block and button row.
 */
package com.cytetra.icards.category.test.card;

import com.cytetra.icards.category.test.card.button.ButtonsData;
import com.cytetra.icards.category.test.card.text.TextsData;

import java.io.Serializable;

public class CardData implements Serializable {

	public Integer bg = null;
	public TextsData textsData = null;
	public ButtonsData buttonsData = null;
	
	
}
