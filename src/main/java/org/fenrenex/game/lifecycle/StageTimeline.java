/*
 * Times stages by storing each START time keyed by stage and logging the difference at the
 * matching END. For example, a ROUND started at 1000 ms and ended at 1250 ms logs "ROUND took 250
 * ms".
 */
package org.fenrenex.game.lifecycle;

import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Logs, at level FINE and under its name, how long each stage lasted.
 */
public class StageTimeline implements StageListener
{
    private final Logger logger;

    private final Map<Stage, Long> startTimes = new EnumMap<Stage, Long>(Stage.class);

    public StageTimeline(String name)
    {
        logger = Logger.getLogger(name);
    }

    @Override
    public void onTransition(StageTransition transition)
    {
        long now = System.currentTimeMillis();
        Stage stage = transition.getStage();
        // An END whose stage never started here logs nothing.
        if (transition.getTransition() == Transition.START)
            startTimes.put(stage, now);
        else if (startTimes.containsKey(stage))
            logger.fine(stage + " took " + (now - startTimes.get(stage)) + " ms");
    }
}
