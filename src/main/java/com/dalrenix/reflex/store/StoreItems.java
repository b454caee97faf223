/*
 * Static store catalogue laid out as parallel arrays. In each category (guns, skins, upgrades), an
 * index constant selects the matching entry in the price, name, description, image-ID and file
 * arrays. getWeaponClass turns a gun index into a new instance of the matching Weapon subclass.
 * Adding an item means adding its entry at the same position in every array of its category,
 * raising the count, and, for guns, adding a switch case.
 */
package com.dalrenix.reflex.store;

import com.dalrenix.reflex.weapon.AssaultR;
import com.dalrenix.reflex.weapon.Designator;
import com.dalrenix.reflex.weapon.GoldGun;
import com.dalrenix.reflex.weapon.GoldRush;
import com.dalrenix.reflex.weapon.GrenadeL;
import com.dalrenix.reflex.weapon.Minigun;
import com.dalrenix.reflex.weapon.Pistol;
import com.dalrenix.reflex.weapon.RocketL;
import com.dalrenix.reflex.weapon.Shotgun;
import com.dalrenix.reflex.weapon.Shuriken;
import com.dalrenix.reflex.weapon.Smg;
import com.dalrenix.reflex.weapon.Starspark;
import com.dalrenix.reflex.weapon.Weapon;

public class StoreItems {
	//count
	public static final int UPGRADE_COUNT = 4;
	/**
	 * The counts must equal the length of each array in their category: 12 guns, 4 skins and 4
	 * upgrades.
	 */
	public static final int GUN_COUNT = 12;
	public static final int SKIN_COUNT = 4;
	
	//index
	public static final int UPGRADES1_HEALTH2 = 0, UPGRADES2_HEALTH3=1, 
							UPGRADES3_COIN_RANGE=2, UPGRADES4_FALL_PROTECT=3;
	/**
	 * Gun indices 0 to 11 select the same position in gunPrice, gunNames, gunDiscriptions,
	 * gunImageID and gunFiles; GUN5_MINIGUN = 4 gives price 7800, name "Minigun" and file
	 * "guns/w_minigun.svg".
	 */
	public static final int GUN1_PISTOL = 0, GUN2_SMG = 1, GUN3_RIFLE = 2,
							GUN4_SHOTGUN = 3, GUN5_MINIGUN = 4,	GUN6_GRENADE_LAUNCHER = 5,
							GUN7_ROCKET_LAUNCHER = 6, GUN8_SHURIKEN = 7, GUN9_GOLDRUSH = 8,
							GUN10_GOLDEN_GUN = 9, GUN11_DESIGNATOR = 10, GUN12_STARSPARK = 11;
	/**
	 * Skin indices select from both the male and the female file arrays, so those two must stay in
	 * the same order.
	 */
	public static final int SKIN1_NINJA = 0, SKIN2_ARMY = 1, SKIN3_ARMOR = 2,
							SKIN4_SUIT = 3;
			
	//store parameters
	
	public static final int gunPrice[] = {0,2700,2200,3800,7800,9500,10000,5500,9000,12000,15000,15000},
							skinPrice[]	= {0,3000,3000,3000},
							upgradePrice[] = {4500,4500,3500,10000};

	/**
	 * Names follow index order, so "Extra Heart 1" and "Extra Heart 2" belong to UPGRADES1_HEALTH2
	 * and UPGRADES2_HEALTH3.
	 */
	public static final String gunNames[] = {	"Pistol", "SMG", "Assault Rifle", "Shotgun", "Minigun", 
												"Grenade Launcher", "Rocket Launcher", "Shuriken", "Goldrush",
												"Golden Gun", "Designator", "Starspark"},
							skinNames[] = {		"Ninja","Army", "Armor", "Suit"},
							upgradesNames[] ={	"Extra Heart 1", "Extra Heart 2", "Collect Area", "Fall Protection"};
			
