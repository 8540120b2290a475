package com.pp.assistant.startup;

import com.pp.assistant.manager.GameOrderManager;

/**
 * Moves the game reservations kept by versions before 5.69 into GameOrderManager.
 */
final class GameReservationCompatTask extends StartupTask {

    GameReservationCompatTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        GameOrderManager.getInstance().migrateOldOrders();
    }
}
