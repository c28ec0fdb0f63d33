package com.belravel.nba.mobile.billing;

/**
 * Stand-in for the app-store billing constants: the states a subscription purchase can report.
 */
public class Consts {

    public enum PurchaseState { PURCHASED, CANCELED, REFUNDED, EXPIRED }
}
