/*
 * Defines a sponge renamed to a gold "Cuboid" and a shaped recipe crafting it from eight diamond
 * blocks around one emerald.
 */
package pl.dortero.northpl.gabkaprotect;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftingRegister 
{
	/**
	 * Renames the stack in place through its metadata and returns that same stack.
	 */
	public static ItemStack sponge(ItemStack is, String Name)
	{	
		ItemMeta meta = is.getItemMeta();
		meta.setDisplayName(Name);
		is.setItemMeta(meta);
		return is;	        			 
	}
	
	public static ItemStack spongeitem = new ItemStack(Material.SPONGE,1);	
	/**
	 * Static fields initialize in textual order, so spongeitem must stay declared above this line.
	 */
	public static ShapedRecipe spongeRecipe = new ShapedRecipe(sponge(spongeitem, ChatColor.GOLD + "Cuboid")).shape(new String[] {"ddd","ded","ddd"}).setIngredient('d', Material.DIAMOND_BLOCK).setIngredient('e', Material.EMERALD);
	
	
}
