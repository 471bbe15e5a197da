/*
 * Implements the economy interface as a no-cost provider: every balance check and transfer reports
 * success without recording anything, so there is no state to share and no required call order.
 * Balances report Double.MAX_VALUE, and every name or formatted price is the literal "Free".
 */
package com.ralledor.neoplots.core.service;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Default economy provider that allows everything for free.
 */
public class FreeEconomy implements IEconomyProvider {

    @Override
    public boolean hasFunds(Player player, double amount) {
        return true; // Always have infinite money
    }

    @Override
    public boolean hasFunds(UUID playerUuid, double amount) {
        return true;
    }

    @Override
    public boolean withdraw(Player player, double amount) {
        return true; // Always succeeds, no actual money removed
    }

    @Override
    public boolean withdraw(UUID playerUuid, double amount) {
        return true;
    }

    @Override
    public boolean deposit(Player player, double amount) {
        return true; // Always succeeds
    }

    @Override
    public boolean deposit(UUID playerUuid, double amount) {
        return true;
    }

    @Override
    public double getBalance(Player player) {
        // MAX_VALUE keeps the balance a finite number that still exceeds any real amount.
        return Double.MAX_VALUE; // Infinite money
    }

    @Override
    public double getBalance(UUID playerUuid) {
        return Double.MAX_VALUE;
    }

    @Override
    public String getCurrencyName() {
        return "Free";
    }

    @Override
    public String getCurrencyNamePlural() {
        return "Free";
    }

    @Override
    public String format(double amount) {
        // The amount is ignored, so format(0) and format(500) both give "Free".
        return "Free";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getProviderName() {
        return "FreeEconomy";
    }
}
