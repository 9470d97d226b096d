package org.fenrenex.game.rating;

/**
 * How a contest ended for one seat.
 */
public enum Outcome
{
    WIN, LOSS, TIE
}
