/*
 * Base for game objects, storing a name and a numeric id.
 */
package com.renlazo.flyinsane.engine;

public class NamedItem {
	private int itemId;
	private String itemName;
	public NamedItem(String name, int id) {
		itemId=id;
		itemName=name;
	}
}
