/*
 * Carries one int score, fixed at construction since no setter exists.
 */
package com.dorvinia.squeak.common.base.event;

public class ScoreEvent
{
    private int score;

    public ScoreEvent(int score)
    {
        this.score = score;
    }

    public int getScore()
    {
        return score;
    }
}
