/*
 * Three purchase categories: guns, skins and upgrades.
 */
package com.dalrenix.reflex.store;

public enum PurchaseRequest {
	GUN,
	SKIN,
	UPGRADE,
}
