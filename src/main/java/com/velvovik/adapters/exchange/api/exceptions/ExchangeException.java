package com.velvovik.adapters.exchange.api.exceptions;

/** A failure of the exchange: its message and the auction loss code (0 when none). */
public class ExchangeException extends Exception {
    public String errorMessage;
    public int lossCode;
}
