/*
 * Registry of bot classes from which getRandomBot builds one, chosen uniformly at random.
 */
package com.zalrodex.spicehunters.gamelib.bots;

import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BotService {

    /**
     * Filled once by the static block below.
     */
    private static List<Class<? extends Bot>> botsClass = new ArrayList<>();

    static {
        botsClass.add(EasyBot.class);
        botsClass.add(RandomBot.class);
        botsClass.add(BestPathBot.class);
    }

    public static Bot getRandomBot(PlayerInterface pi) {
        Random r = new Random();
        try {
            // Reflection needs a public constructor taking PlayerInterface; any failure is
            // rethrown unchecked.
            return botsClass.get(r.nextInt(botsClass.size())).getConstructor(PlayerInterface.class).newInstance(pi);
        } catch (InstantiationException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

}
