// Stand-in of Minecraft 1.20.1's InteractionResultHolder: a result with the stack left in hand.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final T object;

    /**
     * The result itself is not kept: the console only puts the returned stack back in hand.
     */
    public InteractionResultHolder(InteractionResult result, T object) {
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), object);
    }

    public T getObject() {
        return object;
    }
}
