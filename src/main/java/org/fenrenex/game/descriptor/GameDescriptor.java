/*
 * Describes one game to the rest of the program. It holds fixed facts, set once in the constructor
 * and read through getters. Each game supplies the rest by implementing abstract methods: its
 * ratings per variant, its game factory, the factory of its seat-side logic and its robot players.
 */
package org.fenrenex.game.descriptor;

import java.util.Arrays;
import java.util.List;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.controller.client.GameControllerFactory;
import org.fenrenex.game.option.OptionSet;
import org.fenrenex.game.rating.RatingDescriptor;
import org.fenrenex.game.robot.RobotRegistry;
import org.fenrenex.util.SoftwareVersion;

/**
 * Registers a game: its name, version, options class, variants, ratings, factories and robots.
 */
public abstract class GameDescriptor
{
    private final String gameName;

    private final SoftwareVersion version;

    private final Class<? extends OptionSet> optionsClass;

    private final GameVariant defaultVariant;

    private final List<GameVariant> variants;

    public GameDescriptor(String gameName, SoftwareVersion version, Class<? extends OptionSet> optionsClass,
        GameVariant defaultVariant, GameVariant... variants)
    {
        this.gameName = gameName;
        this.version = version;
        this.optionsClass = optionsClass;
        this.defaultVariant = defaultVariant;
        // Arrays.asList keeps the varargs array as backing, so the list has a fixed size: add or
        // remove throws UnsupportedOperationException. With no variants given the list is empty,
        // and the default variant is not added to it.
        this.variants = Arrays.asList(variants);
    }

    public String getGameName()
    {
        return gameName;
    }

    public SoftwareVersion getVersion()
    {
        return version;
    }

    public Class<? extends OptionSet> getOptionsClass()
    {
        return optionsClass;
    }

    public GameVariant getDefaultVariant()
    {
        return defaultVariant;
    }

    public List<GameVariant> getVariants()
    {
        return variants;
    }

    /**
     * The ratings kept for a variant; extraRatings adds those beyond the basic ones.
     */
    public abstract List<RatingDescriptor> getRatings(GameVariant variant, boolean extraRatings);

    public abstract GameFactory<?, ?> createFactory();

    /**
     * Makes the game's client logic for a seat.
     */
    public abstract GameControllerFactory createControllerFactory();

    public abstract RobotRegistry<?> createAiPlayers();
}
