/*
 * Lifecycle and outcome values that the dialogue classes keep in their result field.
 */
package com.dalrenix.reflex.ui;

public enum DialogueResult{
	OPENED, CLOSED, OK, CANCEL
}
