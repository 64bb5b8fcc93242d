/*
 * Declares the deferred item register for the renterix namespace and its single captured_mob
 * entry, built as a CapturedMobItem.
 */
package com.renterix.reg;

import com.renterix.item.CapturedMobItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "renterix");

    /**
     * The RegistryObject only resolves after ITEMS has been attached to the mod event bus and
     * registration has run.
     */
    public static final RegistryObject<CapturedMobItem> CAPTURED_MOB = ITEMS.register(
            "captured_mob",
            () -> new CapturedMobItem(new Item.Properties().m_41487_(1))
    );
}
