package com.quariria.key.compat.stone.business.task;

import java.util.HashMap;
import java.util.Map;

/**
 * The calibration stages waiting for the vehicle, one per command id. Removing a task disarms its
 * timeout; a newer task for the same command replaces (and disarms) the older one.
 */
public final class CalibrationTaskManager {
    private static final CalibrationTaskManager INSTANCE = new CalibrationTaskManager();
    private final Map<Integer, CalibrationTask> tasks = new HashMap<>();

    private CalibrationTaskManager() {
    }

    public static CalibrationTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(CalibrationTask task) {
        CalibrationTask old = tasks.put(task.getCommand(), task);
        if (old != null && old != task) {
            old.cancel();
        }
    }

    public synchronized void removeTask(int command) {
        CalibrationTask task = tasks.remove(command);
        if (task != null) {
            task.cancel();
        }
    }

    synchronized void onTimeout(CalibrationTask task) {
        if (tasks.get(task.getCommand()) == task) {
            tasks.remove(task.getCommand());
        }
    }
}
