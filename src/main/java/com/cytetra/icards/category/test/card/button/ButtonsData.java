/*
 * Ordered button list for a card; null shows no buttons.
 */
package com.cytetra.icards.category.test.card.button;

import java.io.Serializable;
import java.util.List;

public class ButtonsData implements Serializable {

	public List<ButtonData> buttons;
	
}
