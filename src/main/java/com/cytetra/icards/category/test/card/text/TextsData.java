/*
 * Text block: optional background and texts filling up to three views.
 */
package com.cytetra.icards.category.test.card.text;

import java.io.Serializable;
import java.util.List;

public class TextsData implements Serializable {

	public Integer bg;
	public List<TextData> texts;
	
}
