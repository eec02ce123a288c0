/*
 * Prints messages to standard output with a "[MoneyMod]" prefix.
 */
package com.example.moneymod.util;

public class TransactionLogger {
    public static void log(String msg) {
        System.out.println("[MoneyMod] " + msg);
    }
}
