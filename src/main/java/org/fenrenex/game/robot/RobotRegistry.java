package org.fenrenex.game.robot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.fenrenex.game.ai.StrategyFactory;

/**
 * The robots a game offers, by name, in the order they were registered.
 *
 * @param <M> The game model class
 */
public class RobotRegistry<M>
{
    private final Map<String, StrategyFactory<M>> factories = new LinkedHashMap<String, StrategyFactory<M>>();

    /**
     * @param description Shown for the robot; may be null
     * @param remembers Whether the robot remembers the moves it has seen
     */
    public void register(String name, String description, StrategyFactory<M> factory, boolean remembers)
    {
        factories.put(name, factory);
    }

    public Set<String> getNames()
    {
        return factories.keySet();
    }

    public StrategyFactory<M> getFactory(String name)
    {
        return factories.get(name);
    }
}
