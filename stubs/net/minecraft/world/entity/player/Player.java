// Stand-in of Minecraft 1.20.1's Player: a profile, an inventory whose selected hotbar slot is the
// main hand, and messages printed to the console under the player's name.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.getSelected();
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        inventory.f_35974_.set(inventory.selected, stack);
    }

    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + profile.getName() + "] " + (actionBar ? "(action bar) " : "") + message.getString());
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    /**
     * The stack lands on the ground at the player's feet, where the console leaves it.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        System.out.println("[" + profile.getName() + "] (dropped) " + stack.m_41613_() + "x " + stack.m_41786_().getString());
    }
}