	/**
	 * Descriptions carry embedded newlines, so line wrapping is fixed here rather than by the
	 * display code.
	 */
	public static final String gunDiscriptions[] = {
		"The standard when it comes\nto defending yourself",
		"Quick firing gun with a \nclip that will freeze enemies",
		"Accurate long range Rifle \nthat will set enemies on fire",
		"The Shotgun has a large\nspread and very high damage",
		"The Minigun has a large clip \nbut low damage with a large \nspread and a long reload time",
		"The Grenade Launcher has \nan average rate of fire and \nlaunches grenades in an arc",
		"The Rocket Launcher has a \nsmall clip but launches \nrockets with a high rate of\nfire",
		"Shurikens can be thrown very\nfast and have medium carry\ncapacity",
		"Destroy your foes with this \nold weapon that launches 3 \nsticks of dynamite per shot",
		"Decimate your enemies with\nexploding rounds",
		"Launch missiles from the sky",
		"Shoot projectiles in all\n directions"
	};
	
	public static final String skinDiscriptions[] = {
		"Standard issue outfit",
		"Military outfit",
		"Advanced Armor outfit", 
		"Fancy outfit"
	};
	
	public static final String upgradesDiscriptions[] = {
		"Increase health by 1",
		"Increase health by 1",
		"Increase the size of the\nplayers coin collection area",
		"Protects you from your\nfirst fall"
	};
	
	/**
	 * One image ID per gun in index order; GUN8_SHURIKEN (7) gets 35.
	 */
	public static final int gunImageID[] = {27,28,29,30,31,32,33,35,36,40,41,42};
													   
	/**
	 * Skin and upgrade image IDs follow their own index order in the same way.
	 */
	public static final int skinImageID[] = {34,37,43,44},
			upgradeImageID[] = {38,39,45,46};
	
	/**
	 * Asset paths per skin index, kept aligned with skinFilesFemale.
	 */
	public static final String skinFilesMale[] = {
		"skins/sNinjaMale.svg",
		"skins/sArmyMale.svg",
		"skins/sArmorMale.svg", 
		"skins/sSuitMale.svg"
	};
	public static final String skinFilesFemale[] = {
		"skins/sNinjaFemale.svg",
		"skins/sArmyFemale.svg",
		"skins/sArmorFemale.svg", 
		"skins/sSuitFemale.svg"
	};
	/**
	 * Gun artwork paths in gun index order.
	 */
	public static final String gunFiles[] = {
		"guns/w_pistol.svg",
		"guns/w_smg.svg",
		"guns/w_assaultr.svg", 
		"guns/w_shotgun.svg",
		"guns/w_minigun.svg",
		"guns/w_grenadel.svg",
		"guns/w_rocketl.svg",
		"guns/w_shuriken.svg",
		"guns/w_goldrush.svg",
		"guns/w_goldgun.svg",
		"guns/w_designator.svg",
		"guns/w_starspark.svg"
	};

	
	/**
	 * Each call builds a fresh instance, so callers never share one Weapon object.
	 */
	public static Weapon getWeaponClass(int i){
		Weapon temp;
		switch(i){
		case GUN1_PISTOL:
			temp = new Pistol();
			break;			
		case GUN2_SMG:
			temp = new Smg();
			break;
		case GUN3_RIFLE:
			temp = new AssaultR();
			break;
		case GUN4_SHOTGUN:
			temp = new Shotgun();
			break;
		case GUN5_MINIGUN:
			temp = new Minigun();
			break;
		case GUN6_GRENADE_LAUNCHER:
			temp = new GrenadeL();
			break;
		case GUN7_ROCKET_LAUNCHER:
			temp = new RocketL();
			break;
		case GUN8_SHURIKEN:
			temp = new Shuriken();
			break;
		case GUN9_GOLDRUSH:
			temp = new GoldRush();
			break;
		case GUN10_GOLDEN_GUN:
			temp = new GoldGun();
			break;
		case GUN11_DESIGNATOR:
			temp = new Designator();
			break;
		case GUN12_STARSPARK:
			temp = new Starspark();
			break;
		default:
			// Any index outside 0 to 11, such as 12, returns a plain Weapon instead of throwing.
			temp = new Weapon();	
			break;
		}
		return temp;
	}
}
