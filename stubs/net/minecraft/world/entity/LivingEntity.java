// Stand-in of Minecraft 1.20.1's LivingEntity: a mob or a player; a mob here holds nothing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public ItemStack m_21205_() {
        return ItemStack.f_41583_;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_21205_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
    }
}
