package com.ralledor.neoplots.core.service;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Economy provider interface for payment integration.
 * 
 * Implementations include:
 * - FreeEconomy (default - always allows everything)
 */
public interface IEconomyProvider {

    /**
     * Checks if the player has enough money.
     */
    boolean hasFunds(Player player, double amount);

    /**
     * Checks if the player has enough money (by UUID).
     */
    boolean hasFunds(UUID playerUuid, double amount);

    /**
     * Withdraws money from the player. Returns true if successful.
     */
    boolean withdraw(Player player, double amount);

    /**
     * Withdraws money from the player by UUID. Returns true if successful.
     */
    boolean withdraw(UUID playerUuid, double amount);

    /**
     * Deposits money to the player. Returns true if successful.
     */
    boolean deposit(Player player, double amount);

    /**
     * Deposits money to the player by UUID. Returns true if successful.
     */
    boolean deposit(UUID playerUuid, double amount);

    /**
     * Gets the player's balance.
     */
    double getBalance(Player player);

    /**
     * Gets the player's balance by UUID.
     */
    double getBalance(UUID playerUuid);

    /**
     * Gets the currency name (singular).
     */
    String getCurrencyName();

    /**
     * Gets the currency name (plural).
     */
    String getCurrencyNamePlural();

    /**
     * Formats the given value into the currency format.
     */
    String format(double amount);

    /**
     * Returns whether this economy provider is active/enabled.
     */
    boolean isEnabled();

    /**
     * Gets the name of this economy provider.
     */
    String getProviderName();
}
