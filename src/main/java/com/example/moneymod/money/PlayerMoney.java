package com.example.moneymod.money;

/**
 * The balance that the MONEY capability holds for an online player. BankAccountStorage keeps the
 * stored balance and syncs it into this copy.
 */
public class PlayerMoney {
    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void addMoney(int amount) {
        balance += amount;
    }
}
