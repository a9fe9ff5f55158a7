package com.velvovik.adapters.exchange.api.exceptions;

/** A failure of the exchange: b is its message, c the auction loss code (0 when none). */
public class ExchangeException extends Exception {
    public String b;
    public int c;
}
