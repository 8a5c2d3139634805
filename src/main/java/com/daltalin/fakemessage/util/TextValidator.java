/*
 * Returns true when the text has at least one non-whitespace character; a null argument throws a
 * NullPointerException from trim().
 */
package com.daltalin.fakemessage.util;

public class TextValidator {
	public boolean isNotBlank(String text) {
		return ((!text.trim().equals("")) && (!text.trim().equals(null)));
	}
}
