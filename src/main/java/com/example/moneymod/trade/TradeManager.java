/*
 * Keeps two-player money trades in memory, from request through confirmation. A request is stored
 * under the target's UUID with the requester as the value, and accept turns it into one
 * TradeSession stored under both players' UUIDs, so either side reaches the same object. Players
 * set offers with addMoney and then lock. confirm runs only when both sides are locked, moves the
 * money through BankAccountStorage and removes the session. cancel and the logout handler drop the
 * session under both keys and tell both players.
 */
package com.example.moneymod.trade;

import com.example.moneymod.util.BankAccountStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TradeManager {

    /**
     * Side A is the player who sent the request and side B the one who accepted. moneyA and moneyB
     * are what each side gives, and the lock flags start false.
     */
    public static class TradeSession {
        public UUID playerA;
        public UUID playerB;

        public int moneyA;
        public int moneyB;

        public boolean lockA;
        public boolean lockB;
    }

    /**
     * Maps the target's UUID to the requester's UUID, so a target holds at most one pending
     * request.
     */
    private static final Map<UUID, UUID> REQUESTS = new HashMap<>();
    /**
     * Each session is stored twice, once under each player's UUID.
     */
    private static final Map<UUID, TradeSession> SESSIONS = new HashMap<>();

    /**
     * Drops every pending request and session without telling any player.
     */
    public static void clear() {
        REQUESTS.clear();
        SESSIONS.clear();
    }

    public static void request(ServerPlayer from, ServerPlayer to) {
        // The entry is keyed by the target so accept can find it from the accepting player. A
        // second request to the same target replaces the first.
        REQUESTS.put(to.m_20148_(), from.m_20148_());

        from.m_213846_(Component.m_237113_(
                "Trade request sent to " + to.m_36316_().getName()));

        to.m_213846_(Component.m_237113_(
                from.m_36316_().getName() + " wants to trade. Use /tradeaccept to start."));
    }

    public static boolean accept(ServerPlayer target) {
        // The request is consumed here, even if the requester turns out to be offline and the
        // accept fails.
        UUID from = REQUESTS.remove(target.m_20148_());

        if (from == null) return false;

        // Looks up the requester among online players by UUID. A null result means they are gone.
        ServerPlayer source =
                target.f_8924_.m_6846_().m_11259_(from);

        if (source == null) return false;

        // A trade either player is already in ends first, so no old partner keeps a session that
        // shares an entry with the new one.
        cancel(source);
        cancel(target);

        TradeSession session = new TradeSession();

        session.playerA = source.m_20148_();
        session.playerB = target.m_20148_();

        // Both keys point to the same object, so a change made by either player is seen by both.
        SESSIONS.put(source.m_20148_(), session);
        SESSIONS.put(target.m_20148_(), session);

        source.m_213846_(Component.m_237113_(
                "Trade started with " + target.m_36316_().getName()
                        + ". Use /tradeaddmoney <amount>, /tradelock, /tradeconfirm, or /tradecancel."));

        target.m_213846_(Component.m_237113_(
                "Trade started with " + source.m_36316_().getName()
                        + ". Use /tradeaddmoney <amount>, /tradelock, /tradeconfirm, or /tradecancel."));

        return true;
    }

    public static TradeSession get(ServerPlayer player) {
        return SESSIONS.get(player.m_20148_());
    }

    /**
     * Any player who is not playerA is taken as side B. The result is null when the partner is
     * offline.
     */
    private static ServerPlayer other(ServerPlayer player, TradeSession session) {
        UUID otherId = player.m_20148_().equals(session.playerA) ? session.playerB : session.playerA;
        return player.f_8924_.m_6846_().m_11259_(otherId);
    }

    /**
     * Replaces the caller's offer rather than adding to it, so offering 50 and then 30 leaves 30.
     * The balance is only checked at confirm. Returns false without a session or once either side
     * is locked.
     */
    public static boolean addMoney(ServerPlayer player, int amount) {
        TradeSession session = get(player);
        if (session == null) return false;

        // Offers are frozen as soon as either side locks.
        if (session.lockA || session.lockB) {
            return false;
        }

        if (player.m_20148_().equals(session.playerA)) {
            session.moneyA = amount;
        } else {
            session.moneyB = amount;
        }

        ServerPlayer other = other(player, session);

        player.m_213846_(Component.m_237113_("Trade offer money set to $" + amount));

        if (other != null) {
            other.m_213846_(Component.m_237113_(
                    player.m_36316_().getName() + " changed their offer. Locks were reset."));
        }

        session.lockA = false;
        session.lockB = false;

        return true;
    }

    /**
     * Sets only the caller's flag, so locking twice has no further effect. Returns false without a
     * session.
     */
    public static boolean lock(ServerPlayer player) {
        TradeSession session = get(player);
        if (session == null) return false;

        if (player.m_20148_().equals(session.playerA)) {
            session.lockA = true;
        } else {
            session.lockB = true;
        }

        ServerPlayer other = other(player, session);

        player.m_213846_(Component.m_237113_("Trade locked. Use /tradeconfirm when both sides are locked."));

        if (other != null) {
            other.m_213846_(Component.m_237113_(player.m_36316_().getName() + " locked their trade offer."));
        }

        return true;
    }

    /**
     * Either player may call this. Needs both locks and both players online. For example, if A
     * offers 100 and B offers 40, A ends 60 down and B ends 60 up.
     */
    public static boolean confirm(ServerPlayer player) {
        TradeSession session = get(player);
        if (session == null) return false;

        if (!session.lockA || !session.lockB) {
            return false;
        }

        // Both players are looked up from the stored ids, not from the caller, so the order A then
        // B holds whoever confirms.
        ServerPlayer a = player.f_8924_.m_6846_().m_11259_(session.playerA);
        ServerPlayer b = player.f_8924_.m_6846_().m_11259_(session.playerB);

        if (a == null || b == null) {
            return false;
        }

        // withdraw refuses a negative amount, so a negative offer also ends up here and cancels
        // the trade.
        if (!BankAccountStorage.withdraw(a.m_20148_(), session.moneyA)) {
            a.m_213846_(Component.m_237113_("You no longer have enough money for this trade."));
            cancel(a);
            return false;
        }

        // A's money was already taken, so it is given back before the session is cancelled.
        if (!BankAccountStorage.withdraw(b.m_20148_(), session.moneyB)) {
            BankAccountStorage.add(a.m_20148_(), session.moneyA);
            a.m_213846_(Component.m_237113_("Other player does not have enough money for this trade."));
            cancel(a);
            return false;
        }

        // Credits happen only after both withdrawals have succeeded, so neither side is paid
        // unless both paid in.
        BankAccountStorage.add(a.m_20148_(), session.moneyB);
        BankAccountStorage.add(b.m_20148_(), session.moneyA);

        // Pushes the new stored balances into each player's capability copy.
        BankAccountStorage.syncToPlayerCapability(a);
        BankAccountStorage.syncToPlayerCapability(b);

        a.m_213846_(Component.m_237113_("Trade completed safely."));
        b.m_213846_(Component.m_237113_("Trade completed safely."));

        // The session is removed directly instead of through cancel, so no "Trade canceled"
        // message follows the success message.
        SESSIONS.remove(a.m_20148_());
        SESSIONS.remove(b.m_20148_());

        return true;
    }

    /**
     * Removes by both stored ids, so it works from either side. Pending requests are left as they
     * are. Returns false when the player has no session.
     */
    public static boolean cancel(ServerPlayer player) {
        TradeSession session = get(player);
        if (session == null) return false;

        ServerPlayer a = player.f_8924_.m_6846_().m_11259_(session.playerA);
        ServerPlayer b = player.f_8924_.m_6846_().m_11259_(session.playerB);

        if (a != null) a.m_213846_(Component.m_237113_("Trade canceled."));
        if (b != null) b.m_213846_(Component.m_237113_("Trade canceled."));

        SESSIONS.remove(session.playerA);
        SESSIONS.remove(session.playerB);

        return true;
    }

    /**
     * On logout the trade is cancelled, so the partner is told and no session stays keyed to a
     * player who is offline.
     */
    public static class TradeEvents {
        @SubscribeEvent
        public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Events for entities that are not ServerPlayer are ignored.
            if (!(event.getEntity() instanceof ServerPlayer player)) return;
            cancel(player);
        }
    }
}
