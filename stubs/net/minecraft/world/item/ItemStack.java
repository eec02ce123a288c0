// Stand-in of Minecraft 1.20.1's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public Item m_41720_() {
        // An empty stack gives null here; Minecraft gives the air item.
        return m_41619_() ? null : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public ItemStack m_41777_() {
        return m_255036_(m_41613_());
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.isEmpty();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /**
     * A custom name in the stack's tag is ignored here, unlike Minecraft, which shows it.
     */
    public Component m_41786_() {
        return item == null ? Component.m_237113_("air") : item.m_7626_(this);
    }

    /**
     * The name, then the lines the item adds.
     */
    public List<Component> getTooltipLines(Level level) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        item.m_7373_(this, level, lines, TooltipFlag.NORMAL);
        return lines;
    }

    /**
     * An enchanted stack shows one rarity higher, up to EPIC.
     */
    public Rarity m_41791_() {
        if (!m_41793_()) return item.rarity;
        return item.rarity == Rarity.RARE || item.rarity == Rarity.EPIC ? Rarity.EPIC : Rarity.RARE;
    }

    /**
     * Minecraft also says no when the tag sets Unbreakable; this stub does not read it.
     */
    public boolean m_41763_() {
        return !m_41619_() && item.maxDamage > 0;
    }

    /**
     * Any Enchantments entry counts here; Minecraft needs a non-empty list under that key.
     */
    public boolean m_41793_() {
        return m_41782_() && tag.m_128441_("Enchantments");
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public int m_41741_() {
        return item == null ? 64 : item.maxStackSize;
    }

    /**
     * Same item and same tag, so the two can share one stack.
     */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && (a.m_41782_() ? a.tag.equals(b.tag) : !b.m_41782_());
    }

    public CompoundTag save() {
        CompoundTag saved = new CompoundTag();
        if (m_41619_()) return saved;
        saved.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        saved.m_128405_("Count", count);
        if (tag != null) saved.m_128365_("tag", tag.copy());
        return saved;
    }

    public static ItemStack of(CompoundTag saved) {
        Item item = saved.m_128441_("id") ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id"))) : null;
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128441_("tag")) stack.tag = saved.m_128469_("tag").copy();
        return stack;
    }
}
